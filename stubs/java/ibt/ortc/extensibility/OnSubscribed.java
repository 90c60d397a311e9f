// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) subscribed callback.
package ibt.ortc.extensibility;

public interface OnSubscribed {
    void run(OrtcClient sender, String channel);
}
