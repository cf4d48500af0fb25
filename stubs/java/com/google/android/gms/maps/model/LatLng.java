/*
 * Stand-in for com.google.android.gms.maps.model.LatLng (Google Play services maps), which is not
 * served here and whose map needs Google Play services and a renderer. Only what the app uses.
 */
package com.google.android.gms.maps.model;

/**
 * A point on the earth in degrees. As in the library, the latitude is clamped to [-90, 90] and the
 * longitude wrapped into [-180, 180).
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        if (-180.0 <= longitude && longitude < 180.0) {
            this.longitude = longitude;
        } else {
            this.longitude = ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        }
    }
}
