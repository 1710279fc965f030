/*
 * Thin wrappers over Gson that turn JSON text or trees into JsonObject or typed objects. Most of
 * them log syntax errors and return null instead of throwing.
 */
package com.cyvaren.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    /**
     * Returns null for malformed text and for valid JSON that is not an object, such as an array
     * or a number. The text is parsed twice.
     */
    public static JsonObject parseJsonObject(String content) {
        JsonObject jo = null;
        JsonParser parser = new JsonParser();
        try {
            if (parser.parse(content).isJsonObject()) {
                jo = parser.parse(content).getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public static <T> T fromJsonElement(JsonElement element, Class<T> classOfT) {
        T t = null;
        try {
            t = new Gson().fromJson(element, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJson(String jsonString, Class<T> classOfT) {
        T result = null;
        try {
            result = new Gson().fromJson(jsonString, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other methods, a malformed element throws out of this loop. The capacity 5 is
     * only an initial size, and the list grows as needed.
     */
    public static <T> List<T> fromJsonArray(Class<T> classOfT, JsonArray array) {
        Gson gson = new Gson();
        List<T> list = new ArrayList<T>(5);
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, classOfT));
        }
        return list;
    }
}
