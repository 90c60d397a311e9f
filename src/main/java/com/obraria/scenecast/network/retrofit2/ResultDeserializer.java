/*
 * Gson deserializer that requires the JSON value to be an array, since getAsJsonArray throws
 * otherwise. It parses that array into the requested type with a fresh default Gson, so for a List
 * type, [{"id":1}] yields one element.
 */
package com.obraria.scenecast.network.retrofit2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ResultDeserializer<T> implements JsonDeserializer<T> {

    @Override
    public T deserialize(JsonElement json,
                         Type typeOfT,
                         JsonDeserializationContext context) throws JsonParseException {
        JsonArray data = json.getAsJsonArray();

        return new Gson().fromJson(data, typeOfT);
    }
}
