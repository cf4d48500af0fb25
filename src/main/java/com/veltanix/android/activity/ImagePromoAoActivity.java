/*
 * Shows one zoomable image whose URL comes in the "img" string extra. onCreate reads the extra,
 * sets up the toolbar, has Glide load the URL into the PhotoView, hides the navigation bar on
 * newer systems and refreshes the zoom attacher.
 */
package com.veltanix.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.AppLog;
import com.veltanix.android.util.UiUtils;

public class ImagePromoAoActivity extends BaseActivity {

    private PhotoView photoView;

    private PhotoViewAttacher photoViewAttacher;

    private String imageUrl;

    private Toolbar toolbar;

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras, imageUrl stays null when it is passed to Glide.
            imageUrl = bundle.getString("img");
            AppLog.printError("test", imageUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        photoView = findViewById(R.id.imageView);
        toolbar = findViewById(R.id.toolbar);
        // The attacher wraps the PhotoView before any image is set; the update call at the end
        // makes it re-read whatever drawable the view holds at that point.
        photoViewAttacher = new PhotoViewAttacher(photoView);
        readExtras();

        UiUtils.setupToolbar(toolbar, "Detail", this);

        Glide.with(this)
                .load(imageUrl)
                .into(photoView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // The navigation bar is hidden only on KitKat and later.
            photoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        photoViewAttacher.update();

    }
}
