/*
 * Walks the saved-address flow by hand: Robolectric records started intents instead of launching
 * them. Each screen is therefore built from the intent the previous one started, and results are
 * passed back with receiveResult. MapPaketActivityTest's PlaceGeocoder shadow answers address
 * lookups, and deviceAt sets the device location. The other two tests check a location grant given
 * after the map opens and a point for which the address comes back empty.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A new address, pinned on the map and saved, is in the saved-address list on return. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapPaketActivityTest.PlaceGeocoder.class)
public class AddAddressActivityTest {

    @Test
    public void savedAddressIsListedNextTime() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        // The location is set before the list opens, so the map built later starts with it.
        MapPaketActivityTest.deviceAt(-6.9147, 107.6098);
        ActivityController<ListAddressActivity> listing = Robolectric.buildActivity(ListAddressActivity.class).setup();
        ListAddressActivity list = listing.get();
        RecyclerView addresses = list.findViewById(R.id.rv_list_address);
        // The seeded user has two saved addresses; the new one must make three.
        TestSupport.waitFor(() -> addresses.getChildCount() == 2);

        list.findViewById(R.id.rel_Paket).performClick();
        Intent toAdd = TestSupport.started(list, AddAddressActivity.class);
        // The list is paused while the other screens are in front. Resuming it later is what the
        // test relies on to show the new entry.
        listing.pause();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, toAdd).setup().get();
        add.findViewById(R.id.tet_address).performClick();
        Intent toMap = TestSupport.started(add, AddAddressMap.class);
        AddAddressMap map = Robolectric.buildActivity(AddAddressMap.class, toMap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Pin mode, then move to the device location, then save; the map's result carries the
        // looked-up address and coordinates.
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location).performClick();
        map.findViewById(R.id.btn_save).performClick();
        // The map's result is handed to the add screen by hand, as the system would do on return.
        shadowOf(add).receiveResult(toMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        ((EditText) add.findViewById(R.id.tet_label)).setText("Kos");
        ((EditText) add.findViewById(R.id.tet_keterangan)).setText("Pintu biru");
        add.findViewById(R.id.btn_save).performClick();
        TestSupport.waitFor(add::isFinishing);
        // The add screen's result goes back to the list before it resumes.
        shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        listing.resume();
        TestSupport.waitFor(() -> addresses.getChildCount() == 3);
        String shown = TestSupport.texts(addresses);
        // The new entry is listed last with its label and the looked-up address text.
        assertTrue(shown, shown.endsWith("Kos | Titik -6.9147, 107.6098"));
    }

    @Test
    public void locationAllowedOnFirstRunStillConfirms() {
        AddAddressMap map = Robolectric.buildActivity(AddAddressMap.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting the location after the screen is built models a permission granted on first run,
        // after the map has already asked for it.
        MapPaketActivityTest.deviceAt(-6.9147, 107.6098);
        // Request code 1 with a granted fine-location result makes the screen continue as if the
        // user had just allowed it.
        map.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location).performClick();
        assertEquals("Titik -6.9147, 107.6098", ((EditText) map.findViewById(R.id.edtAlamat)).getText().toString());
    }

    @Test
    public void pointWithNoAddressIsSavedWithoutOne() {
        // At this point the lookup returns no address. Saving still has to work, with an empty
        // address and the coordinates as strings.
        MapPaketActivityTest.deviceAt(-8.5, 107.6);
        AddAddressMap map = Robolectric.buildActivity(AddAddressMap.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.lin_pin_address).performClick();
        map.findViewById(R.id.btn_location).performClick();
        map.findViewById(R.id.btn_save).performClick();
        assertEquals("", shadowOf(map).getResultIntent().getStringExtra("address"));
        assertEquals("-8.5", shadowOf(map).getResultIntent().getStringExtra("latitude"));
    }
}
