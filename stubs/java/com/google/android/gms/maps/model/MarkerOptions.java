/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions (Google Play services maps), which
 * is not served here and whose map needs Google Play services and a renderer. Only what the app
 * uses.
 */
package com.google.android.gms.maps.model;

/**
 * What a marker is made of, handed to GoogleMap.addMarker.
 */
public final class MarkerOptions {

    private LatLng position;
    /** Taken as the library takes it; the stand-in map draws every marker as the same pin. */
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
