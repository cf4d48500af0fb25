/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate (Google Play services maps), which is not
 * served here and whose map needs Google Play services and a renderer.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera/animateCamera.
 */
public final class CameraUpdate {

    /**
     * Works out the new camera from the current one and the map view's size in pixels.
     */
    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
