/*
 * Receives completion and the path of each created movie.
 */
package eu.ixvetix.streamer.callback;

public interface MovieCreatorCallBack {
    void onFinished();
    void onMovieCreated(String preparedPath);
}
