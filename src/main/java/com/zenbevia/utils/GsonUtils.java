package com.zenbevia.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans with plain Gson (a field's name is its JSON key).
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * A JSON array as a list; empty or unreadable text gives an empty list.
     */
    public static <T> List<T> getList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (AbStrUtil.isEmpty(json)) {
            return list;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(gson.fromJson(item, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A JSON object as a bean of the class, or null when the text cannot be read.
     */
    public static Object JsonToObject(String json, Class<?> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
