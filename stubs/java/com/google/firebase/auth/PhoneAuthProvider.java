/*
 * Stand-in for Firebase Authentication's phone provider (Google's servers and SMS are not
 * reachable here): each verification gets a random 6-digit code, "sent" by writing the SMS to the
 * log (android.util.Log, tag "FirebaseAuth", "SMS to <phone>: <code> ..."), and only that code
 * signs in. Callbacks come on the main thread.
 */
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Sends verification codes to phone numbers and turns a typed code into a credential.
 */
public class PhoneAuthProvider {

    private static PhoneAuthProvider instance;

    private final FirebaseAuth auth;
    private final SecureRandom random = new SecureRandom();

    private PhoneAuthProvider(FirebaseAuth auth) {
        this.auth = auth;
    }

    /**
     * The provider of the app's FirebaseAuth.
     */
    public static synchronized PhoneAuthProvider getInstance() {
        if (instance == null) {
            instance = new PhoneAuthProvider(FirebaseAuth.getInstance());
        }
        return instance;
    }

    /**
     * The credential made of a verification id and the code the user typed for it.
     */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /**
     * Starts a verification: a number in international form ("+", 8 to 15 digits; spaces, dashes,
     * dots and brackets ignored) gets a new code, written to the log as the SMS, then onCodeSent with
     * the new verification id. Any other number gets onVerificationFailed with
     * FirebaseAuthInvalidCredentialsException. No code is ever read back from an SMS inbox, so
     * onVerificationCompleted is not called; the timeout therefore has nothing to limit.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        String phone = phoneNumber.replaceAll("[\\s\\-.()]", "");
        if (!phone.matches("\\+[1-9]\\d{7,14}")) {
            FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER",
                    "The format of the phone number provided is incorrect: " + phoneNumber);
            mainThread.post(() -> callbacks.onVerificationFailed(error));
            return;
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String verificationId = auth.addVerification(code);
        Log.i("FirebaseAuth", "SMS to " + phone + ": " + code
                + " is your verification code (verificationId " + verificationId + ")");
        ForceResendingToken token = new ForceResendingToken();
        // Unlike the library, onCodeAutoRetrievalTimeOut never comes: these callbacks have no such
        // method.
        mainThread.post(() -> callbacks.onCodeSent(verificationId, token));
    }

    /**
     * Sends a code again. There is no sending quota here for the token to lift, so this is a new
     * verification like the first: a new code and a new verification id.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks,
                                  ForceResendingToken forceResendingToken) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks);
    }

    /**
     * The outcome of verifyPhoneNumber.
     */
    public abstract static class OnVerificationStateChangedCallbacks {

        /**
         * The code was sent; the id pairs with it in getCredential.
         */
        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }

        /**
         * The number was verified without typing the code.
         */
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        /**
         * No code could be sent.
         */
        public abstract void onVerificationFailed(FirebaseException exception);
    }

    /**
     * Handed to onCodeSent and back to verifyPhoneNumber to send the code again. Opaque; Parcelable,
     * so it can travel as an intent extra.
     */
    public static class ForceResendingToken implements Parcelable {

        public static final Creator<ForceResendingToken> CREATOR = new Creator<ForceResendingToken>() {
            @Override
            public ForceResendingToken createFromParcel(Parcel in) {
                return new ForceResendingToken();
            }

            @Override
            public ForceResendingToken[] newArray(int size) {
                return new ForceResendingToken[size];
            }
        };

        ForceResendingToken() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
