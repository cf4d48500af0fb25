/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (Google Play services
 * location), which is not served here. SUCCESS (0) and RESOLUTION_REQUIRED (6) come from the real
 * CommonStatusCodes of play-services-basement.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/**
 * Status codes of a location settings check.
 */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
