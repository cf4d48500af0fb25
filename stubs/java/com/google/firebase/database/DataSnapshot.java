/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): the value of
 * one node of the JSON tree, mapped to the app's classes with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The data at a node when it was read. A missing node has a null value and no children.
 */
public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * The node mapped onto the given class (its fields named as the JSON keys); null for a missing
     * node.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null || node.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(node, valueType);
    }

    /**
     * The child nodes: array items in order, or object entries in the database's key order (keys
     * that are integers first, by number, then the others alphabetically). Null children are
     * absent, as in the database.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonArray()) {
            for (JsonElement child : node.getAsJsonArray()) {
                if (!child.isJsonNull()) {
                    children.add(new DataSnapshot(child));
                }
            }
        } else if (node != null && node.isJsonObject()) {
            Map<String, JsonElement> sorted = new TreeMap<>(DataSnapshot::compareKeys);
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                sorted.put(entry.getKey(), entry.getValue());
            }
            for (JsonElement child : sorted.values()) {
                if (!child.isJsonNull()) {
                    children.add(new DataSnapshot(child));
                }
            }
        }
        return children;
    }

    private static int compareKeys(String a, String b) {
        Integer numberA = asInt(a);
        Integer numberB = asInt(b);
        if (numberA != null && numberB != null) {
            return numberA.compareTo(numberB);
        }
        if (numberA != null) {
            return -1;
        }
        if (numberB != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?\\d{1,10}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }
}
