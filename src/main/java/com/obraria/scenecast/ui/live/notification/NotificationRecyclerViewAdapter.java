/*
 * Turns a list of notification models into RecyclerView rows: one content row per model, plus a
 * blank hint row when there are none. The constructor builds the private views list once, and
 * getItemCount, getItemViewType and onBindViewHolder all read that list, so new data needs a new
 * adapter. onCreateViewHolder picks a layout and holder class from the view type. onBindViewHolder
 * fills content rows with an avatar, text, time and a dot, and sets a tap action that marks the
 * notification clicked and then either requests its comments or posts view pager position events.
 */
package com.obraria.scenecast.ui.live.notification;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.NotificationView;
import com.obraria.scenecast.network.eventbus.events.app.main.MainActivityChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.eventbus.events.app.profile.ProfileFragmentChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentInitalizingEvent;
import com.obraria.scenecast.network.eventbus.events.app.session.SessionShowCommentRequestEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response.GetMeNotificationResultModel;
import com.obraria.scenecast.widget.time.TimeDiffTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One shared hint item, built with 2, the number that onCreateViewHolder maps to the blank
     * layout; updateBlankHint adds or removes this exact object.
     */
    NotificationView blankHintView = new NotificationView(null, 2);
    private List<NotificationView> views = new ArrayList<>();
    /**
     * Holds the caller's list itself, not a copy, and updateBlankHint and onBindViewHolder read it
     * again.
     */
    private List<GetMeNotificationResultModel> notifications = new ArrayList<GetMeNotificationResultModel>();
    private Fragment fragment;
    private Activity activity;

    public NotificationRecyclerViewAdapter(Fragment fragment, Activity activity, List<GetMeNotificationResultModel> notifications) {
        this.fragment = fragment;
        this.activity = activity;
        this.notifications = notifications;
        buildItems();
    }

    /**
     * Rebuilds views from scratch: it wraps each model in a content item, orders the items with
     * NotificationView.sort, then appends the hint if the list is empty. For an empty list the
     * result is one item, so getItemCount returns 1 and the screen shows the blank layout.
     */
    private void buildItems() {
        views = new ArrayList<>();
        for (GetMeNotificationResultModel model : notifications) {
            NotificationView notificationView = new NotificationView(model, 1);
            views.add(notificationView);
        }

        NotificationView.sort(views);

        // handling blank hint view
        updateBlankHint();
    }

    /**
     * remove takes out the first element equal to the shared blankHintView; with a non-empty list
     * and no hint present, it changes nothing.
     */
    public void updateBlankHint() {
        if (notifications == null || notifications.size() == 0) {
            views.add(blankHintView);
        } else {
            views.remove(blankHintView);
        }
    }

    @Override
    public int getItemCount() {
        // Counts items in views, so an empty notification list still yields one row, the hint.
        return views.size();
    }

    /**
     * The value from getPosition serves as the view type, which onCreateViewHolder reads as 0 for
     * title, 1 for notification and 2 for blank hint.
     */
    @Override
    public int getItemViewType(int position) {
        return views.get(position).getPosition();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only type 1 gets data; title and blank hint rows show their layouts unchanged.
        int type = holder.getItemViewType();
        switch (type) {
            case 0:
                break;
            case 1:
                ViewHolderNotificationItem viewHolderNotificationItem = (ViewHolderNotificationItem) holder;
                // position indexes views, not notifications, because views has been sorted and may
                // hold the hint item.
                final GetMeNotificationResultModel notificationModel = views.get(position).getNotification();
                if (notifications != null) {

                    Uri uri = Uri.parse("res:///" + R.drawable.ic_avatar_default);
                    viewHolderNotificationItem.mImg_notification_item_user_avatar.setImageURI(uri);
                    // The same for the previous row's time, text, read dot and tap action.
                    viewHolderNotificationItem.mTxt_notification_time.setText("");
                    viewHolderNotificationItem.mTxt_notification_content.setText("");
                    viewHolderNotificationItem.mImg_notification_item_read_state.setVisibility(View.INVISIBLE);
                    viewHolderNotificationItem.mLayout_list_item_notification.setOnClickListener(null);

                    // Only NullPointerException is caught, and steps run in order. A null part of
                    // the model leaves every step before it applied and skips the rest of this
                    // row, which keeps the cleared values above.
                    try {
                        // Only the first trigger's basic data is used, here and for the user name
                        // below. With no head picture, the default avatar set above stays.
                        if (notificationModel.getTrigger().get(0).getBasic().getHeadPicture() != null) {

                            Uri notificationUri = Uri.parse(notificationModel.getTrigger().get(0).getBasic().getHeadPicture());
                            // The image is requested decoded down to 240 by 240 pixels, and
                            // passing the old controller lets Fresco reuse the view's existing
                            // controller where it can.
                            ImageRequest notificationRequest = ImageRequestBuilder.newBuilderWithSource(notificationUri)
                                    .setResizeOptions(new ResizeOptions(240, 240))
                                    .build();
                            PipelineDraweeController notificationControllerAfterChange = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                                    .setOldController(viewHolderNotificationItem.mImg_notification_item_user_avatar.getController())
                                    .setImageRequest(notificationRequest)
                                    .build();
                            viewHolderNotificationItem.mImg_notification_item_user_avatar.setController(notificationControllerAfterChange);
                        }

                        // The udt value is parsed as a number and formatted as elapsed time by
                        // TimeDiffTool; it also decides the dot further down.
                        String dateTime = TimeDiffTool.formatTimeAgo(Long.valueOf(notificationModel.getNotification().getProperties().getUdt()));
                        viewHolderNotificationItem.mTxt_notification_time.setText(dateTime);

                        String userName = notificationModel.getTrigger().get(0).getBasic().getUserName();
                        String notificationContent = "";
                        // A type other than the four cases leaves notificationContent empty, so
                        // the row reads as the user name followed by one space. A null type makes
                        // the String switch throw NullPointerException, which ends this row here.
                        switch (notificationModel.getNotification().getProperties().getT()) {
                            case "like": {
                                notificationContent = activity.getResources().getString(R.string.action_like_your_video);
                                break;
                            }
                            case "comment": {
                                notificationContent = activity.getResources().getString(R.string.action_comment_your_video);
                                break;
                            }
                            case "friend": {
                                notificationContent = activity.getResources().getString(R.string.action_add_friend);
                                break;
                            }
                            case "reqfriend": {
                                notificationContent = activity.getResources().getString(R.string.action_receive_friend_request);
                                break;
                            }
                        }

                        String finalText = userName + " " + notificationContent;
                        viewHolderNotificationItem.mTxt_notification_content.setText(finalText);

                        // notification click
                        switch (notificationModel.getNotification().getProperties().getT()) {
                            // Tap actions use the same type strings as the text switch above. Each
                            // listener captures notificationModel, which must be final for that.
                            // An unmatched type keeps the null listener set earlier.
                            case "like": {

                                viewHolderNotificationItem.mLayout_list_item_notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click is marked before the try block, so it is
                                        // recorded even if the target id is missing; an exception
                                        // from the comment request is only printed. After the
                                        // request is posted, the notification list is fetched
                                        // again.
                                        MeAPIManager.getInstance().markNotificationClicked(notificationModel.getNotification().getId().toString());
                                        try {
                                            SessionShowCommentInitalizingEvent event = new SessionShowCommentInitalizingEvent(notificationModel.getTarget().getId().toString(), null, null, null);
                                            EventBus.getDefault().post(new SessionShowCommentRequestEvent(event));
                                            MeAPIManager.getInstance().getMyNotification();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                break;
                            }
                            case "comment": {
                                // Same sequence as the like case: mark clicked, request the
                                // comment view of the target, fetch notifications again.
                                viewHolderNotificationItem.mLayout_list_item_notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MeAPIManager.getInstance().markNotificationClicked(notificationModel.getNotification().getId().toString());
                                        try {
                                            SessionShowCommentInitalizingEvent event = new SessionShowCommentInitalizingEvent(notificationModel.getTarget().getId().toString(), null, null, null);
                                            EventBus.getDefault().post(new SessionShowCommentRequestEvent(event));
                                            MeAPIManager.getInstance().getMyNotification();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                break;
                            }
                            case "friend": {

                                viewHolderNotificationItem.mLayout_list_item_notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unlike the comment cases, nothing here is inside a try
                                        // block. Two pager position events are posted, 1 for the
                                        // profile fragment and 2 for the main activity, then the
                                        // back stack is popped, which needs activity to be an
                                        // AppCompatActivity.
                                        MeAPIManager.getInstance().markNotificationClicked(notificationModel.getNotification().getId().toString());
                                        EventBus.getDefault().post(new ProfileFragmentChangeViewPagerPositionEvent(1));
                                        EventBus.getDefault().post(new MainActivityChangeViewPagerPositionEvent(2));
                                        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
                                    }
                                });

                                break;
                            }
                            case "reqfriend": {

                                viewHolderNotificationItem.mLayout_list_item_notification.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same steps as the friend case.
                                        MeAPIManager.getInstance().markNotificationClicked(notificationModel.getNotification().getId().toString());
                                        EventBus.getDefault().post(new ProfileFragmentChangeViewPagerPositionEvent(1));
                                        EventBus.getDefault().post(new MainActivityChangeViewPagerPositionEvent(2));
                                        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
                                    }
                                });
                                break;
                            }

                        }

                        // A null kdt or udt counts as 0, and the dot shows only when udt is
                        // strictly greater. For example, udt 1500 with kdt 1200 shows it, equal
                        // values hide it, and a null kdt shows it for any positive udt.
                        long kdt = notificationModel.getNotification().getProperties().getKdt() != null ? Long.valueOf(notificationModel.getNotification().getProperties().getKdt()) : 0;
                        long udt = notificationModel.getNotification().getProperties().getUdt() != null ? Long.valueOf(notificationModel.getNotification().getProperties().getUdt()) : 0;
                        if (udt > kdt) {
                            viewHolderNotificationItem.mImg_notification_item_read_state.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderNotificationItem.mImg_notification_item_read_state.setVisibility(View.INVISIBLE);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than 0, 1 or 2 also gets the blank hint layout, so viewHolder is always
        // assigned.
        switch (viewType) {
            case 0:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_title, parent, false);
                viewHolder = new ViewHolderNotificationTitle(v1);
                break;
            case 1:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_content, parent, false);
                viewHolder = new ViewHolderNotificationItem(v2);
                break;
            case 2:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_blanket, parent, false);
                viewHolder = new ViewHolderNotificationBlankHintItem(v3);
                break;
            default:
                View vDefault = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_blanket, parent, false);
                viewHolder = new ViewHolderNotificationBlankHintItem(vDefault);
                break;
        }
        return viewHolder;
    }

    /**
     * Has no fields; type 0 rows are inflated but never bound.
     */
    public static class ViewHolderNotificationTitle extends RecyclerView.ViewHolder {
        public ViewHolderNotificationTitle(View itemView) {
            super(itemView);
        }
    }

    /**
     * Binding in the constructor fills the five fields once per inflated row; onBindViewHolder
     * reuses them on every rebind.
     */
    public static class ViewHolderNotificationItem extends RecyclerView.ViewHolder {
        @Bind(R.id.img_notification_item_user_avatar)
        SimpleDraweeView mImg_notification_item_user_avatar;
        @Bind(R.id.txt_notification_content)
        TextView mTxt_notification_content;
        @Bind(R.id.txt_notification_time)
        TextView mTxt_notification_time;
        @Bind(R.id.img_notification_item_read_state)
        View mImg_notification_item_read_state;
        @Bind(R.id.layout_list_item_notification)
        View mLayout_list_item_notification;

        public ViewHolderNotificationItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Holds the layout shown for type 2 and unknown types; nothing is bound to it.
     */
    public static class ViewHolderNotificationBlankHintItem extends RecyclerView.ViewHolder {

        public ViewHolderNotificationBlankHintItem(View itemView) {
            super(itemView);
        }
    }

}
