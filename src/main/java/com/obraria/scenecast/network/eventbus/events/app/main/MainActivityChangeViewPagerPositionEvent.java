/*
 * Carries one page index; the constructor always overwrites the field's default of 1, so that
 * default is never read.
 */
package com.obraria.scenecast.network.eventbus.events.app.main;

public class MainActivityChangeViewPagerPositionEvent
{
    int position = 1;

    public MainActivityChangeViewPagerPositionEvent(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }
}
