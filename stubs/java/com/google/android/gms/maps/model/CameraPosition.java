/*
 * Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps), which
 * is not served here and whose map needs Google Play services and a renderer. Only what the app
 * uses.
 */
package com.google.android.gms.maps.model;

/**
 * Where the camera looks: the map centre (target) and the zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
