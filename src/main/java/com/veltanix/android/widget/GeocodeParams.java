package com.veltanix.android.widget;

import android.location.Geocoder;
import android.location.Location;
import android.widget.EditText;

/**
 * What GeocodeTask needs: the geocoder, the position to look up and the field that receives the
 * address.
 */
public class GeocodeParams {

    private final Geocoder geocoder;
    private final Location location;
    /**
     * Written on the main thread by GeocodeTask.onPostExecute once the lookup ends.
     */
    private final EditText target;

    public GeocodeParams(Geocoder geocoder, Location location, EditText target) {
        this.geocoder = geocoder;
        this.location = location;
        this.target = target;
    }

    public Geocoder getGeocoder() {
        return geocoder;
    }

    public Location getLocation() {
        return location;
    }

    public EditText getTarget() {
        return target;
    }
}
