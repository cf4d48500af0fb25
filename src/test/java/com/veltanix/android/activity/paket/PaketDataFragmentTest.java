/*
 * Attaches PaketDataFragment by hand to a running MapPaketActivity, with the two points as
 * arguments. It then checks that the quoted price follows the chosen service and weight, and falls
 * back to "Rp. -" when the weight is cleared.
 */
package com.veltanix.android.activity.paket;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parcel data form on the map screen quotes a price for the service and the weight. */
@RunWith(RobolectricTestRunner.class)
public class PaketDataFragmentTest {

    @Test
    public void priceGrowsWithWeight() {
        TestSupport.backend();
        MapPaketActivityTest.deviceAt(-6.8946, 107.6046);
        MapPaketActivity map = Robolectric.buildActivity(MapPaketActivity.class).setup().get();
        // Nothing adds the form: it goes where MapPaketActivity's back handling looks for it.
        Bundle points = new Bundle();
        // Each key is the fixed prefix joined directly to a coordinate name, with no separator.
        points.putString("com.veltanix.android.aotranslatitudePengirim", "-6.8946");
        points.putString("com.veltanix.android.aotranslongitudePengirim", "107.6046");
        points.putString("com.veltanix.android.aotranslatitudePenerima", "-6.2608");
        points.putString("com.veltanix.android.aotranslongitudePenerima", "106.8134");
        PaketDataFragment form = new PaketDataFragment();
        form.setArguments(points);
        // commitNow attaches the fragment at once, so getView can be used on the next line.
        map.getSupportFragmentManager().beginTransaction().replace(R.id.content, form).commitNow();

        RecyclerView services = form.getView().findViewById(R.id.rv_paket);
        TestSupport.waitFor(() -> services.getChildCount() == 3);
        services.getChildAt(1).findViewById(R.id.cardMain).performClick();
        EditText weight = form.getView().findViewById(R.id.edtberat);
        TextView price = form.getView().findViewById(R.id.txt_Harga);
        weight.setText("2");
        TestSupport.waitFor(() -> !price.getText().toString().equals("Rp. -"));
        // Service 1 at 2 kg over 112 km gives 20.000 + 6.000 + 8.400 = 34.400, with no delivery
        // fee added in this form.
        assertEquals("Rp. 34.400", price.getText().toString());
        weight.setText("8");
        TestSupport.waitFor(() -> !price.getText().toString().equals("Rp. 34.400"));
        // At 8 kg: 20.000 + 24.000 + 8.400 = 52.400.
        assertEquals("Rp. 52.400", price.getText().toString());
        // Delivery toggled with the weight emptied asks no price.
        weight.setText("");
        form.getView().findViewById(R.id.chkdiantar).performClick();
        // The price goes back to the placeholder straight after the click, with no wait.
        assertEquals("Rp. -", price.getText().toString());
    }
}
