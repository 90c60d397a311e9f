// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) connected callback.
package ibt.ortc.extensibility;

public interface OnConnected {
    void run(OrtcClient sender);
}
