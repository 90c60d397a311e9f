// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) client factory: its clients use
// the in-process broker (LocalBroker) instead of a server.
package ibt.ortc.extensibility;

public class OrtcFactory {
    public OrtcClient createClient() {
        return new OrtcClient();
    }
}
