/*
 * Opens the tracking list for the stored user against the backend stub and checks both seeded
 * parcels with their status and receiver. It then opens the first parcel's detail and checks its
 * four-step timeline and the page header with the price. Rebinding a row to another position
 * checks that the timeline adapter shows again the views it hid for a step without time or place.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parcel tracking: the user's parcels, then one parcel with its status timeline. */
@RunWith(RobolectricTestRunner.class)
public class TrackingListActivityTest {

    @Test
    public void listsSeededParcelsAndShowsOnesTimeline() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        TrackingListActivity list = Robolectric.buildActivity(TrackingListActivity.class).setup().get();
        RecyclerView parcels = list.findViewById(R.id.rv_tracking);
        // Exactly two rows means the list holds the two seeded parcels and nothing more.
        TestSupport.waitFor(() -> parcels.getChildCount() == 2);
        String shown = TestSupport.texts(parcels);
        assertTrue(shown, shown.contains("PKT240501001") && shown.contains("PKT240515002"));
        assertTrue(shown, shown.contains("Tiba di outlet tujuan") && shown.contains("Andi Wijaya"));

        // TestSupport.next builds the activity the click requested, which gives the detail screen.
        parcels.getChildAt(0).findViewById(R.id.card_layout).performClick();
        TrackingDetailActivity detail = TestSupport.next(list, TrackingDetailActivity.class);
        RecyclerView timeline = detail.findViewById(R.id.rv_tracking_detail);
        TestSupport.waitFor(() -> timeline.getChildCount() == 4);
        String steps = TestSupport.texts(timeline);
        assertTrue(steps, steps.contains("Paket diterima di outlet | Pasteur"));
        assertTrue(steps, steps.contains("Rabu, 01 Mei 2024 09:15:00"));
        // The last step's row (no time, no place yet) reused for the first step shows both again.
        RecyclerView.ViewHolder last = timeline.findViewHolderForAdapterPosition(3);
        // Calling onBindViewHolder directly imitates RecyclerView reusing the last row for
        // position 0.
        timeline.getAdapter().onBindViewHolder(last, 0);
        assertEquals("Rabu, 01 Mei 2024 09:15:00 | Paket diterima di outlet | Pasteur", TestSupport.texts(last.itemView));
        String page = TestSupport.texts(detail.findViewById(R.id.container));
        assertTrue(page, page.contains("PKT240501001 | Tiba di outlet tujuan") && page.contains("Rp. 60.000"));
    }
}
