/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps),
 * which is not served here and whose map needs Google Play services and a renderer.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image, opaque to the app as in the library; made by BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
