/*
 * Stand-in for Firebase Cloud Messaging's service (Google's push servers are not reachable here):
 * a plain Service that receives RemoteMessages. With no push server, the host (or a test) builds a
 * message with RemoteMessage.Builder and hands it to onMessageReceived itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push receiver.
 */
public class FirebaseMessagingService extends Service {

    /**
     * Called with each message pushed to the app. Does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Not bound by clients.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
