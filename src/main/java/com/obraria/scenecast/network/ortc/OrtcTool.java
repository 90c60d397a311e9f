/*
 * Static helpers that wrap user data into an OrtcChatroomMessageRequestEvent of a given type and
 * post it on the default EventBus; nothing is sent over the network directly from here. Each
 * helper reads MyUserData at call time, so the event carries the values current at that moment.
 */
package com.obraria.scenecast.network.ortc;

import com.obraria.scenecast.MyUserData;
import com.obraria.scenecast.network.eventbus.events.ortc.message.request.OrtcChatroomMessageRequestEvent;

import de.greenrobot.event.EventBus;

public class OrtcTool {

    /**
     * Chat messages carry only the type chat, the user name and the text; id and avatar are passed
     * as null.
     */
    public static void sendORTCLiveChatMessage(String text){
        String userName = MyUserData.getInstance().getUserName();

        // The arguments follow the order every helper here uses: type, user id, user name, avatar
        // URL, text.
        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
                "chat",
                null,
                userName,
                null,
                text);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

    /**
     * Forward, join, leave, like and end messages share one shape: the user id, name and avatar
     * with null text, differing only in the type string.
     */
    public static void sendORTCLiveForwardMessage(){
        String userId = MyUserData.getInstance().getUserId();
        String userName = MyUserData.getInstance().getUserName();
        String userAvatarUrl = MyUserData.getInstance().getUserAvatarUrl();

        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
                "forward",
                userId,
                userName,
                userAvatarUrl,
                null);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

    /**
     * OrtcFragment calls this after each successful presence fetch to announce the user in the
     * room.
     */
    public static void sendORTCLiveJoinMessage(){
        String userId = MyUserData.getInstance().getUserId();
        String userName = MyUserData.getInstance().getUserName();
        String userAvatarUrl = MyUserData.getInstance().getUserAvatarUrl();

        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
                "join",
                userId,
                userName,
                userAvatarUrl,
                null);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

    public static void sendORTCLiveLeaveMessage(){
        String userId = MyUserData.getInstance().getUserId();
        String userName = MyUserData.getInstance().getUserName();
        String userAvatarUrl = MyUserData.getInstance().getUserAvatarUrl();

        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
                "leave",
                userId,
                userName,
                userAvatarUrl,
                null);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

    public static void sendORTCLiveLikeMessage(){
        String userId = MyUserData.getInstance().getUserId();
        String userName = MyUserData.getInstance().getUserName();
        String userAvatarUrl = MyUserData.getInstance().getUserAvatarUrl();

        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
                "like",
                userId,
                userName,
                userAvatarUrl,
                null);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

    public static void sendORTCSessionEndMessage(){
        String userId = MyUserData.getInstance().getUserId();
        String userName = MyUserData.getInstance().getUserName();
        String userAvatarUrl = MyUserData.getInstance().getUserAvatarUrl();

        OrtcChatroomMessageRequestEvent ortcChatroomMessageRequestEvent = new OrtcChatroomMessageRequestEvent(
        "end",
                userId,
                userName,
                userAvatarUrl,
                null);

        EventBus.getDefault().post(ortcChatroomMessageRequestEvent);
    }

}
