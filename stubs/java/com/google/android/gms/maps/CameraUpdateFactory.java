/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Play services maps), which
 * is not served here and whose map needs Google Play services and a renderer. Only what the app
 * uses.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera moves.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centres the map on latLng at the given zoom level.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) ->
                CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    /**
     * Centres the map on the bounds at the largest zoom that shows all of them inside the view
     * less padding pixels on every side. Before the map view has a size only the centre is
     * moved.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            // The library throws IllegalStateException for a map not yet laid out. This keeps the
            // zoom and moves only the centre.
            if (width == 0 || height == 0) {
                return CameraPosition.fromLatLngZoom(bounds.getCenter(), current.zoom);
            }
            // Size of the bounds in pixels at zoom 0; each zoom level doubles it.
            double worldSize = GoogleMap.worldSize(0, density);
            double spanX = GoogleMap.toWorldX(bounds.northeast.longitude, worldSize)
                    - GoogleMap.toWorldX(bounds.southwest.longitude, worldSize);
            double spanY = GoogleMap.toWorldY(bounds.southwest.latitude, worldSize)
                    - GoogleMap.toWorldY(bounds.northeast.latitude, worldSize);
            double availableX = Math.max(1, width - 2 * padding);
            double availableY = Math.max(1, height - 2 * padding);
            double zoom = Math.min(Math.log(availableX / spanX), Math.log(availableY / spanY))
                    / Math.log(2);
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), (float) zoom);
        });
    }
}
