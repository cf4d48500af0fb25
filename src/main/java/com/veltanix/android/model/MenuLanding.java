/*
 * Pairs an int with a String in public fields; no methods.
 */
package com.veltanix.android.model;

public class MenuLanding {

    public int img;
    public String name;
}
