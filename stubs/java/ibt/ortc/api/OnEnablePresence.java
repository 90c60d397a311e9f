// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) enable-presence callback.
package ibt.ortc.api;

public interface OnEnablePresence {
    void run(Exception error, String result);
}
