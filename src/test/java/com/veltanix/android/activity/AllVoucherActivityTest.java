package com.veltanix.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.activity.reservasi.DetailVoucherActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.VoucherList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every voucher with its state for the user; a tap shows it without "use". */
@RunWith(RobolectricTestRunner.class)
public class AllVoucherActivityTest {

    @Test
    public void listsEveryVoucherWithStateAndOpensDetailToView() {
        TestSupport.backend();
        TestSupport.storeUser("Budi Santoso", "081234567890", "budi.santoso@mail.example");
        AllVoucherActivity list = Robolectric.buildActivity(AllVoucherActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_voucher);
        TestSupport.waitFor(() -> rows.getAdapter() != null);
        assertEquals(5, rows.getAdapter().getItemCount());

        DetailVoucherActivity detail = com.veltanix.android.activity.reservasi.MetodePembayaranActivityTest
                .openDetail(list, "Promo Lebaran 2020");
        // The row texts are joined and passed as the failure message, so a miss shows everything
        // the list displayed.
        String row = TestSupport.texts(rows);
        assertTrue(row, row.contains("*Kedaluwarsa") && row.contains("*Belum digunakan"));
        VoucherList voucher = detail.getIntent().getParcelableExtra("voucher");
        assertEquals("LEBARAN20", voucher.getKode_potongan());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_use).getVisibility());
    }
}
