/*
 * Builds an outgoing chat message. The constructor stores the fields, stamps the time and
 * serializes everything once to JSON, and getJson then returns that string.
 */
package com.obraria.scenecast.network.eventbus.events.ortc.message.request;

import com.obraria.scenecast.network.ortc.model.Message;
import com.obraria.scenecast.network.ortc.model.OrtcChatRoomItemModel;
import com.google.gson.Gson;

public class OrtcChatroomMessageRequestEvent implements OrtcMessageRequestBaseEvent
{
    String type = "undefined";
    String userId;
    String name;
    String head;
    String text;
    long timestamp;
    String json;

    public OrtcChatroomMessageRequestEvent(String type, String userId, String name, String head, String text)
    {
        this.type = type;
        this.userId = userId;
        this.name = name;
        this.head = head;
        this.text = text;
        this.timestamp = System.currentTimeMillis();
        // This call runs last so that buildJson sees every field already set; the timestamp is
        // never written into the JSON.
        this.json = buildJson();
    }

    private String buildJson()
    {
        OrtcChatRoomItemModel model = new OrtcChatRoomItemModel();
        model.setType(type);
        Message message = new Message();
        message.setHead(head);
        message.setName(name);
        message.setText(text);
        message.setUserID(userId);
        model.setMessage(message);
        Gson gson = new Gson();
        // Gson with default settings leaves null fields out, so a null head, name or text is
        // simply absent from the output.
        return gson.toJson(model);
    }

    @Override
    public String getJson()
    {
        return json;
    }
}
