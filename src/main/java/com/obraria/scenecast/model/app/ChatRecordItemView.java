/*
 * Pairs a received chatroom message event with an integer position, and sorts lists of these pairs
 * by position and then by event timestamp, newest first.
 */
package com.obraria.scenecast.model.app;

import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatRecordItemView {
    OrtcChatroomMessageReceiveEvent event;
    int position;

    public ChatRecordItemView(OrtcChatroomMessageReceiveEvent event, int position) {
        this.event = event;
        this.position = position;
    }

    public OrtcChatroomMessageReceiveEvent getEvent() {
        return event;
    }

    public int getPosition() {
        return position;
    }

    public static Comparator<ChatRecordItemView> comparator = new Comparator<ChatRecordItemView>() {
        @Override
        public int compare(ChatRecordItemView o1, ChatRecordItemView o2) {
            int cmp = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
            if(cmp==0) {
                // Negating the timestamp comparison puts later messages first within one position;
                // timestamps 200 and 100 at position 0 sort as 200, 100.
                cmp = - Long.valueOf(o1.getEvent().getTimestamp()).compareTo(o2.getEvent().getTimestamp());
            }
            return cmp;
        }
    };

    /**
     * Sorts the given list in place; Collections.sort is stable, so items equal on both keys keep
     * their input order.
     */
    public static void sort(List<ChatRecordItemView> itemList) {
        Collections.sort(itemList, comparator);
    }
}
