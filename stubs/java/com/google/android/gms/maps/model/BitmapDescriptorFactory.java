/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services
 * maps), which is not served here and whose map needs Google Play services and a renderer. Only
 * what the app uses.
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker images.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * An image from a drawable resource of the app; the stand-in map has no renderer and draws a
     * plain pin, so the resource is not kept.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
