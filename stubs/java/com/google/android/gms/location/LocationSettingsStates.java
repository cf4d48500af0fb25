/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates (Google Play services
 * location), which is not served here and needs Google Play services on the device. Only what the
 * app uses.
 */
package com.google.android.gms.location;

/**
 * Which location sources the device has switched on, as found by a settings check.
 */
public final class LocationSettingsStates {

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }
}
