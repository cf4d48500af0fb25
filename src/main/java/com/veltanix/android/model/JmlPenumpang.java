/*
 * Pairs one String with one int in public fields; no methods.
 */
package com.veltanix.android.model;

public class JmlPenumpang {

    public String penumpang;
    public int jmlPenumpang;
}
