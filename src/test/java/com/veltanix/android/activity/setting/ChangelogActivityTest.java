/*
 * Opens the changelog and checks its RecyclerView: the total row count, the text of the first
 * three rows, and that version headers (view type 0) and note rows (view type 1) get different
 * view types.
 */
package com.veltanix.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The changelog lists each version as a header followed by its notes, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ChangelogActivityTest {

    @Test
    public void listsVersionsUnderHeaders() {
        ChangelogActivity changelog = Robolectric.buildActivity(ChangelogActivity.class).setup().get();
        // Moves the looper clock 100 ms ahead, so work posted with a delay also runs before the
        // children are read. A plain idle() runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = changelog.findViewById(R.id.recycler_view);
        // The 42 rows count header rows and note rows together, not versions.
        assertEquals(42, list.getAdapter().getItemCount());
        assertEquals("Versi 1.2.10 April 25, 2022", TestSupport.texts(list.getChildAt(0)));
        assertEquals(0, list.getChildViewHolder(list.getChildAt(0)).getItemViewType());
        assertEquals("Update: Optimalisasi Apps", TestSupport.texts(list.getChildAt(1)));
        assertEquals(1, list.getChildViewHolder(list.getChildAt(1)).getItemViewType());
        // Row 2 is already the next header, so the newest version is expected to have exactly one
        // note row.
        assertEquals("Versi 1.2.6 Januari 08, 2022", TestSupport.texts(list.getChildAt(2)));
    }
}
