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
     * An image from a drawable resource of the app.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
