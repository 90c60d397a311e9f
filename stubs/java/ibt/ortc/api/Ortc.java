// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) entry point. Its factory's
// clients and its presence answer come from the in-process broker (ibt.ortc.extensibility.LocalBroker).
package ibt.ortc.api;

import android.os.Handler;
import android.os.Looper;

import ibt.ortc.extensibility.LocalBroker;
import ibt.ortc.extensibility.OrtcFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ortc {

    public OrtcFactory loadOrtcFactory(String ortcType) {
        return new OrtcFactory();
    }

    /** Answers, on the main looper, the subscribers of the channel and the count of each connection metadata. */
    public static void presence(String url, boolean isCluster, String applicationKey, String authenticationToken,
                                String channel, final OnPresence callback) {
        List<String> subscribers = LocalBroker.metadataOf(applicationKey, channel);
        Map<String, Long> metadata = new HashMap<String, Long>();
        for (String connectionMetadata : subscribers) {
            if (connectionMetadata != null) {
                Long count = metadata.get(connectionMetadata);
                metadata.put(connectionMetadata, count == null ? 1L : count + 1);
            }
        }
        final Presence presence = new Presence(subscribers.size(), metadata);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.run(null, presence);
            }
        });
    }

    /** Presence is always on in the in-process broker: this only confirms it. */
    public static void enablePresence(String url, boolean isCluster, String applicationKey, String privateKey,
                                      final String channel, boolean metadata, final OnEnablePresence callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.run(null, "Presence enabled on channel " + channel);
            }
        });
    }
}
