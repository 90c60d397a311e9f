/*
 * Wraps one Fragment reference, stored and returned unchanged, with no null check.
 */
package com.obraria.scenecast.network.eventbus.events.app.main;

import android.support.v4.app.Fragment;

public class ReplaceFragmentEvent
{
    Fragment fragment;

    public ReplaceFragmentEvent(Fragment fragment)
    {
        this.fragment = fragment;
    }

    public Fragment getFragment()
    {
        return fragment;
    }
}
