/*
 * Stand-in for Firebase Realtime Database (Google's servers are not reachable here): the listener
 * that DatabaseReference.addValueEventListener calls back on the main thread.
 */
package com.google.firebase.database;

/**
 * Receives the value of a node, or the reason it could not be read.
 */
public interface ValueEventListener {

    /**
     * The node's data as it was read.
     */
    void onDataChange(DataSnapshot snapshot);

    /**
     * The node could not be read; the listener has been detached.
     */
    void onCancelled(DatabaseError error);
}
