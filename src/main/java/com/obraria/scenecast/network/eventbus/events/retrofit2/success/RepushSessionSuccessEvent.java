/*
 * Holds the receive-user results passed to its constructor without logging them. No getter reads
 * them back.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.response.PostSessionReceiveUserResult;

import java.util.List;

public class RepushSessionSuccessEvent
{
    List<PostSessionReceiveUserResult> receiveUserResults;

    public RepushSessionSuccessEvent (List<PostSessionReceiveUserResult> receiveUserResults)
    {
        this.receiveUserResults = receiveUserResults;
    }
}
