/*
 * Stand-in for com.google.android.gms.location.SettingsApi (Google Play services location), which
 * is not served here and needs Google Play services on the device. Only what the app uses.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * Checks whether the device's location settings meet a request; got as
 * LocationServices.SettingsApi.
 */
public interface SettingsApi {

    PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest locationSettingsRequest);
}
