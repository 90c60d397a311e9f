package eu.ixvetix.streamer.callback;

/**
 * Implemented by callers that want to be told when sending to the connection keeps failing.
 */
public interface ConnectionNotifier {
    void onConnectionFailed();
}
