/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): phone sign-in
 * against the codes that PhoneAuthProvider issues. The verifications and the signed-in user are
 * kept in memory for the life of the process.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Signs users in with a phone credential and out again.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Phone number and code of each verification issued, by verification id. */
    private final Map<String, String[]> verifications = new HashMap<>();

    private FirebaseUser currentUser;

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
     * credential's verification id; the user then gets a new session. Otherwise the task fails with
     * FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String[] verification;
        synchronized (this) {
            verification = verifications.get(phoneCredential.getVerificationId());
        }
        if (verification == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid."));
        }
        if (!verification[1].equals(phoneCredential.getSmsCode())) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_VERIFICATION_CODE",
                    "The sms verification code used to create the phone auth credential is invalid."));
        }
        String phone = verification[0];
        String uid = UUID.nameUUIDFromBytes(phone.getBytes(StandardCharsets.UTF_8)).toString();
        FirebaseUser user = new FirebaseUser(uid, phone, UUID.randomUUID().toString());
        synchronized (this) {
            currentUser = user;
        }
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    /**
     * Ends the session of the signed-in user, if any.
     */
    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Records a code sent to a phone number and returns the new verification's id.
     */
    synchronized String addVerification(String phone, String code) {
        String verificationId = UUID.randomUUID().toString();
        verifications.put(verificationId, new String[]{phone, code});
        return verificationId;
    }
}
