/*
 * Same shape as the main-activity pager event: one int index, whose default of 1 is replaced at
 * construction.
 */
package com.obraria.scenecast.network.eventbus.events.app.profile;

public class ProfileFragmentChangeViewPagerPositionEvent
{
    int position = 1;

    public ProfileFragmentChangeViewPagerPositionEvent(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
