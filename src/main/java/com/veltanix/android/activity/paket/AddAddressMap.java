/*
 * Lets the user pick an address on a map and returns it to the caller. onCreate asks for fine
 * location permission, wires the field and buttons, requests the map and starts a
 * location-settings check. onMapReady and the settings callback each centre the camera on a
 * position from GpsHelper or on the map's own location. The user moves the map under a fixed pin.
 * Tapping the pin row turns on reverse geocoding of the map centre each time the camera stops. The
 * confirm button drops a marker and fills the field, and save returns the centre's coordinates and
 * first address line with RESULT_OK.
 */
package com.veltanix.android.activity.paket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.GeocodeTask;
import com.veltanix.android.widget.GeocodeParams;
import com.veltanix.android.widget.GpsHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddAddressMap extends BaseActivity implements OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    /**
     * Rebuilt by each fetch method. latitude and longitude hold its last reading, and 0.0 in
     * either one is treated as no reading.
     */
    private GpsHelper gpsTracker;
    private double latitude;
    private double longitude;

    private GoogleApiClient apiClient;
    private GoogleMap googleMap;
    private EditText addressEdit;
    private TextView confirmLocationButton;
    private Marker marker;
    private CardView menuCard;
    private RelativeLayout pinLayout;
    private LinearLayout locationLayout;
    private ImageView clearButton;
    private Button saveButton;
    private Toolbar toolbar;

    /**
     * Id of the marker the confirm button added, so the pin and clear actions remove only that
     * marker.
     */
    private String markerId;

    // request the fine location permission if it is not granted yet
    private boolean checkLocationPermission() {
        int locationPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Request code 1 is the one onRequestPermissionsResult checks. onCreate does not use
            // the returned value and relies on that callback instead.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Hides the keyboard through the view that holds focus after the field lets go of it. With no
     * focused view, only the menu card and the save button are hidden.
     */
    private void hideKeyboardAndMenu() {
        addressEdit.clearFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        menuCard.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    /**
     * Reads one position from a new GpsHelper when a network is available. With no network the
     * helper is stopped, and latitude and longitude keep their old values, which are 0.0 on first
     * use.
     */
    private void fetchGpsLocation() {
        gpsTracker = new GpsHelper(this);
        if (UiUtils.isNetworkAvailable()) {
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();

                AppLog.printInfo("gps", latitude + " - " + longitude);
            } else {
                AppLog.printInfo("gps", "on gps failed, please check");
            }
        } else {
            AppLog.printInfo("Demo Transit","no connection");
            if (gpsTracker != null) {
                gpsTracker.stopUsingGps();
            }
        }
    }

    /**
     * Same steps as fetchGpsLocation with different log text. Both callers use it as a second try
     * when the first read left a coordinate at 0.0.
     */
    private void fetchWifiLocation() {
        gpsTracker = new GpsHelper(this);
        if (UiUtils.isNetworkAvailable()) {
            if (gpsTracker.canGetLocation()) {
                latitude = gpsTracker.getLatitude();
                longitude = gpsTracker.getLongitude();

                AppLog.printInfo("Demo Transit", "wifi " + latitude + " - " + longitude);
            } else {
                AppLog.printInfo("Demo Transit","wifi on gps failed, please check");
            }
        } else {
            AppLog.printInfo("Demo Transit","wifi no connection");
            if (gpsTracker != null) {
                gpsTracker.stopUsingGps();
            }
        }
    }

    /**
     * state "1" returns the result and closes the screen. "2" only fills the field and shows the
     * save button. Any other value does the lookup and nothing more.
     */
    private void returnAddress(String state) {
        String resultAddress = "";
        LatLng latLng = googleMap.getCameraPosition().target;
        Location mylocation = new Location("");
        mylocation.setLatitude(latLng.latitude);
        mylocation.setLongitude(latLng.longitude);
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            // A failed lookup, or a point with no address, leaves resultAddress empty. Geocoding
            // runs on the main thread.
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                // The first address line of the first result becomes the returned address.
                resultAddress = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state2 = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (state.equals("1")) {
            Intent resultIntent = new Intent();
            // Coordinates go back as strings built by concatenation, so -6.2 becomes "-6.2",
            // matching the string extras AddAddressActivity reads.
            resultIntent.putExtra("latitude", "" + latLng.latitude);
            resultIntent.putExtra("longitude", "" + latLng.longitude);
            resultIntent.putExtra("address", resultAddress);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (state.equals("2")) {
            addressEdit.setText(resultAddress);
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only while apiClient is null. It builds and connects the client, then checks the device
     * location settings against a high-accuracy request with a 30 s interval and a 5 s fastest
     * interval.
     */
    private void startLocationUpdates() {
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            apiClient = builder.build();
            apiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);

            LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(locationRequest);
            settingsBuilder.setAlwaysShow(true);

            LocationServices.SettingsApi.checkLocationSettings(apiClient, settingsBuilder.build()).setResultCallback(locationSettingsResult -> {
                final Status s = locationSettingsResult.getStatus();
                locationSettingsResult.getLocationSettingsStates();

                switch (s.getStatusCode()) {
                    // With the settings met, a position is read from GpsHelper and tried once more
                    // when a coordinate is 0.0. The camera is centred on it at zoom 18, and the
                    // map's own location wins if it already has one.
                    case LocationSettingsStatusCodes.SUCCESS:
                        fetchGpsLocation();
                        // Either coordinate being exactly 0.0 counts as no fix, so the second read
                        // is tried.
                        if ((latitude == 0.0) || (longitude == 0.0)) {
                            fetchWifiLocation();
                        }

                        LatLng currentLocation = new LatLng(latitude, longitude);
                        // ask central align
                        if (googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
                        }

                        // use a gps location
                        if (googleMap != null) {
                            // Without either location permission the callback stops after the
                            // first camera move, before the my-location layer is turned on.
                            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                               return;
                            }
                            googleMap.setMyLocationEnabled(true);

                            Location myLocation = googleMap.getMyLocation();
                            if (myLocation != null) {
                                LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                                // ask central align
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                            }
                        }
                        break;
                    // The settings dialog's result is delivered with request code 1000. A failure
                    // to show the dialog is dropped, and any other status code does nothing.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult().
                            s.startResolutionForResult(AddAddressMap.this, 1000);
                        } catch (IntentSender.SendIntentException e) {
                            //ignore the error.
                        }
                        break;
                }
            });
        }
    }

    /**
     * Replaces the camera-idle listener, so from the first tap on the pin row onward, every stop
     * of the camera starts a GeocodeTask for the centre that writes into addressEdit. Calling it
     * again only swaps in an equal listener.
     */
    private void reverseGeocodeCenter() {
        googleMap.setOnCameraIdleListener(
                () -> {
                    LatLng latLng = googleMap.getCameraPosition().target; // map center
                    Location addressLocation = new Location("");
                    addressLocation.setLatitude(latLng.latitude);
                    addressLocation.setLongitude(latLng.longitude);

                    new GeocodeTask().execute(new GeocodeParams(new Geocoder(this), addressLocation, addressEdit));
                });

    }

    /**
     * fetch latlng and fill into edit
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the permission check, so onRequestPermissionsResult can run
        // this method again with it.
        this.googleMap = googleMap;
        // Without location permission the confirm button gets its listener only when it is allowed.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        // The camera first goes to the GpsHelper fix at zoom 18, then to the map's own location
        // when it already has one. With no fix at all, both coordinates are 0.0 and the camera
        // goes to 0,0.
        fetchGpsLocation();
        if ((latitude == 0.0) || (longitude == 0.0)) {
            fetchWifiLocation();
        }

        LatLng currentLocation = new LatLng(latitude, longitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));

        Location myLocation = googleMap.getMyLocation();
        if (myLocation != null) {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }

        // Each run of onMapReady sets a fresh listener. On a click, a marker with the custom icon
        // is built at the centre, the field is filled through returnAddress("2") and the location
        // row is hidden. Then the marker is added and its id kept.
        confirmLocationButton.setOnClickListener(v -> {
            LatLng location = this.googleMap.getCameraPosition().target;
            MarkerOptions markerRecipient = new MarkerOptions();
            markerRecipient.position(location);
            markerRecipient.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_1custom));

            returnAddress("2");
            locationLayout.setVisibility(View.GONE);

            marker = this.googleMap.addMarker(markerRecipient);
            markerId = marker.getId();
        });
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_map);
        toolbar = findViewById(R.id.toolbar);
        addressEdit = findViewById(R.id.edtAlamat);
        confirmLocationButton = findViewById(R.id.btn_location);
        menuCard = findViewById(R.id.card_menu_map);
        pinLayout = findViewById(R.id.lin_pin_address);
        locationLayout = findViewById(R.id.location);
        clearButton = findViewById(R.id.btn_clear);
        saveButton = findViewById(R.id.btn_save);

        UiUtils.setupToolbar(toolbar, "Detail Alamat", this);

        // Runtime permission requests exist from Android 6.0 on; earlier versions grant
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

        // Focusing the field shows the menu card, and hideKeyboardAndMenu hides it again.
        addressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuCard.setVisibility(View.VISIBLE);
            }
        });

        // Turns on reverse geocoding and shows the location row, then hides the keyboard and menu.
        // It also removes the marker from the last confirm, so a new spot can be picked.
        pinLayout.setOnClickListener(v -> {
            reverseGeocodeCenter();
            locationLayout.setVisibility(View.VISIBLE);
            hideKeyboardAndMenu();

            if (marker != null) {
                if (marker.getId().equals(markerId)) {
                    marker.remove();
                }
            }
        });

        // Empties the field and removes the confirmed marker; the camera-idle listener stays in
        // place.
        clearButton.setOnClickListener(v -> {
            addressEdit.setText("");
            if (marker != null) {
                if (marker.getId().equals(markerId)) {
                    marker.remove();
                }
            }
        });

        saveButton.setOnClickListener(v -> returnAddress("1"));

        // getMapAsync calls onMapReady later, so googleMap can still be null for the rest of
        // onCreate, which is why the settings callback checks it.
        SupportMapFragment mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);

        View locationButton = ((View) mapFragment.getView().findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // The view found above is moved from the top to the bottom of its RelativeLayout, with
        // margins of 30 pixels on the right and bottom.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 30, 30);

        // Runs after the map was requested, so its settings callback may find googleMap already
        // set or still null.
        startLocationUpdates();
    }

    @Override
    public void onDestroy() {
        // Disconnects the client that startLocationUpdates built, if one was built.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The map set itself up without the location; once it is allowed, it is set up again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && googleMap != null) {
            onMapReady(googleMap);
        }
    }

    /**
     * These callbacks are required by the implemented interfaces; nothing is done in them.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
