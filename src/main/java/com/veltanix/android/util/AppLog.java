package com.veltanix.android.util;

import android.util.Log;

/**
 * Static wrappers around android.util.Log. The one-argument forms log under the tag "AppLog".
 */
public class AppLog {

    private static final String TAG = "AppLog";

    /**
     * String.valueOf turns a null message into "null", because android.util.Log rejects a null
     * message.
     */
    public static void printError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void printInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Callers pass exception messages, which may be null; null is logged as the text "null".
     */
    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Logs a raw message payload (push data) at debug level.
     */
    public static void logPayload(String tag, String payload) {
        // Concatenation already prints a null payload as "payload: null".
        Log.d(tag, "payload: " + payload);
    }
}
