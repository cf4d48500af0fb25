/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services
 * location), which is not served here and needs Google Play services on the device. Only what the
 * app uses.
 */
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

/**
 * The location requests whose device settings SettingsApi.checkLocationSettings checks.
 */
public final class LocationSettingsRequest {

    private final List<LocationRequest> locationRequests;
    /** Whether the settings dialog leaves out its "never" choice. */
    private final boolean alwaysShow;

    private LocationSettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow) {
        this.locationRequests = locationRequests;
        this.alwaysShow = alwaysShow;
    }

    public static final class Builder {

        private final List<LocationRequest> locationRequests = new ArrayList<>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            locationRequests.add(request);
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            alwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(new ArrayList<>(locationRequests), alwaysShow);
        }
    }
}
