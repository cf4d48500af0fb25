/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): the tree is
 * a JSON file, "stubs/firebase.json" relative to the working directory (the system property
 * "firebase.data" names another file). The file is read afresh for each listener added, so edits
 * to it show on the next read. Only the members the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point of the database: hands out references to paths of the tree and keeps the listeners
 * that are attached to them.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Listeners attached per normalised path, until removed or cancelled. */
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    private FirebaseDatabase() {
    }

    /**
     * The one database of the app.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * A reference to the node at a slash-separated path ("link_aoshuttle", "a/b/0").
     */
    public DatabaseReference getReference(String path) {
        StringBuilder normalised = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (normalised.length() > 0) {
                    normalised.append('/');
                }
                normalised.append(segment);
            }
        }
        return new DatabaseReference(this, normalised.toString());
    }

    /**
     * Reads the data file and walks down to the node at the path; null when there is no node there.
     */
    JsonElement read(String path) throws IOException {
        String file = System.getProperty("firebase.data", "stubs/firebase.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        JsonElement node = JsonParser.parseString(text);
        if (path.isEmpty()) {
            return node;
        }
        for (String segment : path.split("/")) {
            if (node != null && node.isJsonObject()) {
                node = node.getAsJsonObject().get(segment);
            } else if (node != null && node.isJsonArray() && segment.matches("\\d+")
                    && Integer.parseInt(segment) < node.getAsJsonArray().size()) {
                node = node.getAsJsonArray().get(Integer.parseInt(segment));
            } else {
                return null;
            }
        }
        return node;
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(path, list);
        }
        list.add(listener);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        if (list != null) {
            list.removeIf(attached -> attached == listener);
        }
    }

    synchronized boolean isAttached(String path, ValueEventListener listener) {
        List<ValueEventListener> list = listeners.get(path);
        return list != null && list.contains(listener);
    }

    /**
     * Runs a callback on the main thread, where the real client delivers its events.
     */
    void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
