/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): the result of
 * FirebaseUser.getIdToken.
 */
package com.google.firebase.auth;

/**
 * An ID token of the signed-in user.
 */
public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    /**
     * The token string.
     */
    public String getToken() {
        return token;
    }
}
