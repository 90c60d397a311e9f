/*
 * Slide-up panel with actions for one friend: avatar, name, a delete button and a block or unblock
 * button. onCreateView only binds views and keeps the activity as context; the friend, its status
 * and a list adapter arrive in a sticky FriendPopUpDataTransferEvent, whose handler stores them
 * and calls setupViews to fill and wire the views. Each action sends a request through
 * MeFriendAPIManager, updates the adapter at once without waiting for the server, and closes the
 * panel by popping the back stack, as swiping down or tapping outside also does.
 */
package com.obraria.scenecast.ui.profile.myfriend.dialog;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.R;
import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.network.eventbus.events.app.FriendPopUpDataTransferEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mefriend.putmefriendid.request.PutMeFriendIDRequestModel;
import com.obraria.scenecast.ui.profile.myfriend.FriendsRecyclerViewAdapter;
import com.obraria.scenecast.widget.ui.SimpleOnSwipeTouchListener;

import de.greenrobot.event.EventBus;

public class MyFriendDialogFragment extends Fragment {

    private View rootView;
    private Context context;

    @Bind(R.id.dialog_remain_area_view)
    View view_remain_region;
    @Bind(R.id.dialog_main_area_view)
    View view_main;

    @Bind(R.id.img_user_avatar)
    SimpleDraweeView img_user_avatar;
    @Bind(R.id.txt_user_name)
    TextView txt_user_name;
    @Bind(R.id.button_1)
    Button button_1;
    @Bind(R.id.button_2)
    Button button_2;

    /**
     * Null until the event arrives; setupViews and every click handler read it.
     */
    private FriendItem friendItem;

    // Selects the first button's action: 0 unblock, 1 block
    private int friendStatus = 0;

    /**
     * The adapter passed in the event, changed directly so its list reflects an action without a
     * new fetch.
     */
    private FriendsRecyclerViewAdapter adapter;

    /**
     * Needs the bound views and context from onCreateView and the fields from the event; each call
     * replaces the listeners set before.
     */
    public void setupViews() {

        view_main.setOnTouchListener(new SimpleOnSwipeTouchListener(context){
            @Override
            public void onSwipeDown(){
                super.onSwipeDown();
                getActivity().getSupportFragmentManager().popBackStack();

            }
        });

        view_remain_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });


        // set picture and name
        String imagePath = friendItem.getAvatarUrl();

        // With no avatar URL the image view keeps what it shows; setOldController lets Fresco
        // reuse the current controller.
        if (imagePath != null) {
            Uri imageUri = Uri.parse(imagePath);

            ImageRequest req = ImageRequestBuilder.newBuilderWithSource(imageUri).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(img_user_avatar.getController())
                    .setImageRequest(req)
                    .build();
            img_user_avatar.setController(controller);
        }

        // The sort key serves as the shown name; when null the layout's text stays.
        String name = friendItem.getSortKey();
        if (name != null) {
            txt_user_name.setText(name);
        }

        button_2.setText(context.getResources().getString(R.string.dialog_friend_item_action_delete_friend));
        button_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed locally right after the request is sent, so the list changes
                // before the server answers.
                MeFriendAPIManager.getInstance().deleteMeFriendId(friendItem.getId().toString());
                adapter.removeFriendItem(friendItem);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // Any status other than 0 or 1 leaves button_1 with its layout text and no click listener.
        switch (friendStatus) {
            case 0:
                button_1.setText(context.getResources().getString(R.string.dialog_friend_item_action_unblock_friend));
                button_1.setBackground(context.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_green));
                button_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PutMeFriendIDRequestModel req = new PutMeFriendIDRequestModel();
                        req.setBlock(false);
                        MeFriendAPIManager.getInstance().putMeFriendId(friendItem.getId().toString(), req);

                        // Order 1 after unblocking, 2 after blocking; it is set before sortItems
                        // so the sort places the item by its new order, then reloadFriends
                        // refreshes the list.
                        friendItem.setOrder(1);
                        adapter.sortItems();
                        adapter.reloadFriends();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
                break;
            case 1:
                button_1.setText(context.getResources().getString(R.string.dialog_friend_item_action_block_friend));
                button_1.setBackground(context.getResources().getDrawable(R.drawable.shape_bar_round_rectangle_red));
                button_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PutMeFriendIDRequestModel req = new PutMeFriendIDRequestModel();
                        req.setBlock(true);
                        MeFriendAPIManager.getInstance().putMeFriendId(friendItem.getId().toString(), req);

                        friendItem.setOrder(2);
                        adapter.sortItems();
                        adapter.reloadFriends();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_two_buttons_slide_up, container, false);
        ButterKnife.bind(this, rootView);

        context = getActivity();

        return rootView;
    }

    /**
     * Runs on the main thread, which setupViews needs because it changes views; being sticky, the
     * event can be posted before this panel exists and still arrive on registration.
     */
    public void onEventMainThread(FriendPopUpDataTransferEvent event) {

        friendStatus = event.getStatus();
        friendItem = event.getFriendItem();
        adapter = event.getAdapter();

        setupViews();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart, after onCreateView, means the sticky event arrives when the
        // views are bound; on each restart the latest sticky event still held by EventBus is
        // delivered again, so setupViews reruns.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // No further events are delivered while the panel is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
