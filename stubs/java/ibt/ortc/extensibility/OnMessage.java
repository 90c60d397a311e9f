// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) message callback.
package ibt.ortc.extensibility;

public interface OnMessage {
    void run(OrtcClient sender, String channel, String message);
}
