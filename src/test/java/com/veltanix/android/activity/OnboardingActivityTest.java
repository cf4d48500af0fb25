/*
 * Drives the intro pager through setCurrentItem and its buttons. The first test checks the page
 * and dot counts, then that skip moves from the middle page to the last page. There skip hides,
 * and start, with no stored user, opens phone verification and finishes the intro. The second test
 * stores a user first and expects start to open the main screen instead.
 */
package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.auth.VerifyNoActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three-page intro: paging, skip, and the start button's two targets. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void pagesThroughToStartWhichOpensPhoneLogin() {
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        View skip = intro.findViewById(R.id.btn_skip);
        View start = intro.findViewById(R.id.btn_get_started);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) intro.findViewById(R.id.view_pager_dots)).getChildCount());
        assertTrue(TestSupport.texts(pager), TestSupport.texts(pager).startsWith("Pesan Tiket dengan Mudah"));

        // On page 1 of 3 skip is visible and start is gone. After skip the pager is at index 2,
        // the last page, where the two buttons swap visibility.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, start.getVisibility());
        skip.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, skip.getVisibility());
        assertTrue(TestSupport.texts(pager), TestSupport.texts(pager).contains("Bayar dengan Praktis"));

        // Start is tapped with no stored user here, which is the case that leads to phone number
        // verification rather than the main screen.
        start.performClick();
        TestSupport.started(intro, VerifyNoActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void startWithStoredUserOpensMainScreen() {
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi@example.com");
        OnboardingActivity intro = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Skip is tapped first so that start is pressed from the last page, the same path a user
        // takes to reach it.
        intro.findViewById(R.id.btn_skip).performClick();
        intro.findViewById(R.id.btn_get_started).performClick();
        TestSupport.started(intro, MainActivity.class);
    }
}
