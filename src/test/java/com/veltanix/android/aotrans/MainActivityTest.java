/*
 * A smoke test: the aotrans MainActivity must get through create, start and resume under
 * Robolectric without finishing itself.
 */
package com.veltanix.android.aotrans;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Flutter host activity opens on the Flutter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void flutterHostOpens() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(host.isFinishing());
    }
}
