/*
 * Stand-in for Firebase Cloud Messaging (Google's push servers are not reachable here): topic
 * subscriptions are recorded in memory and complete at once.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's link to the push service.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    /** Topics this install is subscribed to. */
    private final Set<String> topics = new LinkedHashSet<>();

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
        synchronized (this) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }
}
