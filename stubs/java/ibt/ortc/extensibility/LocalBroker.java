// Stand-in for the ORTC (ibt.ortc) realtime messaging server: a broker inside this process.
// Channels are kept per application key; a message sent on a channel reaches every client in
// this process subscribed to it, the sender included, on the main looper.
package ibt.ortc.extensibility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalBroker {
    private static final Map<String, Set<OrtcClient>> channels = new HashMap<String, Set<OrtcClient>>();

    private static String key(String applicationKey, String channel) {
        return applicationKey + "\n" + channel;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized void subscribe(OrtcClient client, String applicationKey, String channel) {
        Set<OrtcClient> clients = channels.get(key(applicationKey, channel));
        if (clients == null) {
            clients = new LinkedHashSet<OrtcClient>();
            channels.put(key(applicationKey, channel), clients);
        }
        clients.add(client);
    }

    static synchronized void unsubscribe(OrtcClient client, String applicationKey, String channel) {
        Set<OrtcClient> clients = channels.get(key(applicationKey, channel));
        if (clients != null) {
            clients.remove(client);
            if (clients.isEmpty()) {
                channels.remove(key(applicationKey, channel));
            }
        }
    }

    private static synchronized List<OrtcClient> subscribers(String applicationKey, String channel) {
        Set<OrtcClient> clients = channels.get(key(applicationKey, channel));
        return clients == null ? new ArrayList<OrtcClient>() : new ArrayList<OrtcClient>(clients);
    }

    static void publish(String applicationKey, final String channel, final String message) {
        for (final OrtcClient client : subscribers(applicationKey, channel)) {
            post(new Runnable() {
                @Override
                public void run() {
                    client.deliver(channel, message);
                }
            });
        }
    }

    /** The connection metadata of each client subscribed to the channel (null where none was set). */
    public static List<String> metadataOf(String applicationKey, String channel) {
        List<String> metadata = new ArrayList<String>();
        for (OrtcClient client : subscribers(applicationKey, channel)) {
            metadata.add(client.getConnectionMetadata());
        }
        return metadata;
    }
}
