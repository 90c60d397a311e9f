/*
 * Holds the session-comment results passed to the constructor and returns the same list from
 * getComments. A debug line is logged when the event is created.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import android.util.Log;

import com.obraria.scenecast.network.retrofit2.model.session.comment.SessionCommentResultModel;

import java.util.List;

public class GetSessionCommentListSuccessEvent
{
    List<SessionCommentResultModel> comments;

    public GetSessionCommentListSuccessEvent (List<SessionCommentResultModel> comments)
    {
        Log.d("GetSessionCommentLSE", "Inside constructor GetSessionCommentUserListSuccessEvent");
        this.comments = comments;
    }

    public List<SessionCommentResultModel> getComments()
    {
        return comments;
    }
}
