/*
 * Pager adapter that serves a fixed list of page fragments handed in by ProfileFragment, and uses
 * the parent fragment to resolve page titles.
 */
package com.obraria.scenecast.ui.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obraria.scenecast.R;

import java.util.ArrayList;

class ProfileFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private Fragment parentFragment;
    private ArrayList<Fragment> fragments;

    public ProfileFragmentViewPagerAdapter(Fragment parentFragment,
                                           FragmentManager fm,
                                           ArrayList<Fragment> fragments) {
        super(fm);
        this.parentFragment = parentFragment;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // Count and items come straight from the shared list, so positions must stay within its
        // size.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow ProfileFragment's page order: wall feed at 0 and friend list at 1. Any
        // other position falls back to the base class, which gives no title.
        switch (position) {
            case 0:
                return parentFragment.getString(R.string.title_fragment_session_feed);
            case 1:
                return parentFragment.getString(R.string.title_fragment_friend_list);
        }
        return super.getPageTitle(position);
    }
}
