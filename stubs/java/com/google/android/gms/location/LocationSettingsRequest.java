/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services
 * location), which is not served here and needs Google Play services on the device. Only what the
 * app uses.
 */
package com.google.android.gms.location;

/**
 * The location requests whose device settings SettingsApi.checkLocationSettings checks. The
 * stand-in's check asks only whether a location source is on, so the requests and the dialog
 * choice are taken and not kept.
 */
public final class LocationSettingsRequest {

    private LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
