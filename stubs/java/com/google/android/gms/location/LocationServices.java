/*
 * Stand-in for com.google.android.gms.location.LocationServices (Google Play services location),
 * which is not served here and needs Google Play services on the device. The settings check asks
 * Android's own LocationManager instead. Only what the app uses.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Entry point of the location APIs.
 */
public final class LocationServices {

    /** Added to a GoogleApiClient to use the location APIs. */
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>();

    /**
     * The settings check: SUCCESS while the GPS or the network provider is switched on,
     * RESOLUTION_REQUIRED (its resolution opens the system location settings) while both are off.
     * The result is taken when the check is asked for and handed to the callback from the main
     * looper.
     */
    public static final SettingsApi SettingsApi = (client, locationSettingsRequest) -> {
        Context context = client.getContext();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Status status;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            status = new Status(LocationSettingsStatusCodes.SUCCESS);
        } else {
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            status = new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution);
        }
        LocationSettingsResult result = new LocationSettingsResult(status, new LocationSettingsStates());

        return new PendingResult<LocationSettingsResult>() {
            @Override
            public void setResultCallback(ResultCallback<? super LocationSettingsResult> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
            }
        };
    };

    private LocationServices() {
    }
}
