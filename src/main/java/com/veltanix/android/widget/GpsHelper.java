package com.veltanix.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Reads the device position from LocationManager, GPS first, else the network provider. The
 * position is taken once at construction (the last known fix) and kept up to date until
 * stopUsingGps; latitude and longitude are 0.0 while there is no fix.
 */
public class GpsHelper implements LocationListener {

    /**
     * Passed to requestLocationUpdates: updates come at most about once per 60 s, and only after a
     * move of 10 m or more.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final LocationManager locationManager;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GpsHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Without the location permission the providers cannot be used, and canGetLocation stays
     * false.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            return;
        }

        // GPS wins when both providers are enabled; updates are requested from this one provider
        // only.
        String provider = gpsEnabled ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        Location location;
        try {
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            location = locationManager.getLastKnownLocation(provider);
            // The network fallback is read only when GPS was chosen and network is also enabled;
            // with network alone it already was the provider.
            if (location == null && gpsEnabled && networkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // Set even when neither provider has a last fix, so canGetLocation can be true while
            // both coordinates are still 0.0.
            canGetLocation = true;
        } catch (SecurityException e) {
            // Without permission canGetLocation stays false and no updates are registered.
            e.printStackTrace();
            return;
        }

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Stops the location updates started at construction.
     */
    public void stopUsingGps() {
        // The coordinates keep their last values after this.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Both coordinates are replaced together on each update.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
