/*
 * Stand-in for Firebase Instance ID (Google Play services are not on these machines): the push
 * token of this install, made once and kept in memory for the life of the process.
 */
package com.google.firebase.iid;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Identity of this app install towards the push service.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    /**
     * The one instance of the app.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The push token of this install: random, made on first use, then the same each time.
     */
    public synchronized String getToken() {
        // Never null here, unlike the library, which may return null before a token is fetched.
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return token;
    }
}
