/*
 * Opens the two-tab inbox with the backend running and a user stored. It checks the tab labels and
 * that selecting the second tab moves the pager to page 1. That page's fragment must be a
 * PesanFragment.
 */
package com.veltanix.android.activity.inbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-tab inbox (nothing in the app opens it): Notifikasi and Pesan. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {

    @Test
    public void opensWithNotifikasiAndPesanTabs() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        TabLayout tabs = inbox.findViewById(R.id.sliding_tabs);
        assertEquals("Notifikasi", tabs.getTabAt(0).getText());
        assertEquals("Pesan", tabs.getTabAt(1).getText());
        ViewPager pager = inbox.findViewById(R.id.viewpager);

        tabs.getTabAt(1).select();
        // Tab selection changes the pager and adds fragments through posted work, so the looper is
        // idled first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Index 1 assumes the fragment manager lists the pages' fragments in page order.
        assertEquals(PesanFragment.class, inbox.getSupportFragmentManager().getFragments().get(1).getClass());
    }
}
