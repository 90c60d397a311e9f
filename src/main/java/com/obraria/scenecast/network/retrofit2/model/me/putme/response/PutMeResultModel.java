package com.obraria.scenecast.network.retrofit2.model.me.putme.response;

/**
 * One element of the PUT me result. Nothing reads its content, so it has no fields and Gson
 * discards every key it holds.
 */
public class PutMeResultModel {
}
