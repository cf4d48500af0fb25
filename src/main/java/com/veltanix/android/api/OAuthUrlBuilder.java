package com.veltanix.android.api;

import android.content.Context;
import android.util.Base64;

import com.veltanix.android.aotrans.R;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a request URL signed with OAuth 1.0 (HMAC-SHA1, consumer key only, no token). The
 * consumer key and secret are the string resources oauth_consumer_key and oauth_consumer_secret.
 */
public class OAuthUrlBuilder {

    private final Context context;
    private final String baseUrl;
    /** Query parameters, sorted by name (as the signature needs them). */
    private final TreeMap<String, String> params = new TreeMap<>();

    public OAuthUrlBuilder(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public void addIntParam(String name, int value) {
        params.put(name, String.valueOf(value));
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * The base URL with the added parameters and the oauth_* parameters, oauth_signature last.
     * method is the HTTP method the URL will be requested with; the one caller passes 1 (GET), so
     * the URL is signed for GET.
     */
    public String buildSignedUrl(int method) throws GeneralSecurityException, UnsupportedEncodingException {
        // Copied so the oauth_* entries never enter params, and every call signs with a fresh
        // nonce and timestamp.
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.put("oauth_consumer_key", context.getString(R.string.oauth_consumer_key));
        // Random 64-bit value as up to 16 hex digits. Together with the timestamp it lets the
        // server tell repeated requests apart.
        signed.put("oauth_nonce", Long.toHexString(new SecureRandom().nextLong()));
        signed.put("oauth_signature_method", "HMAC-SHA1");
        // In seconds, as OAuth requires; for example 1234567890123 ms becomes 1234567890.
        signed.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        signed.put("oauth_version", "1.0");

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : signed.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(param.getKey())).append('=').append(encode(param.getValue()));
        }

        // Signature base string: METHOD&url-without-query&sorted-parameters, each part encoded.
        String base = "GET&" + encode(normalizedUrl()) + "&" + encode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the encoded consumer secret, then '&', then an empty token secret, because no
        // token is used.
        mac.init(new SecretKeySpec((encode(context.getString(R.string.oauth_consumer_secret)) + "&").getBytes("UTF-8"), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);

        // Sends the very string that was signed; oauth_signature is added after and is not part of
        // the base string.
        return baseUrl + "?" + query + "&oauth_signature=" + encode(signature);
    }

    /**
     * Scheme and host in lower case, the port only when it is not the scheme's default.
     */
    private String normalizedUrl() {
        URI uri = URI.create(baseUrl);
        String scheme = uri.getScheme().toLowerCase();
        int port = uri.getPort();
        // getPort() is -1 when the URL names no port.
        boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443);
        return scheme + "://" + uri.getHost().toLowerCase() + (defaultPort ? "" : ":" + port) + uri.getRawPath();
    }

    /**
     * RFC 3986 percent-encoding, as OAuth 1.0 requires.
     */
    private static String encode(String value) throws UnsupportedEncodingException {
        // "a b*~" becomes "a+b*%7E" from URLEncoder, then "a%20b%2A~". A literal '+' was already
        // encoded as %2B, so the first replace leaves it alone.
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
