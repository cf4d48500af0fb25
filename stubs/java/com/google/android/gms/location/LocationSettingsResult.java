/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResult (Google Play services
 * location), which is not served here and needs Google Play services on the device. Only what the
 * app uses.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * The answer of SettingsApi.checkLocationSettings: a status (SUCCESS or RESOLUTION_REQUIRED, see
 * LocationSettingsStatusCodes) and the states found.
 */
public final class LocationSettingsResult implements Result {

    private final Status status;
    private final LocationSettingsStates locationSettingsStates;

    public LocationSettingsResult(Status status, LocationSettingsStates locationSettingsStates) {
        this.status = status;
        this.locationSettingsStates = locationSettingsStates;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return locationSettingsStates;
    }
}
