/*
 * Plain holder for a notice's settings: text in two variants (text and text_en), a url, two color
 * strings and two switch values, all read and written through simple accessors.
 */
package com.veltanix.android.model;

public class NoticeParams {

    /**
     * Every field is a String, including active and iswebview, so callers compare text rather than
     * test a boolean, and unset fields are null.
     */
    private String active;
    private String color;
    private String text;
    private String text_en;
    private String url;
    private String iswebview;
    private String textcolor;

    public String getActive() {
        return active;
    }

    public String getColor() {
        return color;
    }

    public String getIswebview() {
        return iswebview;
    }

    public String getText() {
        return text;
    }

    public String getText_en() {
        return text_en;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public String getUrl() {
        return url;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIswebview(String iswebview) {
        this.iswebview = iswebview;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_en(String text_en) {
        this.text_en = text_en;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
