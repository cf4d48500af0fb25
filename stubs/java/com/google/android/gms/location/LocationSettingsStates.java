/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates (Google Play services
 * location), which is not served here and needs Google Play services on the device. The app takes
 * it from the settings result and reads nothing from it, so it carries nothing.
 */
package com.google.android.gms.location;

/**
 * Which location sources the device has switched on, as found by a settings check.
 */
public final class LocationSettingsStates {

    LocationSettingsStates() {
    }
}
