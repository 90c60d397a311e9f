/*
 * Turns a list of friend records into a sectioned list for a RecyclerView. rebuildItems groups the
 * records by their order value into pending, normal and blocked sections, each led by one title
 * row, and falls back to a single hint row when none result. Each row's numeric code drives
 * onCreateViewHolder's choice among three holder layouts and onBindViewHolder's filling of them.
 * Pending rows offer accept and reject buttons that call the friend API and then go through
 * removeFriendItem. Normal and blocked rows open a friend dialog through a sticky event. Change
 * notices go to the material adapter fetched from the list fragment.
 */
package com.obraria.scenecast.ui.profile.myfriend;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendFragment;
import com.obraria.scenecast.model.app.FriendItem;
import com.obraria.scenecast.model.app.FriendItemView;
import com.obraria.scenecast.network.eventbus.events.app.FriendPopUpDataTransferEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.profile.myfriend.dialog.MyFriendDialogFragment;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Row codes shared by every method below: 1, 3 and 5 are the invitation, friend and blocked
 * titles, 2, 4 and 6 the matching friend rows, and 7 the blank hint.
 */
public class FriendsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference, not copied, so removeFriendItem shrinks the caller's own list too. When
     * this is null, rebuildItems leaves viewItems empty and no rows show, not even the hint.
     */
    List<FriendItem> friendItems;

    /**
     * The rows actually displayed, titles and hint included. Every position in this adapter
     * indexes this list, and rebuildItems replaces it with a new instance rather than clearing it.
     */
    List<FriendItemView> viewItems = new ArrayList<FriendItemView>();
    /**
     * Maps each row code to the index of the last row with that code added during rebuildItems,
     * because each put with the same key overwrites the earlier value.
     */
    SparseIntArray typePositions;

    /**
     * A single shared hint row with code 7 and no friend record; ensureBlankItem adds this same
     * instance, which is why indexOf can find it there.
     */
    FriendItemView blankItem = new FriendItemView(null, 7);

    /**
     * Used for resources and cast to MainActivity inside the click handlers, so those handlers
     * need the activity passed in to be a MainActivity.
     */
    private Activity activity;
    /**
     * Supplies the material adapter that the three notify helpers forward to.
     */
    private MyFriendListFragment listFragment;

    // Provide a suitable constructor (depends on the kind of dataset)
    public FriendsRecyclerViewAdapter(MyFriendListFragment listFragment,Activity activity, List<FriendItem> friendItems) {
        // Rows are built right away only when a list is given; with null, viewItems keeps the
        // empty list from its initializer.
        this.listFragment = listFragment;
        this.activity = activity;
        this.friendItems = friendItems;
        if (friendItems != null){
            rebuildItems();
        }

    }

    /**
     * Each helper fetches this again from the list fragment before use, so when getMaterialAdapter
     * returns null, that notification is simply skipped.
     */
    private RecyclerViewMaterialAdapter materialAdapter;
    private void notifyItemRemovedAt(int position){
       materialAdapter = listFragment.getMaterialAdapter();
        if (materialAdapter != null){
            materialAdapter.notifyItemRemoved(position);
        }
    }
    private void notifyItemInsertedAt(int position){
        materialAdapter = listFragment.getMaterialAdapter();
        if (materialAdapter != null){
            materialAdapter.notifyItemInserted(position);
        }
    }
    /**
     * Used after a full rebuild, when any row position may have shifted.
     */
    private void notifyDataChanged(){
        materialAdapter = listFragment.getMaterialAdapter();
        if (materialAdapter != null){
            materialAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Holder for the section-title rows with codes 1, 3 and 5; onBindViewHolder sets its text
     * according to the code.
     */
    public static class ViewHolderFriendItemTitle extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_list_item_friend_title)
        TextView txt_list_item_friend_title;

        public ViewHolderFriendItemTitle(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * Holder for friend rows with codes 2, 4 and 6, all inflated from the same content layout;
     * binding decides which parts show for each code.
     */
    public static class ViewHolderFriendItem extends RecyclerView.ViewHolder {

        @Bind(R.id.img_friend_item_user_avatar)
        SimpleDraweeView img_friend_item_user_avatar;
        @Bind(R.id.img_friend_item_blocked)
        ImageView img_friend_item_blocked;
        @Bind(R.id.txt_friend_item_person_name)
        TextView txt_friend_item_person_name;
        @Bind(R.id.layout_list_item_friend)
        View layout_list_item_friend;

        /**
         * The accept and reject button group, made visible only for pending rows with code 2.
         */
        @Bind(R.id.layout_friend_item_two_action_button)
        View layout_friend_item_two_action_button;
        @Bind(R.id.reject_friend_request)
        View reject_friend_request;
        @Bind(R.id.accept_friend_request)
        View accept_friend_request;



        public ViewHolderFriendItem(View v) {
            super(v);
            ButterKnife.bind(this,v);

        }
    }

    /**
     * Holder for the code 7 hint row, also built for any code that onCreateViewHolder does not
     * list.
     */
    public static class ViewHolderBlankHintItem extends RecyclerView.ViewHolder {
        @Bind(R.id.view_friends_add_more)
        View view_friends_add_more;
        @Bind(R.id.layout_no_friend_hint)
        View layout_no_friend_hint;

        public ViewHolderBlankHintItem(View v) {
            super(v);
            ButterKnife.bind(this,v);

        }
    }



    /**
     * Takes the record out of the source list, then searches the still-old viewItems so the
     * removal is reported at that row's old index. The rows are rebuilt afterwards and a full
     * change notice follows.
     */
    public void removeFriendItem(FriendItem friendItem) {
        // List.remove uses equals and drops only the first match; if the record is absent, nothing
        // is removed but the rebuild still runs.
        friendItems.remove(friendItem);
        int position=0;
        for(FriendItemView friendItemView: viewItems) {
            // Title and hint rows carry no record, so the null check skips them before equals is
            // called.
            if (friendItemView.getItem() != null && friendItemView.getItem().equals(friendItem)) {
                notifyItemRemovedAt(position);
                break;
            }
            position++;
        }
        // The rebuild has to come after the loop: the loop needs the old positions, and rebuilding
        // first would already have dropped the row being searched for.
        rebuildItems();
        // If this removal emptied every section, the rebuild leaves only the hint row.
        notifyDataChanged();
    }





    /**
     * Regroups friendItems into rows from scratch. A record adds its section title first when it
     * is the first record with its order value, then adds its own row.
     */
    public void rebuildItems() {
        viewItems = new ArrayList<FriendItemView>();
        typePositions = new SparseIntArray();
        if (friendItems != null) {

            //divide all into types
        /*
        0 pending first
        1 normal
        2 blocked

         */
            int inviationTitleAdded=0;

            int friendTitleAdded=0;

            int blockedTitleAdded=0;


            // Example: orders 1, 0, 1 give title 3, row 4, title 1, row 2, row 4 before sorting,
            // and typePositions ends as 3→0, 4→4, 1→2, 2→3.
            for(FriendItem friendItem:friendItems){
                // A record whose order is not 0, 1 or 2 matches no branch and adds no row at all.
                if (friendItem.getOrder()==0){
                    // The counters act only as seen-flags: the title is added while the count is
                    // still zero.
                    if (inviationTitleAdded==0){
                        FriendItemView frTypePendingTitle = new FriendItemView(null, 1);
                        viewItems.add(frTypePendingTitle);
                        typePositions.put(1,viewItems.size()-1);
                    }
                    FriendItemView friendItemView = new FriendItemView(friendItem, 2);
                    viewItems.add(friendItemView);
                    typePositions.put(2,viewItems.size()-1);
                    inviationTitleAdded++;


                }else
                if (friendItem.getOrder()==1){
                    if (friendTitleAdded==0){
                        FriendItemView frTypeFriendTitle = new FriendItemView(null, 3);
                        viewItems.add(frTypeFriendTitle);
                        typePositions.put(3,viewItems.size()-1);
                    }
                    FriendItemView friendItemView = new FriendItemView(friendItem, 4);
                    viewItems.add(friendItemView);
                    typePositions.put(4,viewItems.size()-1);

                    friendTitleAdded++;
                }else
                if (friendItem.getOrder()==2){
                    if (blockedTitleAdded==0){
                        FriendItemView frTypeBlockedTitle = new FriendItemView(null, 5);
                        viewItems.add(frTypeBlockedTitle);
                        typePositions.put(5,viewItems.size()-1);
                    }
                    FriendItemView friendItemView = new FriendItemView(friendItem, 6);
                    viewItems.add(friendItemView);
                    typePositions.put(6,viewItems.size()-1);


                    blockedTitleAdded++;
                }
            }


            // Sorting runs after all titles are inserted, so where each title ends up relative to
            // its rows depends on FriendItemView.sort, not on the insertion order above.
            FriendItemView.sort(viewItems);

            // Reached only when friendItems is non-null. An empty list, or one whose orders all
            // fall outside 0 to 2, ends up with just the hint row.
            ensureBlankItem();
        }
    }
    /**
     * Reorders the existing rows in place without regrouping or notifying; the caller has to
     * notify the list itself.
     */
    public void sortItems(){
        FriendItemView.sort(viewItems);
    }

    /**
     * Adds the hint row only when there are no rows at all, so the hint is not added next to
     * friend rows.
     */
    public void ensureBlankItem(){
        if (viewItems==null||viewItems.size()==0){

            viewItems = new ArrayList<FriendItemView>();
            viewItems.add(blankItem);
            Log.d("FriendsRecyclerVAdapter", Integer.toString(viewItems.size()));
            // The hint sits at index 0, so this notifies position 1 on the material adapter, one
            // past the hint's own index.
            notifyItemInsertedAt(viewItems.indexOf(blankItem) + 1);
        }
    }

    /**
     * Sorts the source records first so the rebuild walks them in that order, which decides where
     * each section title is inserted before the row sort runs.
     */
    public void reloadFriends() {
        FriendItem.sort(friendItems);
        rebuildItems();
        notifyDataChanged();
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts title and hint rows as well as friends, so an empty source list gives 1 and a
        // null one given to the constructor gives 0.
        return viewItems.size();
    }

    @Override
    public int getItemViewType(int position){
        // This code is the view type that RecyclerView passes to onCreateViewHolder and stores on
        // the holder for the switch in onBindViewHolder.
        return viewItems.get(position).getPosition();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final FriendItemView item = viewItems.get(position);


        // Switching on the holder's type works because RecyclerView creates and reuses holders per
        // view type, so each cast below matches the holder class that onCreateViewHolder made for
        // that code.
        switch (holder.getItemViewType()) {
            // Title rows need only their text; each section code picks a different string
            // resource.
            case 1:
                String title_pending_friend = activity.getResources().getString(R.string.list_item_friend_title_invitation);
                ((ViewHolderFriendItemTitle)holder).txt_list_item_friend_title.setText(title_pending_friend);
                break;
            case 3:
                String title_normal_friend = activity.getResources().getString(R.string.list_item_friend_title_friend);
                ((ViewHolderFriendItemTitle)holder).txt_list_item_friend_title.setText(title_normal_friend);
                break;
            case 5:
                String title_blocked_friend = activity.getResources().getString(R.string.list_item_friend_title_blocked);
                ((ViewHolderFriendItemTitle)holder).txt_list_item_friend_title.setText(title_blocked_friend);
                break;



            // Blocked friend: the marker is shown, accept and reject are hidden, and the avatar
            // gets a red border; a row click opens the friend dialog with event code 0.
            case 6:
                ((ViewHolderFriendItem)holder).img_friend_item_blocked.setVisibility(View.VISIBLE);

                ((ViewHolderFriendItem)holder).layout_friend_item_two_action_button.setVisibility(View.GONE);

                int userId = item.getItem().getId();
                // The shown name comes from getSortKey(); getAvatarUrl() below supplies the avatar URI.
                String name = item.getItem().getSortKey();
                ((ViewHolderFriendItem)holder).txt_friend_item_person_name.setText(name);


                // Converts 1 dp to pixels and truncates, so density 2.0 gives 2 px and density 1.5
                // gives 1 px; the result is used as the border width.
                int newWidth = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1,
                        activity.getResources().getDisplayMetrics());
                GenericDraweeHierarchy hierarchy = ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getHierarchy();
                // The border is added to the rounding params the hierarchy already holds and then
                // set back, so the avatar keeps its existing rounding.
                RoundingParams rp = hierarchy.getRoundingParams();
                rp.setBorder(activity.getResources().getColor(R.color.scenecast_red), newWidth);
                hierarchy.setRoundingParams(rp);
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setHierarchy(hierarchy);

                String avatar_url =  item.getItem().getAvatarUrl();
                // The default avatar drawable is loaded first, so a row without a URL still shows
                // a placeholder instead of whatever image an earlier bind left in the view.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_avatar_default)
                        .build();
                // Passing the view's current controller as the old one lets Fresco reuse it
                // instead of building a fresh one on each bind.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                .setImageRequest(request)
                                .build();
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller);

                // When there is a URL, a second controller replaces the default one, again reusing
                // the controller that was just set.
                if (avatar_url != null) {
                    ImageRequest request2 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(avatar_url))
                            .build();
                    PipelineDraweeController controller2 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                    .setImageRequest(request2)
                                    .build();
                    ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller2);
                }

                ((ViewHolderFriendItem)holder).layout_list_item_friend.setOnClickListener(new View.OnClickListener() {
                    // The listener captures this bind's item. postSticky keeps the event on the
                    // bus, so a subscriber that registers after this call can still receive it.
                    @Override
                    public void onClick(View v) {
                        // The first argument is 0 for blocked rows here and 1 for normal rows
                        // below; the adapter itself is passed along with the record.
                        FriendPopUpDataTransferEvent transferEvent = new FriendPopUpDataTransferEvent(0, item.getItem(),FriendsRecyclerViewAdapter.this);
                        EventBus.getDefault().postSticky(transferEvent);
                        MyFriendDialogFragment myFriendDialogFragment = new MyFriendDialogFragment();
                        ((MainActivity)activity).replaceRootFragment( myFriendDialogFragment);
                    }
                });
                break;
            // Normal friend: same handling as blocked, except the marker is hidden and the avatar
            // border is green; a row click posts event code 1.
            case 4:
                ((ViewHolderFriendItem)holder).img_friend_item_blocked.setVisibility(View.GONE);

                ((ViewHolderFriendItem)holder).layout_friend_item_two_action_button.setVisibility(View.GONE);

                int userId2 = item.getItem().getId();
                String name2 = item.getItem().getSortKey();
                ((ViewHolderFriendItem)holder).txt_friend_item_person_name.setText(name2);


                int newWidth2 = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1,
                        activity.getResources().getDisplayMetrics());
                GenericDraweeHierarchy hierarchy2 = ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getHierarchy();
                RoundingParams rp2 = hierarchy2.getRoundingParams();
                rp2.setBorder(activity.getResources().getColor(R.color.scenecast_green), newWidth2);
                hierarchy2.setRoundingParams(rp2);
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setHierarchy(hierarchy2);

                String avatar_url2 =  item.getItem().getAvatarUrl();
                ImageRequest request3 = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_avatar_default)
                        .build();
                PipelineDraweeController controller3 = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                .setImageRequest(request3)
                                .build();
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller3);
                if (avatar_url2 != null) {
                    ImageRequest request4 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(avatar_url2))
                            .build();
                    PipelineDraweeController controller4 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                    .setImageRequest(request4)
                                    .build();
                    ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller4);
                }

                ((ViewHolderFriendItem)holder).layout_list_item_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendPopUpDataTransferEvent transferEvent = new FriendPopUpDataTransferEvent(1, item.getItem(),FriendsRecyclerViewAdapter.this);
                        EventBus.getDefault().postSticky(transferEvent);
                        MyFriendDialogFragment myFriendDialogFragment = new MyFriendDialogFragment();
                        ((MainActivity)activity).replaceRootFragment( myFriendDialogFragment);
                    }
                });

                break;
            // Pending request: the marker is hidden, accept and reject are shown, and the avatar
            // border is white; only the two buttons get click listeners here.
            case 2:

                ((ViewHolderFriendItem)holder).img_friend_item_blocked.setVisibility(View.GONE);
                ((ViewHolderFriendItem)holder).layout_friend_item_two_action_button.setVisibility(View.VISIBLE);

                int userId3 = item.getItem().getId();
                String name3 = item.getItem().getSortKey();
                ((ViewHolderFriendItem)holder).txt_friend_item_person_name.setText(name3);

                int newWidth3 = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1,
                        activity.getResources().getDisplayMetrics());
                GenericDraweeHierarchy hierarchy3 = ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getHierarchy();
                RoundingParams rp3 = hierarchy3.getRoundingParams();
                rp3.setBorder(activity.getResources().getColor(R.color.white), newWidth3);
                hierarchy3.setRoundingParams(rp3);
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setHierarchy(hierarchy3);

                String avatar_url3 =  item.getItem().getAvatarUrl();
                ImageRequest request5 = ImageRequestBuilder
                        .newBuilderWithResourceId(R.drawable.ic_avatar_default)
                        .build();
                PipelineDraweeController controller5 = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                .setImageRequest(request5)
                                .build();
                ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller5);
                Log.d("FriendsRecyclerVAdapter","avatar_url ==null?"+Boolean.toString(avatar_url3 == null));
                if (avatar_url3 != null) {
                    ImageRequest request6 = ImageRequestBuilder
                            .newBuilderWithSource(Uri.parse(avatar_url3))
                            .build();
                    PipelineDraweeController controller6 = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setOldController(((ViewHolderFriendItem)holder).img_friend_item_user_avatar.getController())
                                    .setImageRequest(request6)
                                    .build();
                    ((ViewHolderFriendItem)holder).img_friend_item_user_avatar.setController(controller6);
                }

                ((ViewHolderFriendItem)holder).accept_friend_request.setOnClickListener(new View.OnClickListener() {
                    // Accept sends the record's id as a string and removes the record. It then
                    // also notifies this adapter directly, in addition to the material adapter
                    // notices that removeFriendItem sends.
                    @Override
                    public void onClick(View v) {
                        MeFriendAPIManager.getInstance().acceptMeFriendRequest(item.getItem().getId().toString());
                        removeFriendItem(item.getItem());
                        notifyDataSetChanged();
                        // position is the value captured when this row was bound, so once other
                        // rows shift it can differ from the two live positions logged beside it.
                        Log.d("FriendsRecyclerVAdapter","position: "+position+"  getLayoutPosition: "+holder.getLayoutPosition()+" getAdapterPosition: "+holder.getAdapterPosition());
                    }
                });
                ((ViewHolderFriendItem)holder).reject_friend_request.setOnClickListener(new View.OnClickListener() {
                    // Reject goes through pendMeFriendRequest and then takes the same removal path
                    // as accept.
                    @Override
                    public void onClick(View v) {
                        MeFriendAPIManager.getInstance().pendMeFriendRequest(item.getItem().getId().toString());
                        removeFriendItem(item.getItem());
                        notifyDataSetChanged();
                        Log.d("FriendsRecyclerVAdapter","position: "+position+"  getLayoutPosition: "+holder.getLayoutPosition()+" getAdapterPosition: "+holder.getAdapterPosition());
                    }
                });
                break;
            // Hint row: only the add-more view is wired; it opens AddFriendFragment through
            // MainActivity.showFragment with a null second argument.
            case 7:
                //friends_add_more
                ((ViewHolderBlankHintItem)holder).view_friends_add_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddFriendFragment addFriendFragment = new AddFriendFragment();
                        ((MainActivity)activity).showFragment(addFriendFragment,null);
                    }
                });


                break;
        }

    }



    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh= null;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Codes 2, 4 and 6 share the content layout and 1, 3 and 5 share the title layout; every
        // other code, 7 included, gets the blank hint layout.
        switch(viewType){
            case 2:
            case 4:
            case 6:
                // Inflating with the parent but without attaching gives the row the RecyclerView's
                // layout params while leaving it to RecyclerView to add the view.
                View v = inflater.inflate(R.layout.list_item_friend_content, parent, false);
                vh = new ViewHolderFriendItem(v);
                break;
            case 1:
            case 3:
            case 5:
                View v2 = inflater.inflate(R.layout.list_item_friend_title, parent, false);
                vh = new ViewHolderFriendItemTitle(v2);
                break;
            default:
                View v3 = inflater.inflate(R.layout.list_item_friend_blank_hint, parent, false);
                vh = new ViewHolderBlankHintItem(v3);
        }



        // vh is always set here, since the default branch covers every code not listed above.
        return vh;
    }
}
