/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): the base of the
 * credentials that FirebaseAuth.signInWithCredential accepts. The only kind here is
 * PhoneAuthCredential.
 */
package com.google.firebase.auth;

/**
 * Proof of identity handed to FirebaseAuth.signInWithCredential.
 */
public abstract class AuthCredential {

    AuthCredential() {
    }
}
