/*
 * Inflates the add-friend layout and fills its view pager with three pages, served by an adapter
 * on the child fragment manager. It then links the tab strip to the pager, so each tab shows that
 * page's title. getItem and getPageTitle switch on the same positions, so a new tab needs a case
 * in both and a higher getCount. Any position past 1 falls to the default branch, the search page
 * and its title.
 */
package com.obraria.scenecast.features.addfriends;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.addressbook.AddFriendFromAddressbookFragment;
import com.obraria.scenecast.features.addfriends.facebook.AddFriendFromFacebookFragment;
import com.obraria.scenecast.features.addfriends.search.AddFriendFromSearchFragment;

/**
 * Full-screen page for finding friends, with tabs for Facebook, the address book and a search.
 * The tab order is the adapter mode each page passes to AddFriendRecyclerViewAdapter (0, 1, 2).
 */
public class AddFriendFragment extends Fragment {

    private View rootView;

    public AddFriendFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_add_friend, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.fragment_add_friend_viewpager);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.fragment_add_friend_tabs);
        // Child fragments, so the pages go with this fragment when it is popped.
        viewPager.setAdapter(new AddFriendViewPagerAdapter(getChildFragmentManager()));
        // The tabs are built from the adapter's getCount and getPageTitle, so the adapter has to
        // be set on the pager before this call.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    private class AddFriendViewPagerAdapter extends FragmentPagerAdapter {

        AddFriendViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the positions getItem and getPageTitle tell apart; with 3, position 2 is
            // the only one that reaches their default branch.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet,
            // so each page is created new here and reused after that.
            switch (position) {
                case 0:
                    return new AddFriendFromFacebookFragment();
                case 1:
                    return new AddFriendFromAddressbookFragment();
                default:
                    return new AddFriendFromSearchFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.title_add_friend_facebook);
                case 1:
                    return getString(R.string.title_add_friend_addressbook);
                default:
                    return getString(R.string.title_add_friend_search);
            }
        }
    }
}
