package com.veltanix.android.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image screens: a promo image by URL, and a bundled image by resource id. */
@RunWith(RobolectricTestRunner.class)
public class ImagePromoAoActivityTest {

    @Test
    public void showsThePromoImageOfTheUrl() {
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePromoAoActivity.class)
                .putExtra("img", TestSupport.BASE_URL + "img/promo_bandung_jakarta.png");
        ImageView image = Robolectric.buildActivity(ImagePromoAoActivity.class, intent).setup().get()
                .findViewById(R.id.imageView);
        // There is no explicit assertion here: waitFor throws after 15 seconds if no drawable
        // appears.
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void imagesScreenShowsTheResourceImage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagesActivity.class)
                .putExtra("img", R.drawable.onboard_page2);
        ImageView image = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get()
                .findViewById(R.id.imageView);
        TestSupport.waitFor(() -> image.getDrawable() != null);
    }
}
