/*
 * A Gson model: each field is bound to the JSON key named in its SerializedName, so the Java name
 * and the key on the channel could differ. Every field has a getter and a setter, so the same
 * object is both filled for sending and read after parsing.
 */
package com.obraria.scenecast.network.ortc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The sender (id, name, avatar URL in head) and the text of a chatroom message.
 */
public class Message {

    @SerializedName("head")
    @Expose
    private String head;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("text")
    @Expose
    private String text;
    /**
     * The key is userID with a capital D; under another key this field would stay null when a
     * message is parsed.
     */
    @SerializedName("userID")
    @Expose
    private String userID;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

}
