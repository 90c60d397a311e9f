/*
 * Shows the user's profile: a header with avatar and name read from preferences, and a two-page
 * pager holding the user's wall and friend list under a toolbar with pull-to-refresh. onCreateView
 * binds the views, wires refresh, pager and toolbar, then fills the header. Both the pager
 * listener and the refresh listener reload a page, through its API manager or its page fragment. A
 * sticky ProfileFragmentChangeViewPagerPositionEvent on EventBus lets other screens choose the
 * visible page while the fragment is registered between onStart and onStop.
 */
package com.obraria.scenecast.ui.profile;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendFragment;
import com.obraria.scenecast.network.eventbus.events.app.profile.ProfileFragmentChangeViewPagerPositionEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.manager.MeFriendAPIManager;
import com.obraria.scenecast.ui.main.MainActivity;
import com.obraria.scenecast.ui.profile.myfriend.MyFriendListFragment;
import com.obraria.scenecast.ui.profile.mywall.MyWallListFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;
import com.github.florent37.materialviewpager.header.HeaderDesign;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ProfileFragment extends Fragment {

    @Bind(R.id.fragment_profile_materialViewPager)
    MaterialViewPager mViewPager;
    @Bind(R.id.fragment_profile_swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.fragment_profile_header_user_avatar)
    SimpleDraweeView mUserAvatarView;
    @Bind(R.id.fragment_profile_header_user_name)
    TextView mUserNameTextView;

    View rootView;
    AddFriendFragment addFriendFragment;
    /**
     * Pages in pager order: index 0 is the wall and index 1 the friend list. The refresh listener
     * and the adapter's page titles rely on this order.
     */
    private ArrayList<Fragment> pageFragments;

    private MyWallListFragment myWallFragment;
    private MyFriendListFragment myFriendFragment;
    FragmentPagerAdapter viewPagerAdapter;

    private void setupViewPager() {

        pageFragments = new ArrayList<>();

        myWallFragment = new MyWallListFragment();
        myFriendFragment = new MyFriendListFragment();

        pageFragments.add(myWallFragment);
        pageFragments.add(myFriendFragment);

        viewPagerAdapter = new ProfileFragmentViewPagerAdapter(this, getChildFragmentManager(), pageFragments);
        mViewPager.getViewPager().setAdapter(viewPagerAdapter);
        // The offscreen limit equals the page count, 2, so both page fragments stay created while
        // the user switches between them.
        mViewPager.getViewPager().setOffscreenPageLimit(mViewPager.getViewPager().getAdapter().getCount());
        mViewPager.getPagerTitleStrip().setViewPager(mViewPager.getViewPager());
        mViewPager.setMaterialViewPagerListener(new MaterialViewPager.Listener() {
            @Override
            public HeaderDesign getHeaderDesign(int page) {
                // Besides choosing the header, this requests fresh data for the page: the wall for
                // page 0 and friends for page 1. Any other page gets a null design.
                switch (page) {
                    case 0:
                        MeAPIManager.getInstance().getMyWall();
                        return HeaderDesign.fromColorResAndDrawable(
                                R.color.white,
                                getActivity().getResources().getDrawable(R.color.white));
                    case 1:
                        MeFriendAPIManager.getInstance().getMeFriend(null);

                        return HeaderDesign.fromColorResAndDrawable(
                                R.color.white,
                                getActivity().getResources().getDrawable(R.color.white));
                }
                return null;
            }
        });
        mViewPager.setSwipeRefreshLayout(mSwipeRefreshLayout);
    }

    private void setupToolbar() {
        Toolbar toolbar = mViewPager.getToolbar();

        if (toolbar != null) {
            // The navigation icon serves as the add-friend button. Its click opens a new
            // AddFriendFragment through MainActivity, so this fragment must be hosted by
            // MainActivity.
            toolbar.setNavigationIcon(R.drawable.ic_btn_new_friend);
            toolbar.setNavigationContentDescription(getString(R.string.fragment_profile_btn_action_add_new_friend));

            //navigation add friend
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                /* Here launch new friend screen */
                    addFriendFragment = new AddFriendFragment();
                    ((MainActivity)getActivity()).showFragment(addFriendFragment, null);
                }
            });

            //handle other action
            toolbar.inflateMenu(R.menu.fragment_profile_toolbar_menu);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    String text = "";

                    switch (id) {
                        // The setting item toggles the drawer on the end side, closing it when
                        // open and opening it otherwise; like the navigation click, it needs a
                        // MainActivity host.
                        case R.id.fragment_profile_btn_action_setting:
                            DrawerLayout drawerLayout = ((MainActivity)getActivity()).getDrawerLayout();
                            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                                drawerLayout.closeDrawers();
                            } else {
                                drawerLayout.openDrawer(Gravity.END);
                            }
                            break;
                        default:
                            break;
                    }

                    if (!"".equals(text)) {
                        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                    }

                    // Returning false reports the click as not consumed.
                    return false;
                }
            });
        }
    }

    private void setupSwipeRefresh () {
        // The spinner's start and end offsets are 210 and 270 dp converted to pixels, for example
        // 420 and 540 on a screen with density 2.
        int start = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                210,
                getResources().getDisplayMetrics());

        int end = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                270,
                getResources().getDisplayMetrics());

        mSwipeRefreshLayout.setProgressViewOffset(false, start, end);

        mSwipeRefreshLayout.setColorSchemeResources(
                        android.R.color.holo_red_light,
                        android.R.color.holo_blue_light,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light
                );

        // The listener reads myWallFragment and myFriendFragment, which setupViewPager creates
        // after this method runs; this works because the listener only runs on a user pull, after
        // onCreateView has finished.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);

                // Reloads only the page currently shown: 0 for the wall, 1 for friends.
                if(mViewPager.getViewPager().getCurrentItem() == 0)
                    myWallFragment.loadMyWall();
                else if(mViewPager.getViewPager().getCurrentItem() == 1) {
                    myFriendFragment.refreshFriends();
                }

                // The spinner is stopped after a fixed 3000 ms, whether or not the reload has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stop animation (This will be after 3 seconds)
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000); // Delay in millis
            }
        });
    }
    /**
     * Exposes the bound refresh layout, which is null until onCreateView binds it.
     */
    public SwipeRefreshLayout getSwipeRefreshLayout () {
        return mSwipeRefreshLayout;
    }

    public void loadUserProfile() {
        // The avatar is loaded only when a URL is stored and the view is bound; it is resized to
        // about 480 by 480, and the old controller is passed in for reuse. With no URL, the image
        // is cleared.
        String userAvatarUrl = MyApplicationContext.getPreferences().getString("preference_key_user_avatar_url", null);

        if (userAvatarUrl != null) {
            if (mUserAvatarView != null) {
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(userAvatarUrl))
                        .setResizeOptions(new ResizeOptions(480, 480))
                        .build();
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setOldController(mUserAvatarView.getController())
                        .setImageRequest(imageRequest)
                        .build();
                mUserAvatarView.setController(controller);
            }
        } else {
            mUserAvatarView.setImageURI(null);
        }

        // A missing name preference gives null, which leaves the name text empty.
        String userName = MyApplicationContext.getPreferences().getString("preference_key_uesr_name", null);
        mUserNameTextView.setText(userName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, rootView);

        // Views are bound first because every setup step and loadUserProfile use the bound fields.
        setupSwipeRefresh();
        setupViewPager();
        setupToolbar();

        loadUserProfile();

        return rootView;
    }

    public void onEvent(final ProfileFragmentChangeViewPagerPositionEvent event) {
        // Removing the sticky event keeps it from being delivered again on the next registerSticky
        // in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // The page change is posted to the UI thread because the event may be delivered on the
        // thread that posted it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewPager.getViewPager().setCurrentItem(event.getPosition(), true);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers the latest sticky position event at once, so a page change
        // posted while this fragment was stopped is applied when it starts.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
