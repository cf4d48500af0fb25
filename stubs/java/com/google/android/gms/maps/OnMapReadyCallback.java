/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback (Google Play services maps), which
 * is not served here and whose map needs Google Play services and a renderer.
 */
package com.google.android.gms.maps;

/**
 * Called back on the main thread once the map of a SupportMapFragment can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
