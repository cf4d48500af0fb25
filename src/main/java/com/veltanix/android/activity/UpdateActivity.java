package com.veltanix.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

/**
 * Forced update screen. SplashScreenActivity opens it instead of the app when the remote
 * version_code is newer than this build; the only way on is the store page of the app.
 */
public class UpdateActivity extends BaseActivity {

    private TextView messageView;
    private Button updateButton;

    /**
     * Opens the app's page in the store app through a market:// link; without a store app a toast
     * is shown instead.
     */
    private void openStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.veltanix.android.aotrans"));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast("Tidak ada apps dituju");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        messageView = findViewById(R.id.tv_desc);
        updateButton = findViewById(R.id.btn_update);

        // The message is fixed, whatever version_code made the splash open this screen.
        messageView.setText("Versi aplikasi ini sudah tidak dapat digunakan. Silakan perbarui aplikasi untuk melanjutkan.");

        updateButton.setOnClickListener(v -> openStore());
    }
}
