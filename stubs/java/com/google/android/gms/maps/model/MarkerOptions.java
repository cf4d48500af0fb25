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

    public MarkerOptions position(LatLng position) {
        // The library rejects a null position with IllegalArgumentException; this stub keeps it.
        this.position = position;
        return this;
    }

    /**
     * Taken as the library takes it and not kept: the stand-in map draws every marker as the same
     * pin.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
