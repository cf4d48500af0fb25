/*
 * Builds the promo list screen without starting the backend stub and checks that its toolbar shows
 * the title "Semua Promo".
 */
package com.veltanix.android.activity.promo;

import static org.junit.Assert.assertEquals;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promo list screen opens with its title. */
@RunWith(RobolectricTestRunner.class)
public class PromoListActivityTest {

    @Test
    public void opensWithItsTitle() {
        PromoListActivity promos = Robolectric.buildActivity(PromoListActivity.class).setup().get();
        // The toolbar's joined texts must be the title alone.
        assertEquals("Semua Promo", TestSupport.texts(promos.findViewById(R.id.toolbar)));
    }
}
