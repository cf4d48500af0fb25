/*
 * Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps), which is not
 * served here and whose map needs Google Play services and a renderer. Only what the app uses.
 */
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * A pin on the map, made by GoogleMap.addMarker. It stays in the map's marker list until
 * removed.
 */
public final class Marker {

    private final String id;
    private final LatLng position;
    private final List<Marker> markers;
    private final View mapView;

    /**
     * @param markers the owning map's marker list; the new marker adds itself to it
     * @param mapView the view the map draws on, redrawn when the marker comes and goes
     */
    public Marker(String id, MarkerOptions options, List<Marker> markers, View mapView) {
        this.id = id;
        this.position = options.getPosition();
        this.markers = markers;
        this.mapView = mapView;
        markers.add(this);
        mapView.invalidate();
    }

    /**
     * Unique within the app run, like the library's "m0", "m1", ...
     */
    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }
}
