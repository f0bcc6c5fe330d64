/*
 * Converts between objects and JSON through one shared Gson instance. The list readers parse the
 * text as a JsonArray and convert each element with the given class, so the result holds real
 * instances of that class rather than the generic maps Gson builds when the element type is lost
 * to erasure.
 */
package com.mitanix.g3.framework.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * JSON helpers over one shared Gson.
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Reads a JSON array whose elements are of class clazz into an ArrayList.
     */
    public static <T> ArrayList<T> fromJsonByArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        fill(json, clazz, list);
        return list;
    }

    /**
     * Reads a JSON array whose elements are of class clazz into a LinkedList.
     */
    public static <T> LinkedList<T> fromJsonByLinkedList(String json, Class<T> clazz) {
        LinkedList<T> list = new LinkedList<>();
        fill(json, clazz, list);
        return list;
    }

    private static <T> void fill(String json, Class<T> clazz, List<T> into) {
        // Throws IllegalStateException when the top-level JSON is not an array, for example an
        // object.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            into.add(GSON.fromJson(element, clazz));
        }
    }
}
