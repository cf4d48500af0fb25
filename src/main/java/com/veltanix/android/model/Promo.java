/*
 * Plain public-field holder for three strings: nama, icon and url.
 */
package com.veltanix.android.model;

public class Promo {
    public String nama;
    public String icon;
    public String url;
}
