/*
 * Shows a list of users as rows with add, accept or reject controls, with an optional title row
 * before them and an invitation hint row after them. rebuildItems turns users into itemViews, a
 * flat list whose type values (0 title, 1 user, 2 hint) feed getItemViewType, onCreateViewHolder
 * and onBindViewHolder. A user row's state comes from tappedStatus if the user was tapped in this
 * list, otherwise from getFriendStatus over the user's relations. Taps call MeFriendAPIManager and
 * then either update tappedStatus and the row in place, or remove the user from users and rebuild
 * every entry.
 */
package com.obraria.scenecast.features.addfriends;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.UserItemView;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.Relation;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * fragment supplies resources and hosts the share and message dialogs; activity supplies the
     * strings.
     */
    private Fragment fragment;
    private Activity activity;

    /**
     * Positions from the RecyclerView index this list, not users; it is replaced whole each time
     * rebuildItems runs.
     */
    private List<UserItemView> itemViews = new ArrayList<>();
    private List<UserItem> users = new ArrayList<>();
    // Friend status set by a tap on a row's button, by user.
    private Map<UserItem, Integer> tappedStatus = new HashMap<>();

    /**
     * 0 and 1 add the title and hint rows and tint with the blue or orange colour; 2 shows only
     * user rows with green; any other value gets neither extra row nor tint.
     */
    int mode;

    /**
     * The passed list is stored by reference, so a reject tap removes the user from the caller's
     * list too; mode is set before rebuildItems because it decides the title and hint rows.
     */
    public AddFriendRecyclerViewAdapter(Fragment fragment, Activity activity, List<UserItem> users, int mode) {
        this.fragment = fragment;
        this.activity = activity;
        this.users = users;
        this.mode = mode;
        rebuildItems();
    }
    /**
     * onBindViewHolder swaps the icons in imageView_btn_1 and imageView_btn_2 by friend status,
     * and hangs the actions on btn_1 and btn_2.
     */
    public static class ViewHolderItemUserContent extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_list_item_user) View layout_list_item_user;
        @Bind(R.id.layout_avatar) View layout_avatar;
        @Bind(R.id.img_friend_item_user_avatar) SimpleDraweeView img_friend_item_user_avatar;
        @Bind(R.id.txt_user_name) TextView txt_user_name;
        @Bind(R.id.btn_1) View btn_1;
        @Bind(R.id.imageView_btn_1) ImageView imageView_btn_1;
        @Bind(R.id.btn_2) View btn_2;
        @Bind(R.id.imageView_btn_2) ImageView imageView_btn_2;
        public ViewHolderItemUserContent(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
    // View types: 0 = title, 1 = user, 2 = invitation hint
    UserItemView invitationHintView = new UserItemView(null, 2);

    /**
     * Its two Buttons get a background and text that depend on mode, and click actions only in
     * mode 0.
     */
    public static class ViewHolderItemInvitationHint extends RecyclerView.ViewHolder {
        @Bind(R.id.hint_txt) TextView hint_txt;
        @Bind(R.id.btn_1) Button btn_1;
        @Bind(R.id.btn_2) Button btn_2;
        public ViewHolderItemInvitationHint(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class ViewHolderItemTitle extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_list_item_invite_friends_title) TextView txt_list_item_invite_friends_title;
        public ViewHolderItemTitle(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Example: three users in mode 0 give title, user, user, user, hint (5 entries); in mode 2
     * only the three user entries. Null users give just the hint in mode 0 or 1 and an empty list
     * in mode 2.
     */
    private void rebuildItems() {
            itemViews = new ArrayList<>();
            if (users != null) {
                int i = 0;
                for (UserItem userItem : users) {
                    // The title is added only in front of the first user, so an empty but non-null
                    // users list gets no title, only the hint.
                    if (i==0 && (mode == 0 || mode ==1)) {
                        itemViews.add(new UserItemView(null, 0));
                    }
                    itemViews.add(new UserItemView(userItem, 1));
                    i++;
                }
                if (mode == 0 || mode ==1) {
                    itemViews.add(new UserItemView(null, 2));
                }
            } else {
                if (mode == 0 || mode ==1) {
                    itemViews.add(new UserItemView(null, 2));
                }
            }
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever getPosition returns is used as the view type, and the create and bind switches
        // expect it to be 0, 1 or 2.
        return itemViews.get(position).getPosition();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType){
            case 0:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_invite_friends_title, parent, false);
                holder = new ViewHolderItemTitle(view1);
                break;
            case 1:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_invite_user_content, parent, false);
                holder = new ViewHolderItemUserContent(view3);
                break;
            case 2:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_invite_friends_hint, parent, false);
                holder = new ViewHolderItemInvitationHint(view2);
                break;
            default:
                View view4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_invite_friends_title, parent, false);
                holder = new ViewHolderItemInvitationHint(view4);
                break;

        }
        return holder;
    }

    // Friend status: 0 = myself, 1 = not friends, 2 = friends,
    // 3 = request sent by me, 4 = request received
    private int getFriendStatus(UserItem user) {
        // With no relations, the result depends only on whether the user's id string equals the id
        // stored under preference_key_user_id: equal gives 0, otherwise 1. If no id is stored,
        // equals(null) is false, so the result is 1. A user with any relation is never reported as
        // 0.
        List<Relation> relations = user.getRelation();
        String userID = MyApplicationContext.getPreferences().getString("preference_key_user_id", null);

        if (relations == null || relations.size() == 0) {
            return (user.getBasic().getId().toString().equals(userID))
                    ? 0 : 1;
        } else {
            for (Relation relation : relations) {
                // A friend relation anywhere in the list wins over any request, which is why
                // requests are checked only in a second pass. Example: [reqfriend with trigger
                // true, friend] gives 2, not 3.
                if (relation.getType().equals("friend")) {
                    return 2;
                }
            }

            for (Relation relation : relations) {
                if (relation.getType().equals("reqfriend")) {
                    // Receiver is tested before trigger, so a relation with both flags true gives
                    // 4. Null properties or flags are skipped rather than unboxed. A list with
                    // neither a friend relation nor a flagged reqfriend falls through to 1.
                    if (relation.getProperties() != null && relation.getProperties().getReceiver() != null
                            && relation.getProperties().getReceiver()) {
                        return 4;
                    } else if (relation.getProperties() != null && relation.getProperties().getTrigger() != null
                            && relation.getProperties().getTrigger()) {
                        return 3;
                    }
                }
            }

            return 1;
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The share content is built on every bind, whatever the row type, and only the mode 0
        // hint buttons use it.
        final ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("http://www.friendshare.example/"))
                .setContentTitle(activity.getString(R.string.invitation_fb_title))
                .setContentDescription(activity.getString(R.string.invitation_fb_content))
                .build();

        // The holder's own type is the one it was created with, so each cast below matches the
        // holder class onCreateViewHolder made for it.
        switch (holder.getItemViewType()){
            case 0:
                ((ViewHolderItemTitle)holder).txt_list_item_invite_friends_title
                        .setText(fragment.getResources().getString(R.string.list_item_title_scenecast_friends));
                break;
            case 1:
                if(itemViews != null) {
                    final ViewHolderItemUserContent convertViewUserItem = ((ViewHolderItemUserContent)holder);
                    // position indexes itemViews directly, which lines up because getItemViewType
                    // and getItemCount read the same list.
                    final UserItem user = itemViews.get(position).getUser();

                    convertViewUserItem.txt_user_name.setText(user.getBasic().getUserName());

                    // ResizeOptions(240, 240) has Fresco decode the picture scaled toward 240 by
                    // 240 instead of at full size.
                    if (user.getBasic().getHeadPicture() != null) {
                        //Build image request
                        ImageRequest request = ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(user.getBasic().getHeadPicture()))
                                .setResizeOptions(new ResizeOptions(240, 240))
                                .build();


                        // Passing the view's current controller lets Fresco reuse it when the row
                        // is recycled.
                        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                .setOldController(convertViewUserItem.img_friend_item_user_avatar.getController())
                                .setImageRequest(request)
                                .build();

                        convertViewUserItem.img_friend_item_user_avatar.setController(controller);
                    } else {
                        // A recycled row drops the earlier user's picture and shows the placeholder.
                        convertViewUserItem.img_friend_item_user_avatar.setController(null);
                    }

                    // A request sent or accepted from this list keeps its new status when the row
                    // is bound again, since the user data itself is not updated.
                    int friendStatus = tappedStatus.containsKey(user) ? tappedStatus.get(user) : getFriendStatus(user);



                    // A recycled row may come from a user in another state, so every case sets
                    // btn_1's visibility and btn_2's icon and clickability itself. Only case 4
                    // shows btn_1; the other cases hide it, along with any reject listener left
                    // from an earlier bind.
                    switch (friendStatus) {
                        case 0:
                            convertViewUserItem.btn_1.setVisibility(View.GONE);
                            convertViewUserItem.imageView_btn_2.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_myself));
                            convertViewUserItem.btn_2.setClickable(false);
                            break;
                        case 1:
                            convertViewUserItem.btn_1.setVisibility(View.GONE);
                            convertViewUserItem.imageView_btn_2.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_send_request_add_plus));
                            convertViewUserItem.btn_2.setClickable(true);
                            convertViewUserItem.btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row switches to the same look as case 3 straight after
                                    // the call, without checking its outcome. Making btn_2
                                    // unclickable stops a second request from this row.
                                    MeFriendAPIManager.getInstance().postMeFriendRequests(user.getBasic().getId().toString());
                                    tappedStatus.put(user, 3);
                                    convertViewUserItem.btn_2.setClickable(false);
                                    convertViewUserItem.imageView_btn_2.setImageDrawable(
                                            fragment.getResources().getDrawable(R.drawable.ic_friend_request_sent_wait));
                                }
                            });
                            break;
                        case 2:
                            convertViewUserItem.btn_1.setVisibility(View.GONE);
                            convertViewUserItem.imageView_btn_2.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_already_friend_checked));
                            convertViewUserItem.btn_2.setClickable(false);
                            break;
                        case 3:
                            convertViewUserItem.btn_1.setVisibility(View.GONE);
                            convertViewUserItem.imageView_btn_2.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_request_sent_wait));
                            convertViewUserItem.btn_2.setClickable(false);
                            break;
                        case 4:
                            convertViewUserItem.btn_1.setVisibility(View.VISIBLE);
                            convertViewUserItem.imageView_btn_1.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_reject_request));
                            convertViewUserItem.imageView_btn_2.setImageDrawable(
                                    fragment.getResources().getDrawable(R.drawable.ic_friend_accept_request));
                            convertViewUserItem.btn_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MeFriendAPIManager.getInstance()
                                            .deleteMeFriendRequests(user.getBasic().getId().toString());
                                    // The user leaves the shared list, every entry is rebuilt and
                                    // notifyDataSetChanged redraws all rows. Removing the only
                                    // user in mode 0 or 1 also drops the title, leaving just the
                                    // hint row.
                                    users.remove(user);
                                    rebuildItems();
                                    AddFriendRecyclerViewAdapter.this.notifyDataSetChanged();
                                }
                            });
                            convertViewUserItem.btn_2.setClickable(true);
                            convertViewUserItem.btn_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MeFriendAPIManager.getInstance()
                                            .acceptMeFriendRequest(user.getBasic().getId().toString());
                                    // Storing 2 gives later binds the friend state; the lines
                                    // after apply case 2's look in place: reject hidden, btn_2
                                    // locked, checked icon.
                                    tappedStatus.put(user, 2);
                                    convertViewUserItem.btn_1.setVisibility(View.GONE);
                                    convertViewUserItem.btn_2.setClickable(false);
                                    convertViewUserItem.imageView_btn_2.setImageDrawable(
                                            fragment.getResources().getDrawable(R.drawable.ic_friend_already_friend_checked));
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    // The tint is applied after the status switch, so it colours whichever icon
                    // that switch chose for btn_2; btn_1's icon is never tinted.
                    switch (mode){
                        case 0:
                            convertViewUserItem.imageView_btn_2.setColorFilter(fragment.getResources().getColor(R.color.scenecast_blue));
                            break;
                        case 1:
                            convertViewUserItem.imageView_btn_2.setColorFilter(fragment.getResources().getColor(R.color.scenecast_orange));
                            break;
                        case 2:
                            convertViewUserItem.imageView_btn_2.setColorFilter(fragment.getResources().getColor(R.color.scenecast_green));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                ViewHolderItemInvitationHint viewHolderItemInvitationHint = ((ViewHolderItemInvitationHint)holder);
            // Only mode 0 attaches actions, and both dialogs share the content built above. Mode 1
            // sets backgrounds and texts only, and mode 2 only backgrounds, although rebuildItems
            // never adds a hint row in mode 2.
            switch (mode){
                case 0:
                    viewHolderItemInvitationHint
                            .btn_1.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_blue));
                    viewHolderItemInvitationHint
                            .btn_2.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_blue));
                    viewHolderItemInvitationHint
                            .btn_1.setText(activity.getString(R.string.invite_facebook_btn_1));
                    viewHolderItemInvitationHint
                            .btn_2.setText(activity.getString(R.string.invite_facebook_btn_2));
                    viewHolderItemInvitationHint.btn_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShareDialog.show(fragment, content);
                        }
                    });
                    viewHolderItemInvitationHint.btn_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MessageDialog.show(fragment, content);
                        }
                    });
                    break;
                case 1:
                    viewHolderItemInvitationHint
                            .btn_1.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_orange));
                    viewHolderItemInvitationHint
                            .btn_2.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_orange));
                    viewHolderItemInvitationHint
                            .btn_1.setText(activity.getString(R.string.invite_addressbook_btn_1));
                    viewHolderItemInvitationHint
                            .btn_2.setText(activity.getString(R.string.invite_addressbook_btn_2));
                    break;
                case 2:
                    viewHolderItemInvitationHint
                            .btn_1.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_green));
                    viewHolderItemInvitationHint.
                            btn_2.setBackground(fragment.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_green));
                    break;
                default:
                    break;
            }
            break;
        }


    }

    @Override
    public int getItemCount() {
        return itemViews.size();
    }



}
