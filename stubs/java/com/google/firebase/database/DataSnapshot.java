/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): the value of
 * one node of the JSON tree, mapped to the app's classes with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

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
     * The child nodes: the items of an array node, in order (the app's list nodes are arrays); a
     * missing node has none.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        // An object node has no children here, unlike the library, which lists its keyed children.
        if (node != null && node.isJsonArray()) {
            for (JsonElement child : node.getAsJsonArray()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }
}
