/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): a user signed in
 * by phone; its ID token is the session made at sign-in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The signed-in user.
 */
public class FirebaseUser {

    private final String sessionToken;

    FirebaseUser(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * The ID token of this sign-in session (a random UUID string issued at sign-in), which the app
     * sends to its own server. The session token does not expire here, so a forced refresh gives
     * the same one.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(sessionToken));
    }
}
