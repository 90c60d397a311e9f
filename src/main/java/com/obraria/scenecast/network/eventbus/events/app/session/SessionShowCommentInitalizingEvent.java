/*
 * Bundles a session id, session summary, user and relation list into one payload, each stored
 * exactly as the caller passed it. SessionShowCommentRequestEvent wraps an instance of this class.
 */
package com.obraria.scenecast.network.eventbus.events.app.session;

import com.obraria.scenecast.network.retrofit2.model.session.SessionBasic;
import com.obraria.scenecast.network.retrofit2.model.session.SessionRelation;
import com.obraria.scenecast.network.retrofit2.model.user.UserBasic;

import java.util.ArrayList;
import java.util.List;

public class SessionShowCommentInitalizingEvent
{
    String sessionId;
    SessionBasic session;
    UserBasic user;
    /**
     * The constructor replaces this empty ArrayList with its argument, so getRelations returns
     * null if null was passed and returns the caller's own list otherwise.
     */
    List<SessionRelation> relations = new ArrayList<>();

    public SessionShowCommentInitalizingEvent(String sessionId, SessionBasic session, UserBasic user, List<SessionRelation> relations)
    {
        this.sessionId = sessionId;
        this.session = session;
        this.user = user;
        this.relations = relations;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public SessionBasic getSession(){
        return session;
    }

    public UserBasic getUser()
    {
        return user;
    }

    public List<SessionRelation> getRelations()
    {
        return relations;
    }
}
