/*
 * Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location),
 * which is not served here and needs Google Play services on the device. Only what the app uses.
 */
package com.google.android.gms.location;

/**
 * How often and how precisely the app wants location updates.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority;
    private long interval;
    private long fastestInterval;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * @param millis wished time between updates
     */
    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    /**
     * @param millis shortest time between updates the app can take
     */
    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
