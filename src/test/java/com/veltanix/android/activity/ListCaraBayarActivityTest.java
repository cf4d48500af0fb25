package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.reservasi.MetodePembayaranActivityTest;
import com.veltanix.android.activity.setting.CaraPembayaranActivity;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment guides: channels under their group headers; a tap opens that channel's guide. */
@RunWith(RobolectricTestRunner.class)
public class ListCaraBayarActivityTest {

    @Test
    public void listsChannelsByGroupAndOpensGuide() {
        TestSupport.backend();
        ListCaraBayarActivity list = Robolectric.buildActivity(ListCaraBayarActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_payment_methods);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        // Without a layout pass the RecyclerView has no child views, so both the text check and
        // the loop below would see nothing.
        MetodePembayaranActivityTest.layout(list);
        String shown = TestSupport.texts(rows);
        assertTrue(shown, shown.startsWith("Virtual Account | BCA Virtual Account | BNI Virtual Account"));

        // Rows are matched by their whole text, which skips the header and the other channels. The
        // click goes to the item view inside the row, and BNI Virtual Account must map to BNIVA.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestSupport.texts(rows.getChildAt(i)).equals("BNI Virtual Account")) {
                rows.getChildAt(i).findViewById(R.id.item).performClick();
            }
        }
        assertEquals("BNIVA", TestSupport.started(list, CaraPembayaranActivity.class).getStringExtra("id_pembayaran"));
    }
}
