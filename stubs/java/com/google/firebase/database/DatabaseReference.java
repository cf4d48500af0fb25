/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): a reference
 * to one node of the JSON tree that FirebaseDatabase reads from its data file.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * A node of the tree, by path. Listeners get the node's current value on the main thread.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Attaches a listener: the node is read from the data file and handed to onDataChange on the
     * main thread, unless the listener was removed before then. A file that cannot be read or
     * parsed gives onCancelled instead, and the listener is dropped, as the real client does.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        database.post(() -> {
            if (!database.isAttached(path, listener)) {
                return;
            }
            JsonElement node;
            try {
                node = database.read(path);
            } catch (IOException | JsonParseException e) {
                database.removeListener(path, listener);
                listener.onCancelled(DatabaseError.fromException(e));
                return;
            }
            // Called once per add; unlike the library, later edits to the file do not call it
            // again.
            listener.onDataChange(new DataSnapshot(node));
        });
        return listener;
    }

    /**
     * Detaches a listener from this path (however often it was added); it is called no more.
     */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
