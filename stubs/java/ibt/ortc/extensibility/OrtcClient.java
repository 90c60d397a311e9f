// Stand-in for ORTC's (ibt.ortc, a realtime messaging service) client. It connects to the
// in-process LocalBroker, so the server urls, the context and the authentication token go unused.
package ibt.ortc.extensibility;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OrtcClient {
    private static final String TAG = "OrtcClient";

    public OnConnected onConnected;
    public OnSubscribed onSubscribed;

    private String connectionMetadata;
    private String applicationKey;
    private volatile boolean connecting;
    private volatile boolean connected;
    private final Map<String, OnMessage> subscribedChannels = new ConcurrentHashMap<String, OnMessage>();

    public void setApplicationContext(Context context) {
    }

    public void setClusterUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setConnectionMetadata(String connectionMetadata) {
        this.connectionMetadata = connectionMetadata;
    }

    String getConnectionMetadata() {
        return connectionMetadata;
    }

    public void connect(String applicationKey, String authenticationToken) {
        this.applicationKey = applicationKey;
        connecting = true;
        LocalBroker.post(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                if (onConnected != null) {
                    onConnected.run(OrtcClient.this);
                }
            }
        });
    }

    /**
     * subscribeOnReconnected is ignored because this client never drops or reconnects, whereas the
     * ORTC client resubscribes the channel after a reconnect when it is true.
     */
    public void subscribe(final String channel, boolean subscribeOnReconnected, OnMessage onMessage) {
        if (!connected) {
            Log.w(TAG, "Not connected: cannot subscribe to " + channel);
            return;
        }
        if (subscribedChannels.containsKey(channel)) {
            Log.w(TAG, "Already subscribed to " + channel);
            return;
        }
        subscribedChannels.put(channel, onMessage);
        LocalBroker.subscribe(this, applicationKey, channel);
        LocalBroker.post(new Runnable() {
            @Override
            public void run() {
                if (subscribedChannels.containsKey(channel) && onSubscribed != null) {
                    onSubscribed.run(OrtcClient.this, channel);
                }
            }
        });
    }

    /** Push notifications need a device: here this is a plain subscription. */
    public void subscribeWithNotifications(String channel, boolean subscribeOnReconnected, OnMessage onMessage) {
        subscribe(channel, subscribeOnReconnected, onMessage);
    }

    public void send(String channel, String message) {
        if (!connected) {
            Log.w(TAG, "Not connected: cannot send to " + channel);
            return;
        }
        LocalBroker.publish(applicationKey, channel, message);
    }

    public void disconnect() {
        connecting = false;
        connected = false;
        for (String channel : subscribedChannels.keySet()) {
            LocalBroker.unsubscribe(this, applicationKey, channel);
        }
        subscribedChannels.clear();
    }

    void deliver(String channel, String message) {
        OnMessage onMessage = subscribedChannels.get(channel);
        if (onMessage != null) {
            onMessage.run(this, channel, message);
        }
    }
}
