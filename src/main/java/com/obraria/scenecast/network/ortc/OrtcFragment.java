/*
 * Keeps one realtime channel connection for a chat room and bridges it to the app's EventBus. An
 * InitOrtcEvent sets the channel and, on first use, builds and connects the client. Once
 * connected, the channel is subscribed, and each incoming JSON message becomes an
 * OrtcChatroomMessageReceiveEvent. When the subscription is confirmed, presence is fetched, turned
 * into the user set, posted as an OrtcChatroomUserPresenceUpdateEvent, and followed by a join
 * message. Join and leave messages then edit that set and repost it, while
 * OrtcMessageRequestBaseEvent sends outgoing JSON on the channel. Events arrive only between
 * onStart and onStop, and onStop also disconnects.
 */
package com.obraria.scenecast.network.ortc;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.model.app.ChatroomUserInfo;
import com.obraria.scenecast.network.eventbus.events.ortc.InitOrtcEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomUserPresenceUpdateEvent;
import com.obraria.scenecast.network.eventbus.events.ortc.message.request.OrtcMessageRequestBaseEvent;
import com.obraria.scenecast.network.ortc.model.OrtcChatRoomItemModel;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import ibt.ortc.api.OnEnablePresence;
import ibt.ortc.api.OnPresence;
import ibt.ortc.api.Ortc;
import ibt.ortc.api.Presence;
import ibt.ortc.extensibility.OnConnected;
import ibt.ortc.extensibility.OnMessage;
import ibt.ortc.extensibility.OnSubscribed;
import ibt.ortc.extensibility.OrtcClient;
import ibt.ortc.extensibility.OrtcFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OrtcFragment extends Fragment {
    private static final String TAG = "OrtcFragment";
    private static final boolean DEBUG = true;

    private String server;
    private String appKey;
    private String authToken;

    OrtcClient client;
    OrtcFactory factory;

    private String connectionMetadata;
    private String message;

    private String privateKey;
    private String channel;
    /**
     * Holds the users currently in the room: rebuilt from presence data, then adjusted by join and
     * leave messages. Each update posts a fresh ArrayList copy, so subscribers never hold this set
     * itself.
     */
    Set<ChatroomUserInfo> mChatroomUserInfoSet;

    /**
     * Becomes true only after initORTC finishes without an exception, so a failed setup is tried
     * again by the next InitOrtcEvent.
     */
    private boolean isInitializedORTC = false;

    /**
     * Selects whether server is used as a cluster URL or a direct server URL.
     */
    private boolean isCluster = true;

    public OrtcFragment() {
        this.mChatroomUserInfoSet = new HashSet<ChatroomUserInfo>();
    }


    private void checkChatroomUserPresence(){
        // Queries presence for the current channel with the auth token. The result is moved onto
        // the UI thread before the set or the bus is touched.
        Ortc.presence(server, isCluster, appKey, authToken, channel, new OnPresence() {
            @Override
            public void run(final Exception exception, final Presence presenceData) {
                try{
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (exception != null) {
                                Log.d(TAG, String.format("Error: %s", exception.getMessage()));
                            } else {
                                //clean user Info
                                mChatroomUserInfoSet = new HashSet<ChatroomUserInfo>();

                                // Presence result
                                for(Map.Entry<String, ?> entry : presenceData.getMetadata().entrySet()){
                                    Log.d(TAG,entry.getKey()+" - "+entry.getValue());
                                    // Each metadata key is expected in the format built by
                                    // OrtcWidget.formatConnectionMetaData. For example,
                                    // Start[s-c]n[s-c]7[s-c]a.png splits into Start, n, 7 and
                                    // a.png, giving name n, id 7 and avatar a.png. Because split
                                    // drops trailing empty strings, an empty avatar leaves only
                                    // three parts, and the avatar stays empty.
                                    String[] userInfoSplit = entry.getKey().split("\\[s-c\\]");
                                    String userInUserName = userInfoSplit[1];
                                    String userInUserId = userInfoSplit[2];
                                    String userInUserAvatarUrl = "";
                                    if(userInfoSplit.length>3){
                                        userInUserAvatarUrl = userInfoSplit[3];
                                    }
                                    ChatroomUserInfo chatroomUserInfo = new ChatroomUserInfo(userInUserName,userInUserId,userInUserAvatarUrl);
                                    mChatroomUserInfoSet.add(chatroomUserInfo);
                                }

                                OrtcChatroomUserPresenceUpdateEvent ortcChatroomUserPresenceUpdateEvent = new OrtcChatroomUserPresenceUpdateEvent(new ArrayList<ChatroomUserInfo>(mChatroomUserInfoSet));
                                EventBus.getDefault().post(ortcChatroomUserPresenceUpdateEvent);

                                Log.d(TAG, "Subscriptions - " + presenceData.getSubscriptions());

                                // The join message goes out only after a successful presence
                                // result, so the user announces itself once the current list is
                                // known.
                                OrtcTool.sendORTCLiveJoinMessage();

                            }
                        }
                    });
                }catch(Exception ex){
                    // Reached when scheduling onto the UI thread fails, for example with no
                    // activity attached; the presence result is then dropped.
                    ex.printStackTrace();
                }
            }
        });
    }


    /**
     * Points the client at server as a cluster or plain URL according to isCluster, sets the
     * metadata, then connects with appKey and authToken. initORTCParameters must have filled these
     * fields first.
     */
    private void connect() {
        if (isCluster) {
            client.setClusterUrl(server);
        } else {
            client.setUrl(server);
        }

        client.setConnectionMetadata(connectionMetadata);
        Log.d(TAG,"Connecting...");
        client.connect(appKey, authToken);
    }

    private void disconnect() {
        Log.d(TAG,"Disconnecting...");
        // client stays null until initORTC creates it, so stopping before any InitOrtcEvent skips
        // the disconnect.
        if (client != null) {
            client.disconnect();
        }
    }

    private void enablePresence() {
        // Asks the server to enable presence on the channel using privateKey, and logs the reply
        // or the error on the UI thread.
        Ortc.enablePresence(server, isCluster, appKey, privateKey, channel, true,
                new OnEnablePresence() {
                    @Override
                    public void run(final Exception error, final String result) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                if (error != null) {
                                    Log.d(TAG, String.format("Error: %s", error.getMessage()));
                                } else {
                                    Log.d(TAG,result);
                                }
                            }
                        });
                    }
                });
    }


    private void initORTC(){

        // Parameters are loaded first because the client setup below reads server, the connection
        // metadata, appKey and authToken.
        initORTCParameters();

        // ORTC create
        try {
            if (DEBUG) Log.d(TAG, "initializing ORTC...... ");

            // A failure here or anywhere below jumps to the catch and leaves isInitializedORTC
            // false.
            factory = new Ortc().loadOrtcFactory("IbtRealtimeSJ");

            client = factory.createClient();
            client.setApplicationContext(getActivity().getApplicationContext());
            client.setClusterUrl(server);
            client.setConnectionMetadata(connectionMetadata);

            // The handlers are attached before connect is called, so the connected and subscribed
            // callbacks are in place when the connection completes.
            client.onConnected = new OnConnected() {
                @Override
                public void run(OrtcClient sender) {
                    // Subscribe on the UI thread
                    try{

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                // This subscription's handler turns messages into bus events. Each
                                // message is parsed with Gson as an OrtcChatRoomItemModel and
                                // posted as an OrtcChatroomMessageReceiveEvent.
                                client.subscribe(channel, true, new OnMessage() {

                                    @Override
                                    public void run(OrtcClient sender, String channel, String message) {
                                        if (DEBUG) Log.d(TAG, "received message: " + message);

                                        Gson gson = new Gson();
                                        OrtcChatRoomItemModel ortcChatRoomItemModel = gson.fromJson(message,OrtcChatRoomItemModel.class);
                                        OrtcChatroomMessageReceiveEvent ortcChatroomMessageReceiveEvent = new OrtcChatroomMessageReceiveEvent(ortcChatRoomItemModel);
                                        EventBus.getDefault().post(ortcChatroomMessageReceiveEvent);

                                    }
                                });

                            }
                        });
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                }
            };

            client.onSubscribed = new OnSubscribed() {
                @Override
                public void run(OrtcClient sender, String channel) {
                    // Presence is queried only after the subscription is confirmed, and that query
                    // in turn triggers the join message.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            //check presence to get current online number of user
                            checkChatroomUserPresence();
                        }
                    });
                }
            };

            client.connect(appKey, authToken);

            // These two subscriptions only log what they receive.
            client.subscribe(channel, true, new OnMessage() {
                @Override
                public void run(OrtcClient sender, String channel, String message) {
                    if (DEBUG) Log.d(TAG, "received message: " + message);
                }
            });

            client.subscribeWithNotifications(channel, true, new OnMessage() {
                @Override
                public void run(OrtcClient sender, final String channel, final String message) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d(TAG,String.format("Message on channel %s: %s", channel, message));
                        }
                    });
                }
            });

            isInitializedORTC = true;

        } catch (Exception e) {
            Log.d(TAG,String.format("ORTC CREATE ERROR: %s", e.toString()));
        }
    }

    private void initORTCParameters(){

        String userName = MyApplicationContext.getPreferences().getString("preference_key_uesr_name",null);
        String userId=MyApplicationContext.getPreferences().getString("preference_key_user_id",null);
        String userAvatarUrl=MyApplicationContext.getPreferences().getString("preference_key_user_avatar_url",null);
        // This local authToken shadows the field and is copied into it below; a missing preference
        // comes back null.
        String authToken=MyApplicationContext.getPreferences().getString("preference_key_auth_token",null);

        server = OrtcConstants.ORTC_SERVER_URL;

        appKey = OrtcConstants.getOrtcAppKey();

        this.authToken = authToken;

        // A null name, id or avatar is formatted as the text null inside the metadata.
        connectionMetadata = OrtcWidget.formatConnectionMetaData(userName,userId,userAvatarUrl);

        Log.d(TAG, "authToken set: " + (authToken != null));
        Log.d(TAG, "server: " + server);
        Log.d(TAG, "appKey: " + appKey);
        Log.d(TAG, "connectionMetadata: " + connectionMetadata);
    }

    public void onEvent(InitOrtcEvent event){
        Log.d(TAG, "received event " + event.getClass().toString());
        // channel is assigned before initORTC because the subscriptions and presence queries read
        // this field.
        channel= event.getChannel();

        //connect to ORTC if it is not initilized yet
        if(!isInitializedORTC){
            initORTC();
        }

        Log.d(TAG, "channel: " + channel );

    }

    public void onEvent(OrtcChatroomMessageReceiveEvent event){
        Log.d(TAG, "received event " + event.getClass().toString());
        // Only the join and leave types change the set; any other type posts nothing. A leave
        // removes an entry only if its ChatroomUserInfo is equal, by equals and hashCode, to the
        // one the join added.
        if(event.getType().equals("join")){
            ChatroomUserInfo chatroomUserInfo = new ChatroomUserInfo(event.getName(),event.getUserId(),event.getHead());
            mChatroomUserInfoSet.add(chatroomUserInfo);
            OrtcChatroomUserPresenceUpdateEvent ortcChatroomUserPresenceUpdateEvent = new OrtcChatroomUserPresenceUpdateEvent(new ArrayList<ChatroomUserInfo>(mChatroomUserInfoSet));
            EventBus.getDefault().post(ortcChatroomUserPresenceUpdateEvent);
        }else if(event.getType().equals("leave")){
            ChatroomUserInfo chatroomUserInfo = new ChatroomUserInfo(event.getName(),event.getUserId(),event.getHead());
            mChatroomUserInfoSet.remove(chatroomUserInfo);
            OrtcChatroomUserPresenceUpdateEvent ortcChatroomUserPresenceUpdateEvent = new OrtcChatroomUserPresenceUpdateEvent(new ArrayList<ChatroomUserInfo>(mChatroomUserInfoSet));
            EventBus.getDefault().post(ortcChatroomUserPresenceUpdateEvent);
        }
    }

    public void onEvent(final OrtcMessageRequestBaseEvent event){
        Log.d(TAG, "received event " + event.getClass().toString());
        //Make sure to use UIThread when send message
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // The send runs on the UI thread and uses the channel from the latest
                // InitOrtcEvent.
                client.send(channel, event.getJson());
            }
        });

        Log.d(TAG, "send channel: " + channel+ " message:" + event.getJson());
    }


    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onStart(){
        super.onStart();
        //Register Event bus
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop(){
        //Unregister Event bus
        EventBus.getDefault().unregister(this);
        // Unregistering first stops new events from reaching the fragment before the connection is
        // closed.
        disconnect();
        // The next InitOrtcEvent, after a restart, connects again.
        isInitializedORTC = false;
        super.onStop();
    }



}
