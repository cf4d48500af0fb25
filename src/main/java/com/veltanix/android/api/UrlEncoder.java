package com.veltanix.android.api;

import java.io.UnsupportedEncodingException;

/**
 * Turns POST data for a WebView into bytes.
 */
public class UrlEncoder {

    /**
     * The bytes of data in the named charset; a name that is no charset (such as "BASE64") gives
     * the platform default encoding instead.
     */
    public static byte[] toBytes(String data, String charset) {
        try {
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }
}
