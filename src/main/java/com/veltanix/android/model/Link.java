/*
 * Holds thirty-five String settings, each with its own getter and setter and no other logic. Most
 * fields start null, but seven get starting values in their declaration, so their getters return a
 * value even before any setter runs. Values that act as on/off switches, such as fb_active or
 * is_popup_active, are strings, so callers compare text rather than booleans and must expect any
 * text at all.
 */
package com.veltanix.android.model;

public class Link {

    /**
     * base_url_wl, wl_auth, base_url, event_url, image_popup and link_wa start as empty strings,
     * and is_popup_active starts as "0"; every other field starts null. Code that reads only these
     * seven can call String methods on them without a null check, but only until a setter stores
     * null, since no setter guards against it.
     */
    private String base_url_wl = "", wl_auth = "", base_url = "", url_facebook, url_instagram, url_twitter, url_about, url_privacy, url_nearby, url_payment_method, url_web, url_external, url_internal, url_malltomall, event_url = "", version_code, fb_active, twit_active, insta_active, web_active, syarat_ketentuan, share_app, notice_color, notice_text, notice_url, is_popup_active = "0", image_popup = "", link_wa = "", id_facebook, id_twitter, id_instagram, notice_active, notice_text_color, notice_text_en, notice_iswebview;

    /**
     * Returns the empty starting value, not null, when setBase_url was never called.
     */
    public String getBase_url() {
        return base_url;
    }

    public String getBase_url_wl() {
        return base_url_wl;
    }

    public String getEvent_url() {
        return event_url;
    }

    public String getFb_active() {
        return fb_active;
    }

    public String getId_facebook() {
        return id_facebook;
    }

    public String getId_instagram() {
        return id_instagram;
    }

    public String getId_twitter() {
        return id_twitter;
    }

    public String getImage_popup() {
        return image_popup;
    }

    public String getInsta_active() {
        return insta_active;
    }

    /**
     * Starts at "0" rather than null, so a caller can compare the returned value with equals
     * before any setter runs.
     */
    public String getIs_popup_active() {
        return is_popup_active;
    }

    public String getLink_wa() {
        return link_wa;
    }

    /**
     * Unlike is_popup_active, notice_active has no starting value and reads null until set. The
     * same holds for fb_active, twit_active, insta_active and web_active.
     */
    public String getNotice_active() {
        return notice_active;
    }

    public String getNotice_color() {
        return notice_color;
    }

    public String getNotice_iswebview() {
        return notice_iswebview;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public String getNotice_text_color() {
        return notice_text_color;
    }

    public String getNotice_text_en() {
        return notice_text_en;
    }

    public String getNotice_url() {
        return notice_url;
    }

    public String getShare_app() {
        return share_app;
    }

    public String getSyarat_ketentuan() {
        return syarat_ketentuan;
    }

    public String getTwit_active() {
        return twit_active;
    }

    public String getUrl_about() {
        return url_about;
    }

    public String getUrl_external() {
        return url_external;
    }

    public String getUrl_facebook() {
        return url_facebook;
    }

    public String getUrl_instagram() {
        return url_instagram;
    }

    public String getUrl_internal() {
        return url_internal;
    }

    public String getUrl_malltomall() {
        return url_malltomall;
    }

    public String getUrl_nearby() {
        return url_nearby;
    }

    public String getUrl_payment_method() {
        return url_payment_method;
    }

    public String getUrl_privacy() {
        return url_privacy;
    }

    public String getUrl_twitter() {
        return url_twitter;
    }

    public String getUrl_web() {
        return url_web;
    }

    /**
     * version_code is text, so comparing it with a numeric version needs a parse that can fail on
     * null or non-digit input.
     */
    public String getVersion_code() {
        return version_code;
    }

    public String getWeb_active() {
        return web_active;
    }

    public String getWl_auth() {
        return wl_auth;
    }

    /**
     * Accepts null, which replaces the empty starting value and makes later getBase_url calls
     * return null.
     */
    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setBase_url_wl(String base_url_wl) {
        this.base_url_wl = base_url_wl;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    public void setFb_active(String fb_active) {
        this.fb_active = fb_active;
    }

    public void setId_facebook(String id_facebook) {
        this.id_facebook = id_facebook;
    }

    public void setId_instagram(String id_instagram) {
        this.id_instagram = id_instagram;
    }

    public void setId_twitter(String id_twitter) {
        this.id_twitter = id_twitter;
    }

    public void setImage_popup(String image_popup) {
        this.image_popup = image_popup;
    }

    public void setInsta_active(String insta_active) {
        this.insta_active = insta_active;
    }

    /**
     * Any string is accepted; nothing limits it to "0" or to another fixed set.
     */
    public void setIs_popup_active(String is_popup_active) {
        this.is_popup_active = is_popup_active;
    }

    public void setLink_wa(String link_wa) {
        this.link_wa = link_wa;
    }

    public void setNotice_active(String notice_active) {
        this.notice_active = notice_active;
    }

    public void setNotice_color(String notice_color) {
        this.notice_color = notice_color;
    }

    public void setNotice_iswebview(String notice_iswebview) {
        this.notice_iswebview = notice_iswebview;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public void setNotice_text_color(String notice_text_color) {
        this.notice_text_color = notice_text_color;
    }

    public void setNotice_text_en(String notice_text_en) {
        this.notice_text_en = notice_text_en;
    }

    public void setNotice_url(String notice_url) {
        this.notice_url = notice_url;
    }

    public void setShare_app(String share_app) {
        this.share_app = share_app;
    }

    public void setSyarat_ketentuan(String syarat_ketentuan) {
        this.syarat_ketentuan = syarat_ketentuan;
    }

    public void setTwit_active(String twit_active) {
        this.twit_active = twit_active;
    }

    public void setUrl_about(String url_about) {
        this.url_about = url_about;
    }

    public void setUrl_external(String url_external) {
        this.url_external = url_external;
    }

    public void setUrl_facebook(String url_facebook) {
        this.url_facebook = url_facebook;
    }

    public void setUrl_instagram(String url_instagram) {
        this.url_instagram = url_instagram;
    }

    public void setUrl_internal(String url_internal) {
        this.url_internal = url_internal;
    }

    public void setUrl_malltomall(String url_malltomall) {
        this.url_malltomall = url_malltomall;
    }

    public void setUrl_nearby(String url_nearby) {
        this.url_nearby = url_nearby;
    }

    public void setUrl_payment_method(String url_payment_method) {
        this.url_payment_method = url_payment_method;
    }

    public void setUrl_privacy(String url_privacy) {
        this.url_privacy = url_privacy;
    }

    public void setUrl_twitter(String url_twitter) {
        this.url_twitter = url_twitter;
    }

    public void setUrl_web(String url_web) {
        this.url_web = url_web;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setWeb_active(String web_active) {
        this.web_active = web_active;
    }

    /**
     * Like the other setters, it stores the value directly, so wl_auth loses its empty starting
     * value if null is passed.
     */
    public void setWl_auth(String wl_auth) {
        this.wl_auth = wl_auth;
    }
}
