/*
 * Lets a user place a parcel's sender and receiver points on a map and then request a priced
 * service for it. Points come from the camera center, from address screens returned through
 * onActivityResult, or from an outlet picker; updateAddressFromLatLng reverse-geocodes each one,
 * checks it against circular service areas and drops a marker. The sender check records
 * serviceCity, which the receiver check and the receiver field's camera jump both read, so the
 * sender must be set first. Once both points exist, the next button opens a bottom sheet that
 * loads services, quotes a price into shared fields and forwards everything to PaketActivity.
 */
package com.veltanix.android.activity.paket;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.adapter.BoxTypeAdapter;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.api.ApiService;
import com.veltanix.android.api.RetrofitClient;
import com.veltanix.android.model.DataPaket;
import com.veltanix.android.model.HargaPaket;
import com.veltanix.android.model.JenisLayanan;
import com.veltanix.android.response.HargaPaketResponse;
import com.veltanix.android.response.LayananPaketResponse;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.FormatUtils;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.widget.GeocodeParams;
import com.veltanix.android.widget.GeocodeTask;
import com.veltanix.android.widget.GpsHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapPaketActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {

    /**
     * Side the pin option works on: "1" is sender, "2" is receiver. The two address fields' focus
     * listeners set it. The pin option itself and both clear buttons reset it to "1".
     */
    private String pinSide = "1";
    /**
     * Side that onActivityResult and updateAddressFromLatLng fill: "1" is sender, "2" is receiver.
     * Only the two address fields' focus listeners change it, so unlike pinSide it keeps its value
     * after a pin.
     */
    private String pinMode = "1";
    private PaketDataFragment addressFragment;
    private EditText senderAddressEdit;
    private EditText receiverAddressEdit;
    private LinearLayout senderLayout;
    private LinearLayout receiverLayout;
    private TextView senderButton;
    private TextView receiverButton;
    private Button nextButton;
    private View fadeView;
    private ImageView clearSenderButton;
    private ImageView clearReceiverButton;
    private CardView menuCard;
    private ImageView pinIcon;
    private RelativeLayout addAddressLayout;
    private RelativeLayout pinAddressLayout;
    private RelativeLayout addNewAddressLayout;
    private RelativeLayout pickOutletLayout;
    private RecyclerView serviceRecyclerView;
    BoxTypeAdapter serviceAdapter;
    JenisLayanan selectedService;
    private Button sheetNextButton;
    /**
     * Ids of the markers last placed by updateAddressFromLatLng, stored together with them; the
     * removal handlers compare against these before calling remove.
     */
    private String senderMarkerId;
    private String receiverMarkerId;
    private String senderPostalCode;
    private String receiverPostalCode;
    /**
     * Coordinates kept as strings, as written by updateAddressFromLatLng or onActivityResult. They
     * go to the price request and PaketActivity, and the outlet handler parses the sender pair
     * back with Double.parseDouble.
     */
    private String senderLatitude;
    private String senderLongitude;
    private String receiverLatitude;
    private String receiverLongitude;
    private LatLng senderLatLng;
    private LatLng receiverLatLng;
    private GoogleMap googleMap;
    private GoogleApiClient googleApiClient;
    private GpsHelper gpsHelper;
    private Marker senderMarker;
    private Marker receiverMarker;
    private ProgressDialog progressDialog;
    /**
     * City group of the last accepted sender point, "Bandung" or "Jakarta", set only by
     * isInServiceArea. It stays empty until then, and an empty value makes isInReceiverArea reject
     * every point.
     */
    private String serviceCity = "";

    /**
     * Holds the disposables of the service-list and price requests.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    //FIREBASE
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference priceReference;

    /**
     * Device position from GpsHelper; 0.0 in either coordinate is read as no fix and triggers the
     * second lookup.
     */
    private double currentLatitude, currentLongitude;
    /**
     * Last quote and delivery choice. onServiceSelected writes the price parts and their sum.
     * diantar is 1 after an address or pin option and 0 after the outlet option. onClick forwards
     * all of them.
     */
    private Integer hargaTotal = 0, kodeLayanan = 0, diantar = 0, hargaPaket = 0, chargeDiantar = 0, chargeDijemput = 0;

    //CARGO
    EditText weightEdit;
    TextView priceText;
    private EditText noteEdit;

    /**
     * Runs once, because the null check on googleApiClient keeps later calls from building a
     * second client. It connects the client, then asks the settings API whether high-accuracy
     * updates are possible every 30000 ms, and at most every 30000 / 6 = 5000 ms.
     */
    private void startLocationUpdates() {
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
            builder.addApi(LocationServices.API);
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            this.googleApiClient = builder.build();
            this.googleApiClient.connect();
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(30000);
            mLocationRequest.setFastestInterval(30000 / 6);
            LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
            settingsBuilder.addLocationRequest(mLocationRequest);
            settingsBuilder.setAlwaysShow(true);
            // The callback runs later. On SUCCESS it centers the map the way onMapReady does. On
            // RESOLUTION_REQUIRED it shows the system dialog under request code 1000, which
            // onActivityResult passes only to super.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsBuilder.build());
            result.setResultCallback(locationSettingsResult -> {
                Status status = locationSettingsResult.getStatus();
                final LocationSettingsStates LS_state = locationSettingsResult.getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        fetchGpsLocation();
                        // A zero coordinate means GpsHelper gave no fix, so the second helper is
                        // tried. If both fail, the camera goes to 0,0 until the map's own location
                        // is used below.
                        if (currentLatitude == 0.0 || currentLongitude == 0.0) {
                            fetchWifiLocation();
                        }
                        LatLng currentLocation = new LatLng(currentLatitude, currentLongitude);
                        if (googleMap != null) {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18f));
                        }
                        if (googleMap != null) {
                            // setMyLocationEnabled needs a granted location permission, so without
                            // one the callback stops here, after the first camera move.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            googleMap.setMyLocationEnabled(true);
                            // getMyLocation is null until the my-location layer has a fix, so the
                            // second, more exact camera move happens only when one exists.
                            Location myLocation = googleMap.getMyLocation();
                            if (myLocation != null) {
                                LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18f));
                            }
                        }
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(this, 1000);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                }
            });
        }
    }

    private void showServices(LayananPaketResponse response) {
        // Called from loadServices on the main thread. serviceAdapter must already be the current
        // sheet's adapter, which the sheet builder creates before it calls loadServices.
        serviceAdapter.setBoxTypes(response.getDaytrans().getResult());
        serviceRecyclerView.setAdapter(serviceAdapter);
    }

    /**
     * Reverse-geocodes a point and applies it to one side; a null point means the camera center.
     * The sender side is chosen when the sender pin layout is visible or pinMode is "1", otherwise
     * the receiver side. An accepted point fills the field, postal code and coordinate strings,
     * adds a marker and hides the pin layout. A rejected point only shows a toast. A Geocoder
     * IOException is printed and leaves all state unchanged.
     */
    private void updateAddressFromLatLng(LatLng latLng) {
        if (latLng == null) {
            latLng = googleMap.getCameraPosition().target;
        }

        Location mLastLocation = new Location("");
        mLastLocation.setLatitude(latLng.latitude);
        mLastLocation.setLongitude(latLng.longitude);

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> listAddresses = null;
        try {
            // Asks for at most one result. A point with no address changes nothing.
            listAddresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (listAddresses == null || listAddresses.isEmpty()) {
                return;
            }

            String address = listAddresses.get(0).getAddressLine(0);
            String city = listAddresses.get(0).getLocality();
            String state = listAddresses.get(0).getAdminArea();
            String country = listAddresses.get(0).getCountryName();
            String postalCode = listAddresses.get(0).getPostalCode();
            String knownName = listAddresses.get(0).getFeatureName();


            if (senderLayout.getVisibility() == View.VISIBLE || pinMode.equals("1")) {
                // isInServiceArea also stores serviceCity here, so a new sender point can change
                // which receiver points pass afterwards.
                if (isInServiceArea(latLng.latitude, latLng.longitude)) {
                    senderAddressEdit.setText(address);
                    senderPostalCode = postalCode;
                    senderLatitude = String.valueOf(latLng.latitude);
                    senderLongitude = String.valueOf(latLng.longitude);
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);
                    options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_1custom));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
                    // A new marker is added on each accepted pick. Only the one stored here can
                    // later be removed by the pin and clear handlers.
                    senderMarker = googleMap.addMarker(options);
                    senderMarkerId = senderMarker.getId();

                    // Both address fields must be non-empty, and the receiver must have its marker
                    // (a returned address outside the area has none), before the camera is fitted
                    // to both markers.
                    if (!senderAddressEdit.getText().toString().equals("") && !receiverAddressEdit.getText().toString().equals("") && receiverMarker != null) {
                        nextButton.setVisibility(View.VISIBLE);
                        LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
                        builder2.include(senderMarker.getPosition());
                        builder2.include(receiverMarker.getPosition());
                        LatLngBounds bounds2 = builder2.build();
                        //menetukan posisi map
                        int padding2 = 200;
                        // The 200 px padding keeps both markers away from the screen edges once
                        // the camera fits them.
                        CameraUpdate cu2 = CameraUpdateFactory.newLatLngBounds(bounds2, padding2);
                        googleMap.animateCamera(cu2);

                    } else {
                        nextButton.setVisibility(View.GONE);
                    }

                    senderLayout.setVisibility(View.GONE);
                } else {
                    UiUtils.showToast("Saat ini layanan paket hanya dari Bandung-Jakarta/Tangerang atau sebaliknya");
                }
            } else if (receiverLayout.getVisibility() == View.VISIBLE || pinMode.equals("2")) {
                // The receiver test depends on the sender's serviceCity. With "Bandung", a point
                // at the Jakarta origin is 0 km away, which is within 15 km, so it passes, while a
                // Bandung point fails.
                if (isInReceiverArea(latLng.latitude, latLng.longitude)) {
                    receiverAddressEdit.setText(address);
                    receiverPostalCode = postalCode;
                    receiverLatitude = String.valueOf(latLng.latitude);
                    receiverLongitude = String.valueOf(latLng.longitude);
                    MarkerOptions options2 = new MarkerOptions();
                    options2.position(latLng);
                    options2.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_2custom));
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f));
                    receiverMarker = googleMap.addMarker(options2);
                    receiverMarkerId = receiverMarker.getId();

                    // Mirrors the sender branch: the sender must also have its marker before both
                    // points are framed together.
                    if (!senderAddressEdit.getText().toString().equals("") && !receiverAddressEdit.getText().toString().equals("") && senderMarker != null) {
                        nextButton.setVisibility(View.VISIBLE);
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(senderMarker.getPosition());
                        builder.include(receiverMarker.getPosition());
                        LatLngBounds bounds = builder.build();
                        //menetukan posisi map
                        int padding = 200;
                        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
                        googleMap.animateCamera(cu);

                    } else {
                        nextButton.setVisibility(View.GONE);
                    }

                    receiverLayout.setVisibility(View.GONE);
                } else {
                    UiUtils.showToast("Saat ini layanan paket hanya dari Bandung-Jakarta/Tangerang atau sebaliknya");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a camera-idle listener. After each camera stop, it runs GeocodeTask with the
     * camera center and the field of whichever pin layout is visible. Setting it again replaces
     * the previous listener. It stays in place after the layouts are hidden and then does nothing,
     * because neither layout is visible.
     */
    private void reverseGeocodeCameraCenter() {
        googleMap.setOnCameraIdleListener(() -> {
            LatLng latLng = googleMap.getCameraPosition().target;
            Location mLastLocation = new Location("");
            mLastLocation.setLatitude(latLng.latitude);
            mLastLocation.setLongitude(latLng.longitude);
            if (senderLayout.getVisibility() == View.VISIBLE) {
                new GeocodeTask().execute(new GeocodeParams(new Geocoder(this),
                        mLastLocation, senderAddressEdit));
            } else if (receiverLayout.getVisibility() == View.VISIBLE) {
                new GeocodeTask().execute(new GeocodeParams(new Geocoder(this),
                        mLastLocation, receiverAddressEdit));
            }
        });
    }

    /**
     * Both pick methods delegate to updateAddressFromLatLng, which decides the side from the
     * layouts and pinMode, not from which method was called.
     */
    private void pickReceiverLocation(LatLng latLng) {
        updateAddressFromLatLng(latLng);
    }

    private void pickSenderLocation(LatLng latLng) {
        updateAddressFromLatLng(latLng);
    }

    /**
     * Requests only fine location, under request code 1, which onRequestPermissionsResult matches.
     * Returns false when it had to ask. onCreate ignores the result, and the map re-runs its setup
     * once the answer arrives.
     */
    private boolean checkLocationPermission() {
        int accessFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (accessFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }

        return true;
    }

    /**
     * Clearing both fields' focus means that focusing a field again fires its listener, which
     * reopens the menu card. The keyboard is hidden through whatever view then holds focus, and
     * stays open if none does.
     */
    private void hideKeyboardAndMenu() {
        senderAddressEdit.clearFocus();
        receiverAddressEdit.clearFocus();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        menuCard.setVisibility(View.GONE);
    }

    /**
     * Haversine distance in km on a sphere of radius 6371 km. a and c are the squared sines of the
     * half-differences, d weights c by the cosines of both latitudes, and e is the central angle.
     * From the Bandung origin to the Jakarta origin this gives roughly 115 km, far outside every
     * radius.
     */
    private double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double earthRad = 6371;
        double dLat = toRadians(lat2 - lat1);
        double dLon = toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2);
        double cosProduct = Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2));
        double c = Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double d = a + (cosProduct * c);
        double e = 2 * Math.atan2(Math.sqrt(d), Math.sqrt(1 - d));
        return earthRad * e;
    }

    // Uses 22/7 as an approximation of pi
    private double toRadians(double degrees) {
        // For example, 180 degrees gives 22/7, about 3.142857, and 90 gives about 1.5714. The d
        // suffix makes 22 / 7d a double division; 22 / 7 in ints would be 3.
        return (degrees * (22 / 7d)) / 180;
    }

    /**
     * Restores both fields and both clear buttons to enabled; hideAddressForm calls it when the
     * address form closes.
     */
    private void enableInputs() {
        clearReceiverButton.setEnabled(true);
        clearSenderButton.setEnabled(true);
        senderAddressEdit.setEnabled(true);
        receiverAddressEdit.setEnabled(true);
    }

    /**
     * Stores a fix in currentLatitude and currentLongitude when a network is available and the
     * helper can locate. Otherwise the previous values, 0.0 at first, stay as they are, and with
     * no network the helper is stopped.
     */
    private void fetchGpsLocation() {

        gpsHelper = new GpsHelper(MapPaketActivity.this);
        if (UiUtils.isNetworkAvailable()) {
            if (gpsHelper.canGetLocation()) {
                currentLatitude = gpsHelper.getLatitude();
                currentLongitude = gpsHelper.getLongitude();
                AppLog.printInfo("gps", currentLatitude + " - " + currentLongitude);
            } else {
                AppLog.printInfo("gps", "on gps failed, please check");
            }
        } else {
            AppLog.printInfo("Example Transit", "no connection");
            if (gpsHelper != null) {
                gpsHelper.stopUsingGps();
            }
        }

    }

    /**
     * Same steps as fetchGpsLocation with a fresh GpsHelper, differing only in log text. Callers
     * run it as the fallback when the first lookup left a zero coordinate.
     */
    private void fetchWifiLocation() {
        gpsHelper = new GpsHelper(MapPaketActivity.this);
        if (UiUtils.isNetworkAvailable()) {
            if (gpsHelper.canGetLocation()) {
                currentLatitude = gpsHelper.getLatitude();
                currentLongitude = gpsHelper.getLongitude();
                AppLog.printInfo("Example Transit", "wifi " + currentLatitude + " - " + currentLongitude);
            } else {
                AppLog.printInfo("Example Transit", "wifi on gps failed, please check");
            }
        } else {
            AppLog.printInfo("Example Transit", "wifi no connection");
            if (gpsHelper != null) {
                gpsHelper.stopUsingGps();
            }
        }

    }

    /**
     * Fetches the service types on the IO scheduler and hands them to showServices on the main
     * thread. The disposable is added to subscriptions. An error only shows a toast and gives the
     * adapter no new data.
     */
    private void loadServices() {
        RetrofitClient.createRetrofitWithInterceptor().create(ApiService.class).getPaketServiceTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LayananPaketResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        subscriptions.add(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showToast("Terjadi kesalahan");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(LayananPaketResponse response) {
                        showServices(response);
                    }
                });
    }

    /**
     * Receiver-side area test against the city group opposite to serviceCity. After a Bandung
     * sender, the point must be within 15 km of Jakarta or 10 km of Tangerang. After a Jakarta
     * sender, it must be within 10 km of Bandung. Any other serviceCity, including the empty start
     * value, fails.
     */
    private boolean isInReceiverArea(double lat, double lon) {
        //Orgin Bandung
        double bdgRadiusKm = 10;
        double bdgLat = -6.894281;
        double bdgLng = 107.605262;
        //Orgin Jakarta
        double jktRadiusKm = 15;
        double jktLat = -6.219323;
        double jktLng = 106.812416;
        //Orgin Tangerang
        double tngRadiusKm = 10;
        double tngLat = -6.193800;
        double tngLng = 106.632858;
        double inRadiusBdg = distanceKm(bdgLat, bdgLng, lat, lon);
        double inRadiusJkt = distanceKm(jktLat, jktLng, lat, lon);
        double inRadiusTng = distanceKm(tngLat, tngLng, lat, lon);
        // equalsIgnoreCase is needed because isInServiceArea stores "Bandung"/"Jakarta" in mixed
        // case.
        if (serviceCity.equalsIgnoreCase("BANDUNG")) {
            if (inRadiusJkt <= jktRadiusKm || inRadiusTng <= tngRadiusKm) {
                Log.i("Jakarta", String.valueOf(inRadiusJkt) + "km");
                return true;
            } else {
                Log.i("Diluar", "Jangakauan " + String.valueOf(inRadiusBdg) + "km");
                return false;
            }
        } else if (serviceCity.equalsIgnoreCase("JAKARTA")) {
            if (inRadiusBdg <= bdgRadiusKm) {
                Log.i("Bandung", String.valueOf(inRadiusJkt) + "km");
                return true;
            } else {
                Log.i("Diluar", "Jangakauan " + String.valueOf(inRadiusBdg) + "km");
                return false;
            }
        }
        return false;
    }

    /**
     * Sender-side area test: a point within 10 km of the Bandung origin, or within 15 km of
     * Jakarta or 10 km of Tangerang, passes. It also records the sender's side in serviceCity, and
     * isInReceiverArea and the receiver-field focus handler read that value later.
     */
    private boolean isInServiceArea(double lat, double lon) {
        //Orgin Bandung
        double bdgRadiusKm = 10;
        double bdgLat = -6.894281;
        double bdgLng = 107.605262;
        //Orgin Jakarta
        double jktRadiusKm = 15;
        double jktLat = -6.219323;
        double jktLng = 106.812416;
        //Orgin Tangerang
        double tngRadiusKm = 10;
        double tngLat = -6.193800;
        double tngLng = 106.632858;
        double inRadiusBdg = distanceKm(bdgLat, bdgLng, lat, lon);
        double inRadiusJkt = distanceKm(jktLat, jktLng, lat, lon);
        double inRadiusTng = distanceKm(tngLat, tngLng, lat, lon);
        // Bandung is tested first, so a point inside both the Bandung and the Jakarta or Tangerang
        // radii counts as Bandung. A point outside all three returns false and leaves serviceCity
        // as it was.
        if (inRadiusBdg <= bdgRadiusKm) {
            Log.i("Bandung", String.valueOf(inRadiusBdg) + "km");
            serviceCity = "Bandung";
            return true;
        } else if (inRadiusJkt <= jktRadiusKm || inRadiusTng <= tngRadiusKm) {
            Log.i("Jakarta", String.valueOf(inRadiusJkt) + "km");
            serviceCity = "Jakarta";
            return true;
        } else {
            Log.i("Diluar", "Jangakauan " + String.valueOf(inRadiusJkt) + "km");
            return false;
        }
    }

    /**
     * Stores the map and closes the menu on any map tap. Without location permission it stops
     * before enabling the my-location layer, moving the camera and wiring the two confirm buttons,
     * so those buttons do nothing until the method runs again from onRequestPermissionsResult.
     * With permission it centers at zoom 18 on the helper fix, then on the map's own location if
     * one is already known.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnMapClickListener(latLng -> hideKeyboardAndMenu());

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);

        fetchGpsLocation();
        if (currentLatitude == 0.0 || currentLongitude == 0.0) {
            fetchWifiLocation();
        }
        LatLng currentLocation = new LatLng(currentLatitude, currentLongitude);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18f));

        Location myLocation = googleMap.getMyLocation();
        if (myLocation != null) {
            LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 18f));
        }

        // Both confirm buttons take the point under the center of the camera, where the pin icon
        // sits.
        senderButton.setOnClickListener(v -> {
            pickSenderLocation(googleMap.getCameraPosition().target);
        });

        receiverButton.setOnClickListener(v -> {
            pickReceiverLocation(googleMap.getCameraPosition().target);
        });

    }

    /**
     * Request code 10 is shared by the saved-address list, the new-address screen and the outlet
     * screen; pinMode chooses the side. Each screen must return "latitude" and "longitude" as
     * numeric strings, or Double.parseDouble throws. The point then goes through
     * updateAddressFromLatLng. If the area check passes, it replaces the returned address text
     * with the geocoded one; if not, it keeps that text and shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (pinMode.equals("1")) {
                senderLatitude = intent.getStringExtra("latitude");
                senderLongitude = intent.getStringExtra("longitude");
                senderAddressEdit.setText(intent.getStringExtra("address"));
                senderLatLng = new LatLng(Double.parseDouble(senderLatitude), Double.parseDouble(senderLongitude));
                pickSenderLocation(senderLatLng);
                menuCard.setVisibility(View.GONE);
            } else if (pinMode.equals("2")) {
                receiverLatitude = intent.getStringExtra("latitude");
                receiverLongitude = intent.getStringExtra("longitude");
                receiverAddressEdit.setText(intent.getStringExtra("address"));
                receiverLatLng = new LatLng(Double.parseDouble(receiverLatitude), Double.parseDouble(receiverLongitude));
                pickReceiverLocation(receiverLatLng);
                menuCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * While a PaketDataFragment is visible in the content container, back closes that form and
     * keeps the screen open; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = (PaketDataFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment != null && fragment.isVisible()) {
            hideAddressForm();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * The map set itself up without the location; once it is allowed, it is set up again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs map setup whatever the answer was; if permission is still denied, onMapReady
        // returns early again.
        if (requestCode == 1 && googleMap != null) {
            onMapReady(googleMap);
        }
    }

    /**
     * The client is used here only for the settings check in startLocationUpdates; these interface
     * callbacks take no action.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Handles only the bottom sheet's button, which shares the id btn_next with the screen's own
     * next button; that button has its own lambda listener. The service, weight and note must all
     * be present, and the weight must lie within the service's inclusive range. With a range of
     * 1-5 kg, "5" passes and "6" shows the range toast. Text that is not a whole number makes
     * Integer.parseInt throw.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (serviceAdapter.getSelectedBoxType() != null && !weightEdit.getText().toString().equals("") && !noteEdit.getText().toString().equals("")) {
                if (Integer.parseInt(weightEdit.getText().toString()) >= serviceAdapter.getSelectedBoxType().getBerat_min() && Integer.parseInt(weightEdit.getText().toString()) <= serviceAdapter.getSelectedBoxType().getBerat_max()) {
                    Intent i = new Intent(getApplicationContext(), PaketActivity.class);
                    i.putExtra("alamatPengirim", senderAddressEdit.getText().toString());
                    i.putExtra("alamatPenerima", receiverAddressEdit.getText().toString());
                    i.putExtra("postalPengirim", senderPostalCode);
                    i.putExtra("postalPenerima", receiverPostalCode);
                    i.putExtra("latitudePengirim", senderLatitude);
                    i.putExtra("longitudePengirim", senderLongitude);
                    i.putExtra("latitudePenerima", receiverLatitude);
                    i.putExtra("longitudePenerima", receiverLongitude);
                    // The price and charge extras are the sheet's last quote.
                    i.putExtra("parcel", kodeLayanan);
                    i.putExtra("hargaPaket", hargaPaket);
                    i.putExtra("hargaTotal", hargaTotal);
                    i.putExtra("diantar", diantar);
                    i.putExtra("chargeDiantar", chargeDiantar);
                    i.putExtra("chargeDijemput", chargeDijemput);
                    i.putExtra("beratPaket", Integer.parseInt(weightEdit.getText().toString()));
                    i.putExtra("keteranganPaket", noteEdit.getText().toString());
                    startActivity(i);
                } else {
                    UiUtils.showToast("Berat paket untuk " + serviceAdapter.getSelectedBoxType().getJenis_layanan() + " harus " + serviceAdapter.getSelectedBoxType().getBerat_min() + "-" + serviceAdapter.getSelectedBoxType().getBerat_max() + " Kg");
                }
            } else {
                UiUtils.showToast("Data belum lengkap");
            }
        }
    }

    /**
     * Public so code that holds this activity, such as the adapter it is passed to, can report a
     * new choice. It copies the choice and its code into the fields and requests a quote, or shows
     * "Rp. -" when nothing is picked.
     */
    public void refreshSelectedService() {
        selectedService = serviceAdapter.getSelectedBoxType();
        if (selectedService != null) {
            kodeLayanan = selectedService.getKode_layanan();
            onServiceSelected();
        } else {
            priceText.setText("Rp. -");
        }
    }



    /**
     * Quotes the picked service for the sheet's weight. While no weight is typed the price stays
     * "Rp. -", as WeightTextWatcher shows it.
     */
    private void onServiceSelected() {
        // PaketDataFragment's list reports here too: without the sheet, the fragment quotes.
        if (weightEdit == null) {
            return;
        }
        String berat = weightEdit.getText().toString();
        if (berat.equals("") || berat.equals("0")) {
            priceText.setText("Rp. -");
            return;
        }
        // The request carries both coordinate pairs, the weight, the service code and diantar. The
        // reply body is parsed with Gson, and the total is the package price plus both charges,
        // for example 50000 + 10000 + 5000 = 65000, shown through FormatUtils. onClick forwards
        // these fields, so its extras reflect the last reply that arrived.
        subscriptions.add(ApiService.getHargaPaket(senderLatitude, senderLongitude, receiverLatitude, receiverLongitude, Integer.parseInt(berat), 0, kodeLayanan, diantar)
                .subscribe(response -> {
                    HargaPaket harga = new Gson().fromJson(response.string(), HargaPaketResponse.class).getDaytrans().getResult();
                    hargaPaket = harga.getHargaPaket();
                    chargeDiantar = harga.getChargeAntar();
                    chargeDijemput = harga.getChargeJemput();
                    hargaTotal = hargaPaket + chargeDiantar + chargeDijemput;
                    priceText.setText(FormatUtils.formatRupiahText(String.valueOf(hargaTotal)));
                }, e -> UiUtils.showToast("Terjadi kesalahan")));
    }

    /**
     * Binds the views, opens the Firebase node, asks for location permission on API 23 and up, and
     * wires every handler. It then starts the async map load and the location settings check.
     * Handlers that use googleMap depend on onMapReady having run first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_paket);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        senderAddressEdit = (EditText) findViewById(R.id.edtalamatPengirim);
        receiverAddressEdit = (EditText) findViewById(R.id.edtalamatPenerima);
        senderLayout = (LinearLayout) findViewById(R.id.location_pengirim);
        receiverLayout = (LinearLayout) findViewById(R.id.location_penerima);
        senderButton = (TextView) findViewById(R.id.btn_location_pengirim);
        receiverButton = (TextView) findViewById(R.id.btn_location_penerima);
        ImageView senderEditButton = (ImageView) findViewById(R.id.edit_pengirim);
        ImageView receiverEditButton = (ImageView) findViewById(R.id.edit_penerima);
        nextButton = (Button) findViewById(R.id.btn_next);
        fadeView = findViewById(R.id.fade);
        clearSenderButton = (ImageView) findViewById(R.id.btn_clear_pengirim);
        clearReceiverButton = (ImageView) findViewById(R.id.btn_clear_penerima);
        menuCard = (CardView) findViewById(R.id.card_menu_map);
        pinIcon = (ImageView) findViewById(R.id.ic_pin_address);
        addAddressLayout = (RelativeLayout) findViewById(R.id.lin_add_address);
        pinAddressLayout = (RelativeLayout) findViewById(R.id.lin_pin_address);
        addNewAddressLayout = (RelativeLayout) findViewById(R.id.lin_addnew_address);
        pickOutletLayout = (RelativeLayout) findViewById(R.id.lin_ambil_dioutlet);

        firebaseDatabase = FirebaseDatabase.getInstance();
        priceReference = firebaseDatabase.getReference("daytrans_jenis_paket");

        progressDialog = new ProgressDialog(this);

        UiUtils.setupToolbar(toolbar, "Pilih Lokasi & Data Paket", this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkLocationPermission();
        }

        // Focusing the sender field opens the menu in sender mode and hides the outlet option,
        // which only the receiver side offers.
        senderAddressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuCard.setVisibility(View.VISIBLE);
                pinIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_nearby2));
                pinSide = "1";
                pinMode = "1";
                pickOutletLayout.setVisibility(View.GONE);
            }
        });

        receiverAddressEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                menuCard.setVisibility(View.VISIBLE);
                pinIcon.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_nearby2));
                pinSide = "2";
                pinMode = "2";
                pickOutletLayout.setVisibility(View.VISIBLE);
                // Jumps to a fixed point in the opposite city group so the receiver can be picked
                // there. With no sender yet, serviceCity is empty and the camera does not move.
                if (serviceCity.equalsIgnoreCase("BANDUNG")) {
                    //Sender is in the Bandung area: center the map on the other service area
                    LatLng centerbdg = new LatLng(-6.175392, 106.827153);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerbdg, 15));
                } else if (serviceCity.equalsIgnoreCase("JAKARTA")) {
                    //Sender is in the Jakarta area: center the map on the other service area
                    LatLng centerjkt = new LatLng(-6.899925, 107.622966);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerjkt, 15));
                }
            }
        });

        // Both address options set diantar to 1, the value that the price request and
        // PaketActivity receive. The chosen address returns through onActivityResult with request
        // code 10.
        addAddressLayout.setOnClickListener(v -> {
            diantar = 1;
            startActivityForResult(new Intent(MapPaketActivity.this, ListAddressActivity.class), 10);
        });

        addNewAddressLayout.setOnClickListener(v -> {
            diantar = 1;
            startActivityForResult(new Intent(MapPaketActivity.this, AddAddressActivity.class), 10);
        });

        // pinSide picks which side gets pinned. It is reset to "1" after a receiver pin, so
        // the next pin defaults to the sender until the receiver field gets focus again.
        pinAddressLayout.setOnClickListener(v -> {
            diantar = 1;
            // Starts pin mode for the chosen side. Geocoding then follows the camera center, the
            // side's pin layout is shown, and its existing marker is removed so the confirm button
            // can place a fresh one.
            if (pinSide.equals("1")) {
                reverseGeocodeCameraCenter();
                senderLayout.setVisibility(View.VISIBLE);
                hideKeyboardAndMenu();
                pinSide = "1";
                receiverLayout.setVisibility(View.GONE);
                if (senderMarker != null) {
                    if (senderMarker.getId().equals(senderMarkerId)) {
                        senderMarker.remove();
                    }
                }
            } else if (pinSide.equals("2")) {
                reverseGeocodeCameraCenter();
                receiverLayout.setVisibility(View.VISIBLE);
                hideKeyboardAndMenu();
                pinSide = "1";
                if (receiverMarker != null) {
                    if (receiverMarker.getId().equals(receiverMarkerId)) {
                        receiverMarker.remove();
                    }
                }
            }
        });

        pickOutletLayout.setOnClickListener(v -> {
            // The outlets are found by their distance from the sender, so one must be picked first.
            if (senderLatitude == null) {
                UiUtils.showToast("Data belum lengkap");
                return;
            }
            // The outlet option is shown only after the receiver field takes focus, and that focus
            // sets pinMode to "2", so the outlet result fills the receiver side; its old marker is
            // removed first.
            diantar = 0;
            hideKeyboardAndMenu();
            if (receiverMarker != null) {
                if (receiverMarker.getId().equals(receiverMarkerId)) {
                    receiverMarker.remove();
                }
            }
            final Intent cabang = new Intent(getApplicationContext(), CabangPaketActivity.class);
            cabang.putExtra("latitude", Double.parseDouble(senderLatitude));
            cabang.putExtra("longitude", Double.parseDouble(senderLongitude));
            cabang.putExtra("lokasiPengirim", serviceCity);
            startActivityForResult(cabang, 10);
        });

        // Shows a progress dialog for a fixed 1000 ms before building a bottom sheet. Each press
        // builds a fresh sheet, adapter and set of views, and the fields then point to the newest
        // ones.
        nextButton.setOnClickListener(v -> {
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            new Handler().postDelayed(() -> {

                progressDialog.dismiss();
                final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(MapPaketActivity.this);
                View sheetView = getLayoutInflater().inflate(R.layout.bottom_paket, null);
                mBottomSheetDialog.setContentView(sheetView);

                serviceRecyclerView = (RecyclerView) sheetView.findViewById(R.id.rv_paket);
                sheetNextButton = (Button) sheetView.findViewById(R.id.btn_next);

                CheckBox deliveryCheckBox = (CheckBox) sheetView.findViewById(R.id.chkdiantar);

                weightEdit = (EditText) sheetView.findViewById(R.id.edtberat);
                noteEdit = (EditText) sheetView.findViewById(R.id.edtketerangn);


                priceText = (TextView) sheetView.findViewById(R.id.txt_Harga);

                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false);

                serviceAdapter = new BoxTypeAdapter(getApplicationContext(), MapPaketActivity.this);
                selectedService = serviceAdapter.getSelectedBoxType();

                serviceRecyclerView.setHasFixedSize(false);
                serviceRecyclerView.setLayoutManager(layoutManager);
                serviceRecyclerView.getLayoutManager().setAutoMeasureEnabled(true);
                serviceRecyclerView.setNestedScrollingEnabled(false);

                // loadServices fills the adapter asynchronously, so refreshSelectedService runs
                // against the new adapter before any data arrives. If the adapter reports no
                // choice, the price shows "Rp. -".
                loadJenisPaket();
                loadServices();
                refreshSelectedService();

                sheetNextButton.setOnClickListener(this);

                mBottomSheetDialog.show();

                // Inside the lambda, this still refers to the activity, not to the Runnable, so
                // the watcher is given the activity.
                weightEdit.addTextChangedListener(new WeightTextWatcher(this));
            }, 1000);

        });

        // Clearing a side hides the next button, because both addresses are needed for it, and
        // resets pinSide so the pin option defaults to the sender. The side's marker is removed
        // when it matches the stored id.
        clearSenderButton.setOnClickListener(v -> {
            senderAddressEdit.setText("");
            nextButton.setVisibility(View.GONE);
            pinSide = "1";
            hideKeyboardAndMenu();
            if (senderMarker != null) {
                if (senderMarker.getId().equals(senderMarkerId)) {
                    senderMarker.remove();
                }
            }
        });

        clearReceiverButton.setOnClickListener(v -> {
            receiverAddressEdit.setText("");
            nextButton.setVisibility(View.GONE);
            pinSide = "1";
            if (receiverMarker != null) {
                if (receiverMarker.getId().equals(receiverMarkerId)) {
                    receiverMarker.remove();
                }
            }
        });

        // getMapAsync calls onMapReady later. The code below and startLocationUpdates run before
        // that, so googleMap can still be null in the settings callback, which checks for it.
        SupportMapFragment map = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map.getMapAsync(this);

        // Move the my-location button to the bottom right of the map
        View relativeLayout = (View) map.getView().findViewById(Integer.parseInt("1")).getParent();
        RelativeLayout.LayoutParams locationButtonParams = (RelativeLayout.LayoutParams) relativeLayout.findViewById(Integer.parseInt("2")).getLayoutParams();
        // Passing 0 for ALIGN_PARENT_TOP clears that rule, so the bottom rule added next takes
        // effect. The margins are 30 px on the right and 30 px on the bottom.
        locationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        locationButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        locationButtonParams.setMargins(0, 0, 30, 30);

        startLocationUpdates();
    }

    /**
     * Undoes the form state: it removes addressFragment, re-enables map gestures, hides the fade
     * overlay, and restores the next button and the inputs.
     */
    private void hideAddressForm() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.remove(addressFragment);
        transaction.commit();
        googleMap.getUiSettings().setAllGesturesEnabled(true);
        fadeView.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        enableInputs();
    }

    /**
     * The toolbar's home item mirrors back: it closes a visible PaketDataFragment and otherwise
     * finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Fragment fragment = (PaketDataFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                if (fragment != null && fragment.isVisible()) {
                    hideAddressForm();
                } else {
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Attaches a value listener to the node. Firebase calls onDataChange with the current data and
     * again after each change, and each child is deserialized into DataPaket.DaytransJenisPaket.
     * The list lives only inside the callback, and a cancelled read is ignored. Each sheet build
     * calls this method, so each build attaches another listener.
     */
    public void loadJenisPaket() {
        priceReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<DataPaket.DaytransJenisPaket> jenisPaketList = new ArrayList<>();
                for (DataSnapshot jenisSnapshot : dataSnapshot.getChildren()) {
                    jenisPaketList.add(jenisSnapshot.getValue(DataPaket.DaytransJenisPaket.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }



}
