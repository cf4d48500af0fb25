/*
 * Shows one inbox item in detail. onCreate reads the Parcelable stored under the "inbox" extra,
 * then fills the title, message and date. The item's image is loaded through Glide only when
 * getImages() is not empty; otherwise the image view is hidden.
 */
package com.veltanix.android.activity.inbox;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.Inbox;

public class InfoActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleText;
    private TextView messageText;
    private TextView dateText;
    private ImageView imageView;

    private Inbox inbox;

    /**
     * inbox stays null when the intent carries no extras, and onCreate reads its fields right
     * after this call, so the screen needs the "inbox" extra to open.
     */
    private void readInboxExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            inbox = bundle.getParcelable("inbox");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.title);
        messageText = findViewById(R.id.message);
        dateText = findViewById(R.id.tgl);
        imageView = findViewById(R.id.iv_image);

        UiUtils.setupToolbar(toolbar, "Info", this);
        readInboxExtra();

        titleText.setText(inbox.getTitle());
        messageText.setText(inbox.getMessage());
        dateText.setText(inbox.getReceiveDate());
        // getImages() is passed to Glide as the load source; an empty value hides the view instead
        // of starting a load.
        if (!inbox.getImages().isEmpty()) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(inbox.getImages()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
