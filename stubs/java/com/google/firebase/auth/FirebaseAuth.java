/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): phone sign-in
 * against the codes that PhoneAuthProvider issues. The verifications are kept in memory for the
 * life of the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs users in with a phone credential and out again.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** The code of each verification issued, by verification id. */
    private final Map<String, String> verifications = new HashMap<>();

    private FirebaseAuth() {
    }

    /**
     * The one authentication instance of the app.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Signs in with a phone credential. It succeeds only when the code is the one issued for the
     * credential's verification id; the user then gets a new session token. Otherwise the task
     * fails with FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any other kind of credential throws ClassCastException here, while the library accepts
        // several kinds.
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String code;
        synchronized (this) {
            // Verifications are never removed, so an id and its code never expire here, unlike the
            // library's sessions.
            code = verifications.get(phoneCredential.getVerificationId());
        }
        if (code == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!code.equals(phoneCredential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString());
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    /**
     * Signs the user out. Nothing here asks for the signed-in user afterwards, so no session is
     * kept to end.
     */
    public void signOut() {
    }

    /**
     * Records a code sent to a phone number and returns the new verification's id.
     */
    synchronized String addVerification(String code) {
        String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, code);
        return verificationId;
    }
}
