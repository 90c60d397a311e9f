// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) presence callback.
package ibt.ortc.api;

public interface OnPresence {
    void run(Exception error, Presence presence);
}
