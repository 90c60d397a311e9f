/*
 * Feeds a RecyclerView with received chatroom message events. The constructor wraps each event in
 * a ChatRecordItemView with 0 as its second argument and sorts the wrappers, and every later call
 * reads that sorted list by position. getItemViewType returns the wrapper's getPosition value, and
 * type 0 is the only case onCreateViewHolder and onBindViewHolder handle: the first inflates the
 * chat record row, the second copies the event's fields into the holder and shows the name and
 * message. The list is built only in the constructor, so new messages reach the screen only
 * through a new adapter.
 */
package com.obraria.scenecast.ui.live.chatroom;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.ChatRecordItemView;
import com.obraria.scenecast.network.eventbus.events.ortc.message.receive.OrtcChatroomMessageReceiveEvent;

import java.util.ArrayList;
import java.util.List;

public class ChatRecordRecyclerViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Fragment fragment;
    private Activity activity;
    /**
     * Replaced by the constructor argument, which may be null; buildItemViews treats null like an
     * empty list.
     */
    private List<OrtcChatroomMessageReceiveEvent> events = new ArrayList<OrtcChatroomMessageReceiveEvent>();
    /**
     * Sorted wrappers that getItemCount, getItemViewType and onBindViewHolder all index by the
     * same position.
     */
    private List<ChatRecordItemView> itemViews = new ArrayList<ChatRecordItemView>();


    public ChatRecordRecyclerViewAdapter(Fragment fragment, Activity activity, List<OrtcChatroomMessageReceiveEvent> liveRecords) {
        this.fragment = fragment;
        this.activity = activity;
        // The caller's list is kept by reference; items added to it later are not shown, because
        // buildItemViews runs only here.
        events = liveRecords;
        buildItemViews();
    }

    private void buildItemViews() {
        // A fresh list means a null or empty events argument still gives a count of 0 instead of a
        // null list.
        itemViews = new ArrayList<>();
        if (events != null && events.size() != 0) {
            for (OrtcChatroomMessageReceiveEvent event : events) {

                ChatRecordItemView itemView = new ChatRecordItemView(event, 0);
                itemViews.add(itemView);
            }
        }

        // Positions follow the order ChatRecordItemView.sort leaves, not the order the events were
        // received in.
        ChatRecordItemView.sort(itemViews);
    }

    @Override
    public int getItemCount() {
        return itemViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatRecordItemView itemView = itemViews.get(position);
        return itemView.getPosition();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only view type 0 is bound; a holder of any other type is left untouched.
        switch (holder.getItemViewType()) {
            case 0: {
                if (itemViews != null) {
                    // The cast holds because onCreateViewHolder creates a ViewHoldeChatRecordItem
                    // for type 0.
                    ViewHoldeChatRecordItem viewHolder = (ViewHoldeChatRecordItem) holder;
                    OrtcChatroomMessageReceiveEvent event = itemViews.get(position).getEvent();
                    viewHolder.message = event.getText();
                    viewHolder.timestamp = event.getTimestamp();
                    viewHolder.userName = event.getName();
                    viewHolder.userId = event.getUserId();
                    viewHolder.head = event.getHead();
                    viewHolder.textView_user_name.setText(viewHolder.userName);
                    viewHolder.textView_chat_message.setText(viewHolder.message);

                }
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A view type other than 0 leaves viewHolder null, and null is returned.
        switch (viewType) {
            case 0: {
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_chat_record, parent, false);
                viewHolder = new ViewHoldeChatRecordItem(view1);
                break;
            }

        }
        return viewHolder;
    }


    /**
     * The two text views are injected by ButterKnife.bind in the constructor; the string and
     * timestamp fields are refilled on every bind, but only the name and message are displayed.
     */
    public static class ViewHoldeChatRecordItem extends RecyclerView.ViewHolder {
        @Bind(R.id.user_name)
        TextView textView_user_name;
        @Bind(R.id.chat_message)
        TextView textView_chat_message;

        String message, userId, userName, head;
        Long timestamp;

        public ViewHoldeChatRecordItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
