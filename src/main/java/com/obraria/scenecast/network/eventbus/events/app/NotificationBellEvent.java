package com.obraria.scenecast.network.eventbus.events.app;

/**
 * bellState 1 shows the red bell, 2 the plain bell, and -1 leaves it; count -1 leaves the badge.
 */
public class NotificationBellEvent
{
    int bellState;
    int count;

    public NotificationBellEvent(int bellState, int count)
    {
        this.bellState = bellState;
        this.count = count;
    }

    public int getBellState()
    {
        return bellState;
    }

    public int getCount()
    {
        return count;
    }
}
