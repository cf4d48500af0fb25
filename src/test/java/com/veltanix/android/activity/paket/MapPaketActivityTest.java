/*
 * Drives the parcel map screen under Robolectric. A shadowed Geocoder turns any point into a
 * "Titik lat, lon" address, and deviceAt gives the location manager a GPS location. Clicks on the
 * pin, location and next views then fill the sender and receiver fields. senderPinnedInBandung
 * must run before serviceSheet: the first pins the sender where the device is, and the second pins
 * the receiver and opens the bottom sheet whose service list, weight and note the tests then
 * drive. Tests check the quoted price, the extras handed to PaketActivity, and the toasts and
 * hidden next button for refused weights, same-city receivers and points with no address.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Picking sender and receiver on the map, then the service and the weight. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapPaketActivityTest.PlaceGeocoder.class)
public class MapPaketActivityTest {

    /** Reverse geocoding for the test: every point is "Titik lat, lon" with a postal code. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Replaces Geocoder.getFromLocation for every test in this class; maxResults is never
         * consulted, and at most one address comes back.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Any latitude below -8, such as -8.5 in pointWithNoAddressChangesNothing, yields an
            // empty list, which is the case where the screen must leave the address field as it
            // was.
            if (latitude < -8) {
                return Collections.emptyList(); // the sea south of Java has no address
            }
            Address address = new Address(Locale.getDefault());
            // Locale.US gives a decimal point and four places, so longitude 106.827153 shows as
            // 106.8272 in the address line while the raw coordinate travels on as an extra.
            address.setAddressLine(0, String.format(Locale.US, "Titik %.4f, %.4f", latitude, longitude));
            // Every address gets the same postal code, so no test here can tell places apart by
            // it.
            address.setPostalCode("40000");
            return Collections.singletonList(address);
        }
    }

    /** Grants the location permission and gives the device a GPS fix there. */
    static void deviceAt(double latitude, double longitude) {
        // Permission is granted before the location is simulated, so the activity may read it when
        // it starts. The method is static so that PaketDataFragmentTest can place the device the
        // same way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider that the location below is reported through.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The location is stamped with the current time rather than time zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    /** The screen opened in Bandung (Pasteur) with the sender pinned where the device is. */
    private MapPaketActivity senderPinnedInBandung() {
        // The backend stub comes first, then the device location, then the activity, so the screen
        // finds both when it is created; idle then runs the main-thread work queued during setup.
        TestSupport.backend();
        deviceAt(-6.8946, 107.6046);
        MapPaketActivity map = Robolectric.buildActivity(MapPaketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Focus on the sender field decides which address the pin view and the location button
        // fill.
        map.findViewById(R.id.edtalamatPengirim).requestFocus();
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location_pengirim).performClick();
        return map;
    }

    /** Pins the receiver where the map goes for a Bandung sender, then opens the service sheet. */
    private BottomSheetDialog serviceSheet(MapPaketActivity map, int service) {
        // Repeats the sender steps with the receiver field focused and its own location button;
        // the assertions show the receiver lands at -6.1754, 106.8272.
        map.findViewById(R.id.edtalamatPenerima).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location_penerima).performClick();
        map.findViewById(R.id.btn_next).performClick();
        // One simulated second lets the bottom sheet open. The latest dialog is then taken to be
        // that sheet, and the cast fails if any other dialog came after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView services = sheet.findViewById(R.id.rv_paket);
        // Waits until all three service cards are bound before clicking the one at the given
        // index. Index 0 is the service with the 1-2 kg limit, and index 1 is the one priced in
        // the first test.
        TestSupport.waitFor(() -> services.getChildCount() == 3);
        services.getChildAt(service).findViewById(R.id.cardMain).performClick();
        ((EditText) sheet.findViewById(R.id.edtketerangn)).setText("Buku");
        return sheet;
    }

    @Test
    public void bandungSenderAndJakartaReceiverGoOnToTheParcelForm() {
        MapPaketActivity map = senderPinnedInBandung();
        BottomSheetDialog sheet = serviceSheet(map, 1);
        assertEquals("Titik -6.8946, 107.6046", ((EditText) map.findViewById(R.id.edtalamatPengirim)).getText().toString());
        assertEquals("Titik -6.1754, 106.8272", ((EditText) map.findViewById(R.id.edtalamatPenerima)).getText().toString());
        EditText weight = sheet.findViewById(R.id.edtberat);
        TextView price = sheet.findViewById(R.id.txt_Harga);
        // Paket Kecil over 117 km: 20.000 + 3.000 a kg + 75 a km, to the hundred, and 15.000 delivery
        weight.setText("3");
        // waitFor polls until the sheet recomputes. For 3 kg: 20.000 + 9.000 + 117 × 75 = 37.775,
        // which rounds to 37.800, and adding 15.000 gives 52.800. For 4 kg: 40.800 + 15.000 =
        // 55.800.
        TestSupport.waitFor(() -> price.getText().toString().equals("Rp. 52.800"));
        weight.setText("4");
        TestSupport.waitFor(() -> price.getText().toString().equals("Rp. 55.800"));
        sheet.findViewById(R.id.btn_next).performClick();

        // TestSupport.started returns the intent the map screen started for PaketActivity.
        Intent form = TestSupport.started(map, PaketActivity.class);
        assertEquals("Titik -6.1754, 106.8272", form.getStringExtra("alamatPenerima"));
        // Coordinates travel as strings. The sender latitude is sent as the device reported it,
        // and the receiver longitude has six places even though the address line shows four.
        assertEquals("-6.8946", form.getStringExtra("latitudePengirim"));
        assertEquals("106.827153", form.getStringExtra("longitudePenerima"));
        // The card clicked at index 1 is sent as parcel 2.
        assertEquals(2, form.getIntExtra("parcel", 0));
        assertEquals(4, form.getIntExtra("beratPaket", 0));
        // hargaPaket holds the rounded parcel price and chargeDiantar the delivery fee; hargaTotal
        // is their sum, 40.800 + 15.000 = 55.800.
        assertEquals(40800, form.getIntExtra("hargaPaket", 0));
        assertEquals(15000, form.getIntExtra("chargeDiantar", 0));
        assertEquals(55800, form.getIntExtra("hargaTotal", 0));
        assertEquals("Buku", form.getStringExtra("keteranganPaket"));
    }

    @Test
    public void weightOutsideTheServiceRangeIsRefused() {
        MapPaketActivity map = senderPinnedInBandung();
        // Service 0 accepts only 1 to 2 kg, so 5 kg brings the toast and the parcel form is never
        // started.
        BottomSheetDialog sheet = serviceSheet(map, 0);
        ((EditText) sheet.findViewById(R.id.edtberat)).setText("5");
        sheet.findViewById(R.id.btn_next).performClick();
        assertEquals("Berat paket untuk Dokumen harus 1-2 Kg", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void receiverInTheSendersOwnCityIsRefused() {
        MapPaketActivity map = senderPinnedInBandung();
        map.findViewById(R.id.edtalamatPenerima).requestFocus();
        // With the receiver focused, the add-address view opens ListAddressActivity, and
        // receiveResult hands a saved address back the way that screen would.
        map.findViewById(R.id.lin_add_address).performClick();
        Intent toList = TestSupport.started(map, ListAddressActivity.class);
        // The saved address "Kantor" in Bandung, as ListAddressActivity hands it back.
        shadowOf(map).receiveResult(toList, Activity.RESULT_OK, new Intent()
                .putExtra("latitude", "-6.921500").putExtra("longitude", "107.607100")
                .putExtra("address", "Jl. Asia Afrika No. 8, Bandung"));
        // A Bandung receiver for a Bandung sender is outside the supported city pairs, so the
        // toast appears and next stays hidden.
        assertEquals("Saat ini layanan paket hanya dari Bandung-Jakarta/Tangerang atau sebaliknya",
                ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, map.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void pointWithNoAddressChangesNothing() {
        TestSupport.backend();
        // Latitude -8.5 is below the shadow's -8 cut-off, so the geocoder finds no address for the
        // device location.
        deviceAt(-8.5, 107.6);
        MapPaketActivity map = Robolectric.buildActivity(MapPaketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.edtalamatPengirim).requestFocus();
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location_pengirim).performClick();
        // With no address found, the sender field stays empty.
        assertEquals("", ((EditText) map.findViewById(R.id.edtalamatPengirim)).getText().toString());
    }

    @Test
    public void refusedReceiverThenSenderKeepsNextHidden() {
        TestSupport.backend();
        deviceAt(-6.8946, 107.6046);
        MapPaketActivity map = Robolectric.buildActivity(MapPaketActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.edtalamatPenerima).requestFocus();
        // Tapping lin_ambil_dioutlet with neither address set shows the incomplete-data toast and
        // starts nothing.
        map.findViewById(R.id.lin_ambil_dioutlet).performClick();
        assertEquals("Data belum lengkap", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(map).getNextStartedActivity());

        // The refused Bandung receiver is entered first and the sender is pinned afterwards; the
        // check is that the later, valid sender does not bring next back.
        map.findViewById(R.id.lin_add_address).performClick();
        shadowOf(map).receiveResult(TestSupport.started(map, ListAddressActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra("latitude", "-6.921500").putExtra("longitude", "107.607100")
                .putExtra("address", "Jl. Asia Afrika No. 8, Bandung"));
        map.findViewById(R.id.edtalamatPengirim).requestFocus();
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location_pengirim).performClick();
        assertEquals("Titik -6.8946, 107.6046", ((EditText) map.findViewById(R.id.edtalamatPengirim)).getText().toString());
        assertEquals(View.GONE, map.findViewById(R.id.btn_next).getVisibility());
    }
}
