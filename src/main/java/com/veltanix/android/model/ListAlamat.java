package com.veltanix.android.model;

/**
 * One saved delivery address as the address list returns it. lat and lon stay text, as they are
 * passed on as String extras.
 */
public class ListAlamat {

    /**
     * Field names match the keys of each address in the reply; a missing key leaves its field
     * null.
     */
    private String label;
    private String alamat;
    private String lat;
    private String lon;

    public String getLabel() {
        return label;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
