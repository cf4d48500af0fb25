/*
 * Stand-in for Firebase Instance ID's service (Google Play services are not on these machines):
 * a plain Service; the token never changes here, so nothing is ever refreshed.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's token service.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Not bound by clients.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
