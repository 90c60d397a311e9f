package com.obraria.scenecast.network.retrofit2.model.me.getmenotification.response;

/**
 * The notification's creator. Nothing reads its content, so it has no fields and Gson discards
 * every key it holds.
 */
public class Creator {
}
