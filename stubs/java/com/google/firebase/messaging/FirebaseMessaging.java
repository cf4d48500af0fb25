/*
 * Stand-in for Firebase Cloud Messaging (Google's push servers are not reachable here): there is no
 * server to send to a topic, so a topic subscription only completes at once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The app's link to the push service.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /**
     * The one messaging instance of the app.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Subscribes this install to a topic; the task completes successfully.
     */
    public Task<Void> subscribeToTopic(String topic) {
        // Any topic name succeeds here; the library throws IllegalArgumentException on a malformed
        // one.
        return Tasks.forResult(null);
    }
}
