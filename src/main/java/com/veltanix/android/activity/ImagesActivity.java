/*
 * Shows one zoomable image like the promo image screen, but here the "img" extra is an int that
 * Glide loads as a drawable resource id rather than as a URL.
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
import com.veltanix.android.util.UiUtils;

public class ImagesActivity extends BaseActivity {

    private PhotoView photoView;

    private PhotoViewAttacher photoViewAttacher;

    private int imageIndex;

    private Toolbar toolbar;

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, and imageIndex also stays 0 when there are no
        // extras at all.
        if (bundle != null)
            imageIndex = bundle.getInt("img");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        photoView = findViewById(R.id.imageView);
        toolbar = findViewById(R.id.toolbar);
        photoViewAttacher = new PhotoViewAttacher(photoView);
        readExtras();

        UiUtils.setupToolbar(toolbar, "Detail", this);

        Glide.with(this)
                .load(imageIndex)
                .into(photoView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            photoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Makes the attacher re-read the view's current drawable after the Glide request has been
        // started.
        photoViewAttacher.update();

    }
}
