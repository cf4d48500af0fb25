package com.veltanix.android.widget;

import android.location.Address;
import android.os.AsyncTask;
import android.widget.EditText;

import java.io.IOException;
import java.util.List;

/**
 * Turns a position into a street address off the main thread and writes it into the EditText of
 * the params. The field keeps its text when the geocoder finds nothing or fails.
 */
public class GeocodeTask extends AsyncTask<GeocodeParams, Void, String> {

    private EditText target;

    @Override
    protected String doInBackground(GeocodeParams... params) {
        GeocodeParams param = params[0];
        // Stored here for onPostExecute; AsyncTask makes fields set in doInBackground visible
        // there. Only params[0] is used.
        target = param.getTarget();
        try {
            // Asks for a single result and shows its first address line.
            List<Address> addresses = param.getGeocoder().getFromLocation(
                    param.getLocation().getLatitude(), param.getLocation().getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String address) {
        // null covers no result, a failure and a missing address line.
        if (address != null) {
            target.setText(address);
        }
    }
}
