/*
 * Holds six strings set once in the constructor and read back through one getter each. Nothing is
 * checked, so any of them is null if the sender passes null. The constructor takes sessionId and
 * leaveMessage, then the creator's id, name, avatar URL and location, all of the same type, so
 * swapped arguments still compile.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

/**
 * Carries what the leave screen shows: the session, why it ended, and its creator.
 */
public class SessionLeaveEvent
{
    String sessionId;
    String leaveMessage;
    String creatorId;
    String creatorName;
    String creatorAvatarUrl;
    String creatorLocation;

    public SessionLeaveEvent(String sessionId, String leaveMessage, String creatorId, String creatorName,
                             String creatorAvatarUrl, String creatorLocation)
    {
        this.sessionId = sessionId;
        this.leaveMessage = leaveMessage;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.creatorAvatarUrl = creatorAvatarUrl;
        this.creatorLocation = creatorLocation;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getLeaveMessage()
    {
        return leaveMessage;
    }

    public String getCreatorId()
    {
        return creatorId;
    }

    public String getCreatorName()
    {
        return creatorName;
    }

    public String getCreatorAvatarUrl()
    {
        return creatorAvatarUrl;
    }

    public String getCreatorLocation()
    {
        return creatorLocation;
    }
}
