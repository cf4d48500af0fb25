/*
 * Public-field holder for two strings, nama and icon, without accessors.
 */
package com.veltanix.android.model;

public class PromoAo {

    public String nama;
    public String icon;
}
