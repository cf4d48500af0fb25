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

    /** Listeners attached per path, until removed or cancelled. */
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
     * A reference to a top-level node of the tree by its name ("link_aoshuttle"); the app reads
     * no deeper paths.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /**
     * Reads the data file and returns its top-level node of that name; null when there is none.
     */
    JsonElement read(String path) throws IOException {
        String file = System.getProperty("firebase.data", "stubs/firebase.json");
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        // A path with slashes is looked up as one top-level key here, where the library walks down
        // the tree.
        return JsonParser.parseString(text).getAsJsonObject().get(path);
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
