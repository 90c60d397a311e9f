package eu.ixvetix.streamer.callback;

/**
 * Implemented by callers that want to be told when the connection is made.
 */
public interface ConnectionNotifier {
    void onConnected();
}
