/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): the result of
 * FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

/**
 * What a successful sign-in gives.
 */
public interface AuthResult {

    /**
     * The user now signed in.
     */
    FirebaseUser getUser();
}
