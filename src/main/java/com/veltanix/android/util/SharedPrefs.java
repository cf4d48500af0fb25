/*
 * Stores app settings, tokens, the user profile and notice data in one private SharedPreferences
 * file, through static getters and setters. Every method first calls initPrefs, which fetches the
 * file from the application instance and creates a new editor held in a static field. Setters
 * write one key and call apply, so the new value is visible in memory at once while the disk write
 * happens in the background. Getters fall back to empty text when a key is absent, except the base
 * URL, which has a built-in default, and the selected seat, which defaults to 0.
 */
package com.veltanix.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.veltanix.android.BaseApplication;
import com.veltanix.android.model.NoticeParams;
import com.veltanix.android.model.User;

public class SharedPrefs {

    /**
     * Name of the preferences file; changing it would leave every value stored earlier
     * unreachable.
     */
    private final static String PREF_NAME = "private_pref";
    /**
     * The key names below are stored on the device, so renaming one makes older saved values read
     * back as their defaults.
     */
    private final static String BASE_URL = "base_url";
    private final static String BASE_URL_WL = "base_url_wl";
    private final static String LINK_WA = "link_wa";
    private final static String URL_PRIVACY = "url_privacy";
    private final static String URL_ABOUT = "url_about";
    private final static String URL_NEARBY = "url_nearby";
    private final static String TOKEN = "token";
    private final static String TOKEN_LOGIN = "token_login";
    private final static String FCM_TOKEN = "fcm_token";

    private final static String FULL_NAME = "fullname";
    private final static String EMAIL = "email";
    private final static String PHONE = "phone";
    private final static String ADDRESS = "address";
    private final static String POPUP_ACTIVE = "popup_active";
    private final static String URL_POPUP = "url_popup";
    private final static String URL_PAYMENT = "url_payment";
    private static final String SHARE_APP = "share_app";

    private static final String NOTICE_ACTIVE = "notice_active";
    private static final String NOTICE_COLOR = "notice_color";
    private static final String NOTICE_ISWEBVIEW = "notice_iswebview";
    private static final String NOTICE_TEXT = "notice_text";
    private static final String NOTICE_TEXT_COLOR = "notice_text_color";
    private static final String NOTICE_URL = "notice_url";
    private static final String NOTICE_TEXT_EN = "notice_text_en";

    /**
     * Replaced on every initPrefs call; each method then works with the editor that call just
     * created.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    private static final String SYARAT_KETENTUAN = "syarat_ketentuan";
    private static final String URL_EVENT = "url_event";
    private static final String WL_AUTH = "wl_auth";
    private static final String URL_MALLTOMALL = "url_malltomall";
    private static final String URL_INTERNAL = "url_internal";
    private static final String URL_EXTERNAL = "url_external";
    private static final String SELECTED_SEAT = "selected_seat";

    /**
     * Fetches the file through BaseApplication.getInstance(), so it relies on that returning a
     * live context; the lint suppression covers creating an editor here without finishing it,
     * since the callers end each edit with apply.
     */
    @SuppressLint("CommitPrefEdits")
    private static void initPrefs() {
        prefs = BaseApplication.getInstance()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    /**
     * Builds a User from the four profile keys; after clearUser, or before any saveUser, every
     * field is empty text rather than null.
     */
    public static User getUser() {
        initPrefs();
        User auth = new User();
        auth.fullname = prefs.getString(FULL_NAME, "");
        auth.address = prefs.getString(ADDRESS, "");
        auth.email = prefs.getString(EMAIL, "");
        auth.phone = prefs.getString(PHONE, "");

        return auth;
    }

    public static String getBaseUrl() {
        initPrefs();
        // The only string getter with a non-empty default, so callers get an address before
        // setBaseUrl has stored one.
        return prefs.getString(BASE_URL, "https://backend.example/api-whitelabel/");
    }

    /**
     * Empty until setBaseUrlWl runs; this address has no built-in fallback.
     */
    public static String getBaseUrlWl() {
        initPrefs();
        return prefs.getString(BASE_URL_WL, "");
    }

    /**
     * The getters from here on share one shape: they read a single key and return empty text when
     * it is missing.
     */
    public static String getLinkWa() {
        initPrefs();
        return prefs.getString(LINK_WA, "");
    }

    public static String getUrlAbout() {
        initPrefs();
        return prefs.getString(URL_ABOUT, "");
    }

    public static String getUrlPrivacy() {
        initPrefs();
        return prefs.getString(URL_PRIVACY, "");
    }

    public static String getToken() {
        initPrefs();
        return prefs.getString(TOKEN, "");
    }

    /**
     * The login token written by setLoginToken (TOKEN_LOGIN); empty when nobody is logged in,
     * since clearUser removes it.
     */
    public static String getLoginToken() {
        initPrefs();
        return prefs.getString(TOKEN_LOGIN, "");
    }

    public static String getFcmToken() {
        initPrefs();
        return prefs.getString(FCM_TOKEN, "");
    }

    /**
     * The popup flag is kept as text, not as a boolean; empty means it was never set.
     */
    public static String getPopupActive() {
        initPrefs();
        return prefs.getString(POPUP_ACTIVE, "");
    }

    public static String getShareApp() {
        initPrefs();
        return prefs.getString(SHARE_APP, "");
    }

    public static String getUrlNearby() {
        initPrefs();
        return prefs.getString(URL_NEARBY, "");
    }

    public static String getUrlPayment() {
        initPrefs();
        return prefs.getString(URL_PAYMENT, "");
    }

    public static String getUrlPopup() {
        initPrefs();
        return prefs.getString(URL_POPUP, "");
    }

    public static String getUrlEvent() {
        initPrefs();
        return prefs.getString(URL_EVENT, "");
    }

    /**
     * The terms text lives under the SYARAT_KETENTUAN key and stays empty until setTerms runs.
     */
    public static String getTerms() {
        initPrefs();
        return prefs.getString(SYARAT_KETENTUAN, "");
    }

    public static String getWlAuth() {
        initPrefs();
        return prefs.getString(WL_AUTH, "");
    }

    /**
     * Reads the seven notice keys that saveNotice writes; absent keys come back as empty text, so
     * a notice that was never saved has an empty active flag.
     */
    public static NoticeParams getNotice() {
        initPrefs();
        NoticeParams noticeParams = new NoticeParams();
        noticeParams.setActive(prefs.getString(NOTICE_ACTIVE, ""));
        noticeParams.setColor(prefs.getString(NOTICE_COLOR, ""));
        noticeParams.setIswebview(prefs.getString(NOTICE_ISWEBVIEW, ""));
        noticeParams.setText(prefs.getString(NOTICE_TEXT, ""));
        noticeParams.setTextcolor(prefs.getString(NOTICE_TEXT_COLOR, ""));
        noticeParams.setUrl(prefs.getString(NOTICE_URL, ""));
        noticeParams.setText_en(prefs.getString(NOTICE_TEXT_EN, ""));
        return noticeParams;
    }

    /**
     * Writes all four profile fields in one apply; auth must be non-null, and a null field clears
     * its key, because putString with null acts as remove.
     */
    public static void saveUser(User auth) {

        initPrefs();

        prefsEditor.putString(FULL_NAME, auth.fullname);
        prefsEditor.putString(EMAIL, auth.email);
        prefsEditor.putString(PHONE, auth.phone);
        prefsEditor.putString(ADDRESS, auth.address);
        prefsEditor.apply();
    }

    /**
     * Mirrors getNotice key for key; the notice must be non-null, and all seven values are written
     * in one apply.
     */
    public static void saveNotice(NoticeParams noticeParams) {

        initPrefs();

        prefsEditor.putString(NOTICE_ACTIVE, noticeParams.getActive());
        prefsEditor.putString(NOTICE_COLOR, noticeParams.getColor());
        prefsEditor.putString(NOTICE_ISWEBVIEW, noticeParams.getIswebview());
        prefsEditor.putString(NOTICE_TEXT, noticeParams.getText());
        prefsEditor.putString(NOTICE_TEXT_COLOR, noticeParams.getTextcolor());
        prefsEditor.putString(NOTICE_URL, noticeParams.getUrl());
        prefsEditor.putString(NOTICE_TEXT_EN, noticeParams.getText_en());
        prefsEditor.apply();
    }

    /**
     * Removes only the login token and the profile; the API token, the FCM token, the URLs, the
     * notice and the seat all remain after a logout.
     */
    public static void clearUser() {
        initPrefs();
        prefsEditor.remove(TOKEN_LOGIN);
        prefsEditor.remove(FULL_NAME);
        prefsEditor.remove(EMAIL);
        prefsEditor.remove(PHONE);
        prefsEditor.remove(ADDRESS);
        prefsEditor.apply();
    }

    /**
     * Overrides the built-in default that getBaseUrl returns.
     */
    public static void setBaseUrl(String baseUrl) {
        initPrefs();
        prefsEditor.putString(BASE_URL, baseUrl);
        prefsEditor.apply();
    }

    public static void setBaseUrlWl(String baseUrlWl) {
        initPrefs();
        prefsEditor.putString(BASE_URL_WL, baseUrlWl);
        prefsEditor.apply();
    }

    public static void setUrlInternal(String urlInternal) {
        initPrefs();
        prefsEditor.putString(URL_INTERNAL, urlInternal);
        prefsEditor.apply();
    }

    public static void setUrlExternal(String urlExternal) {
        initPrefs();
        prefsEditor.putString(URL_EXTERNAL, urlExternal);
        prefsEditor.apply();
    }

    public static void setUrlMalltomall(String urlMalltomall) {
        initPrefs();
        prefsEditor.putString(URL_MALLTOMALL, urlMalltomall);
        prefsEditor.apply();
    }

    public static void setLinkWa(String linkWa) {
        initPrefs();
        prefsEditor.putString(LINK_WA, linkWa);
        prefsEditor.apply();
    }

    public static void setUrlAbout(String urlAbout) {
        initPrefs();
        prefsEditor.putString(URL_ABOUT, urlAbout);
        prefsEditor.apply();
    }

    public static void setUrlPrivacy(String urlPrivacy) {
        initPrefs();
        prefsEditor.putString(URL_PRIVACY, urlPrivacy);
        prefsEditor.apply();
    }

    /**
     * TOKEN is separate from TOKEN_LOGIN: clearUser keeps this one and removes the login token.
     */
    public static void setToken(String token) {
        initPrefs();
        prefsEditor.putString(TOKEN, token);
        prefsEditor.apply();
    }

    public static void setUrlPayment(String url_payment) {
        initPrefs();
        prefsEditor.putString(URL_PAYMENT, url_payment);
        prefsEditor.apply();
    }

    public static void setLoginToken(String token_login) {
        initPrefs();
        prefsEditor.putString(TOKEN_LOGIN, token_login);
        prefsEditor.apply();
    }

    public static void setFcmToken(String token) {
        initPrefs();
        prefsEditor.putString(FCM_TOKEN, token);
        prefsEditor.apply();
    }

    public static void setPopupActive(String active) {
        initPrefs();
        prefsEditor.putString(POPUP_ACTIVE, active);
        prefsEditor.apply();
    }

    public static void setUrlPopup(String urlPopup) {
        initPrefs();
        prefsEditor.putString(URL_POPUP, urlPopup);
        prefsEditor.apply();
    }

    public static void setUrlEvent(String urlEvent) {
        initPrefs();
        prefsEditor.putString(URL_EVENT, urlEvent);
        prefsEditor.apply();
    }

    public static void setUrlNearby(String urlNearby) {
        initPrefs();
        prefsEditor.putString(URL_NEARBY, urlNearby);
        prefsEditor.apply();
    }

    public static void setTerms(String terms) {
        initPrefs();
        prefsEditor.putString(SYARAT_KETENTUAN, terms);
        prefsEditor.apply();
    }

    public static void setWlAuth(String wlAuth) {
        initPrefs();
        prefsEditor.putString(WL_AUTH, wlAuth);
        prefsEditor.apply();
    }

    /**
     * Stored as an int, unlike the other values, which are strings; getSelectedSeat boxes it and
     * returns 0 when nothing was saved.
     */
    public static void setSelectedSeat(int seat) {
        initPrefs();
        prefsEditor.putInt(SELECTED_SEAT, seat);
        prefsEditor.apply();
    }

    public static Integer getSelectedSeat() {
        initPrefs();
        return prefs.getInt(SELECTED_SEAT, 0);
    }

}
