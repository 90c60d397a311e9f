package com.obraria.scenecast.network.retrofit2.model.session.postsessionreceiveuser.response;

/**
 * One element of the repush result. Nothing reads its content, so it has no fields and Gson
 * discards every key it holds.
 */
public class PostSessionReceiveUserResult {
}
