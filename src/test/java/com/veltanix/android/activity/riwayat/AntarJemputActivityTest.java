/*
 * A Robolectric test of the pickup and drop-off screen, built from one `DataPengantaran` extra. A
 * part with a charge shows its place, detail, formatted charge and flight fields, while a part
 * whose charge is 0 has its whole section hidden.
 */
package com.veltanix.android.activity.riwayat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.DataPengantaran;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pickup and drop-off data of a booking; a part without a charge stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class AntarJemputActivityTest {

    @Test
    public void showsPickupWithFlightAndHidesDropOffWithoutCharge() {
        // The last two numbers are the two charges: the part with 0 is expected hidden, while the
        // part with 75000 is expected to show with its place, detail, flight name, terminal and
        // time.
        DataPengantaran data = new DataPengantaran("Bandara Soekarno-Hatta", "Terminal 3 Kedatangan", "", "",
                "Garuda Indonesia", "3", "14:30", 0, 75000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AntarJemputActivity.class).putExtra("data_pengantaran", data);
        AntarJemputActivity screen = Robolectric.buildActivity(AntarJemputActivity.class, intent).setup().get();
        String shown = TestSupport.texts(screen.getWindow().getDecorView());
        // 75000 is shown as "Rp. 75.000", with a dot as the thousands separator.
        assertTrue(shown, shown.contains("Bandara Soekarno-Hatta | Terminal 3 Kedatangan | Rp. 75.000"));
        assertTrue(shown, shown.contains("Garuda Indonesia | 3 | 14:30"));
        // The part whose charge is 0 hides its whole parent layout, not only the amount.
        assertEquals(View.GONE, screen.findViewById(R.id.parent_antar).getVisibility());
    }
}
