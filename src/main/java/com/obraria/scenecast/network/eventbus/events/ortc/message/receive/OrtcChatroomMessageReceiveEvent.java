/*
 * Copies the type and the message fields out of a received chat item at construction and stamps
 * the local receive time. The getters return only those copies, not live values from the item.
 */
package com.obraria.scenecast.network.eventbus.events.ortc.message.receive;

import com.obraria.scenecast.network.ortc.model.OrtcChatRoomItemModel;

public class OrtcChatroomMessageReceiveEvent
{
    OrtcChatRoomItemModel item;
    /**
     * The constructor always overwrites this default with item.getType(), even when that returns
     * null.
     */
    String type = "undefined";
    String userId;
    String name;
    String head;
    String text;
    long timestamp;

    public OrtcChatroomMessageReceiveEvent(OrtcChatRoomItemModel item)
    {
        this.item = item;
        type = item.getType();
        // Both item and item.getMessage() must be non-null here, or construction throws
        // NullPointerException.
        userId = item.getMessage().getUserID();
        name = item.getMessage().getName();
        head = item.getMessage().getHead();
        text = item.getMessage().getText();
        // The time records when this object was built on the device, not any time sent in the
        // message.
        timestamp = System.currentTimeMillis();
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    /**
     * Returns the name captured at construction.
     */
    public String getName()
    {
        return name;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getHead()
    {
        return head;
    }

    public String getText()
    {
        return text;
    }

    public String getType()
    {
        return type;
    }

}
