/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location),
 * which is not served here and needs Google Play services on the device. Only what the app uses.
 */
package com.google.android.gms.location;

/**
 * How often and how precisely the app wants location updates. The stand-in's settings check asks
 * only whether a location source is on, so the values are taken and not kept.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    /**
     * @param millis wished time between updates
     */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    /**
     * @param millis shortest time between updates the app can take
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}
