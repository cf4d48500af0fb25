/*
 * A Robolectric test that goes from the splash screen to the home screen's voucher menu item and
 * checks that the voucher list opens in look-only mode. A voucher's detail, opened through a
 * helper shared with another test, shows its code but hides the use button.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.MainActivity;
import com.veltanix.android.activity.SplashScreenActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The voucher list from the home screen's voucher menu: vouchers to look at, not to use. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    @Test
    public void fromHomeMenuOpensWithUseHidden() {
        // With a stored user the splash goes on to the home screen, which `TestSupport.next`
        // expects.
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi.santoso@mail.example");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash points the app at the data file's backend port; this test's backend may run on another.
        TestSupport.backend();
        MainActivity main = TestSupport.next(splash, MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_voucher);
        VoucherActivity list = TestSupport.next(main, VoucherActivity.class);
        // The home menu marks the list with `cant_use` set to 1; the default of 0 would make a
        // missing extra fail here.
        assertEquals(1, list.getIntent().getIntExtra("cant_use", 0));
        // The adapter is set only once the vouchers have loaded asynchronously.
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_voucher)).getAdapter() != null);

        DetailVoucherActivity detail = MetodePembayaranActivityTest.openDetail(list, "Diskon 10% Shuttle");
        assertTrue(TestSupport.texts(detail.getWindow().getDecorView()).contains("HEMAT10"));
        // The detail screen hides the use button because of the `cant_use` flag it was opened
        // with.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_use).getVisibility());
    }
}
