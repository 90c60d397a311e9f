// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) presence result: how many
// subscribers a channel has, and how many of them carry each connection metadata.
package ibt.ortc.api;

import java.util.Map;

public class Presence {
    private final long subscriptions;
    private final Map<String, Long> metadata;

    Presence(long subscriptions, Map<String, Long> metadata) {
        this.subscriptions = subscriptions;
        this.metadata = metadata;
    }

    public Long getSubscriptions() {
        return subscriptions;
    }

    public Map<String, Long> getMetadata() {
        return metadata;
    }
}
