package com.obraria.scenecast.network.ortc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One chatroom message as sent on the channel in JSON: its type (chat, join, leave, like, forward
 * or end) and its content.
 */
public class OrtcChatRoomItemModel {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("message")
    @Expose
    private Message message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

}
