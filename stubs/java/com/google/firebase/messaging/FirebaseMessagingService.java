/*
 * Stand-in for Firebase Cloud Messaging's service (Google's push servers are not reachable here):
 * a plain Service that receives RemoteMessages. Google Play services hands a push to the app by
 * starting this service with an intent of action com.google.firebase.MESSAGING_EVENT whose extras
 * are the message; the host (or a test) does the same here.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Base of the app's push receiver.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called with each message pushed to the app, on a worker thread (as with the real library).
     * Does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * A delivered push (action com.google.firebase.MESSAGING_EVENT, the message in the extras) goes
     * to onMessageReceived on a worker thread; the service then stops itself.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !"com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        RemoteMessage message = new RemoteMessage(intent.getExtras());
        Handler main = new Handler(Looper.getMainLooper());
        // Each push gets its own thread here, so handlers may overlap; the library runs them one
        // at a time.
        new Thread(() -> {
            try {
                onMessageReceived(message);
            } finally {
                main.post(() -> stopSelf(startId));
            }
        }, "Firebase-Messaging-Intent-Handle").start();
        return START_NOT_STICKY;
    }

    /**
     * Not bound by clients.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
