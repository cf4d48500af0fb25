/*
 * Loads the stored user's saved addresses from the backend and checks the two rows' labels and
 * addresses in order. Tapping the second row finishes the screen with RESULT_OK. The result
 * carries that entry's latitude and longitude as six-decimal strings, plus its address text.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved addresses: listed from the backend, a tap hands one back to the map screen. */
@RunWith(RobolectricTestRunner.class)
public class ListAddressActivityTest {

    @Test
    public void listsSavedAddressesAndReturnsTheTappedOne() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        ListAddressActivity list = Robolectric.buildActivity(ListAddressActivity.class).setup().get();
        RecyclerView addresses = list.findViewById(R.id.rv_list_address);
        // The list is filled by a background call, so the test polls until both rows are bound.
        TestSupport.waitFor(() -> addresses.getChildCount() == 2);
        // Each row shows its label and then its address, and rows keep the backend's order.
        assertEquals("Rumah | Jl. Cihampelas No. 10, Bandung | Kantor | Jl. Asia Afrika No. 8, Bandung",
                TestSupport.texts(addresses));

        addresses.getChildAt(1).findViewById(R.id.rel_Paket).performClick();
        // The screen finishes on the tap itself, so the result can be read right away.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("-6.921500", result.getStringExtra("latitude"));
        assertEquals("107.607100", result.getStringExtra("longitude"));
        assertEquals("Jl. Asia Afrika No. 8, Bandung", result.getStringExtra("address"));
    }
}
