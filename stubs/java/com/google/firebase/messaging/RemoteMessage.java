/*
 * Stand-in for Firebase Cloud Messaging's message (Google's push servers are not reachable here):
 * a data message, made with RemoteMessage.Builder as with the real library, or read from the extras
 * of the intent that delivers it to the service.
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

    private RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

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
     * The address the message came through: the one given to the Builder (e.g. "/topics/promo_ao").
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
     * The notification payload. A message made with the Builder carries data only, so it has
     * none.
     */
    public Notification getNotification() {
        return null;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data + "}";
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

    /**
     * Makes a data message.
     */
    public static class Builder {

        private final String to;
        private final Map<String, String> data = new LinkedHashMap<>();

        /**
         * A message for the given address (a topic such as "/topics/promo_ao", or a token).
         */
        public Builder(String to) {
            this.to = to;
        }

        /**
         * Replaces the data payload with the given entries.
         */
        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        /**
         * Adds one entry to the data payload.
         */
        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, Collections.unmodifiableMap(new LinkedHashMap<>(data)));
        }
    }
}
