/*
 * Stand-in for Firebase Cloud Messaging's message (Google's push servers are not reachable here):
 * a data message, read from the extras of the intent that delivers it to the service.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A pushed message: its address and its data payload.
 */
public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    /**
     * The message that a delivery intent's extras carry: "from" is its address, every other text
     * extra not reserved to the push service ("google.*", "gcm.*", message_type, collapse_key) is
     * an entry of its data payload.
     */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> data = new LinkedHashMap<>();
        String from = null;
        if (bundle != null) {
            from = bundle.getString("from");
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        this.from = from;
        this.data = Collections.unmodifiableMap(data);
    }

    /**
     * The address the message came through (e.g. "/topics/promo_ao").
     */
    public String getFrom() {
        return from;
    }

    /**
     * The data payload; empty, never null, when there is none.
     */
    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification payload. A message delivered here carries data only, so it has none.
     */
    public Notification getNotification() {
        // Always null here, even when the extras carry "gcm.notification" keys, which the library
        // reads as a notification.
        return null;
    }

    /**
     * The notification part of a message.
     */
    public static class Notification {

        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        /**
         * The notification's text.
         */
        public String getBody() {
            return body;
        }
    }
}
