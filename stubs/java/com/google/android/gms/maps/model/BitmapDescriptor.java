/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps),
 * which is not served here and whose map needs Google Play services and a renderer.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image, opaque to the app as in the library; made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    /** The drawable it was made from; the stand-in map has no renderer and draws a plain pin. */
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
