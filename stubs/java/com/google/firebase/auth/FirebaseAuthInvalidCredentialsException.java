/*
 * Stand-in for Firebase Authentication (Google's servers are not reachable here): the failure for
 * a wrong verification code or a malformed phone number.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * A credential or phone number that was not accepted; the error code names which
 * ("ERROR_INVALID_VERIFICATION_CODE", "ERROR_INVALID_PHONE_NUMBER", ...). The app shows the
 * message; nothing reads the code, so it is not kept.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        // The error code is dropped, so unlike the library there is no getErrorCode to read it
        // back.
        super(detailMessage);
    }
}
