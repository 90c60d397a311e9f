/*
 * Empty event with no data; its only feature is the friend-list marker interface.
 */
package com.obraria.scenecast.network.eventbus.events.retrofit2.success;

import com.obraria.scenecast.network.eventbus.events.retrofit2.friends.handleinterface.NeedToUpdateFriendListEvent;

public class DeleteMeFriendIDSuccessEvent implements NeedToUpdateFriendListEvent
{
}
