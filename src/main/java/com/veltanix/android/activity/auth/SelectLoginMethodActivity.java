package com.veltanix.android.activity.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

/**
 * Login chooser, shown when no user is stored. Phone login goes through VerifyNoActivity (OTP);
 * WhatsApp login opens the stored WhatsApp link, and that flow comes back to the app through its
 * deep link with an "auth" code, which HomeFragment verifies.
 */
public class SelectLoginMethodActivity extends BaseActivity {

    private Button phoneLoginButton;
    private Button waLoginButton;

    private void openPhoneLogin() {
        startActivity(new Intent(getApplicationContext(), VerifyNoActivity.class));
    }

    /**
     * The link comes from the remote "link_wa" setting saved by the splash; without an app to
     * open it a toast is shown instead.
     */
    private void openWhatsappLogin() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // A null link makes Uri.parse throw, and an empty or unhandled link makes
            // startActivity throw; both end in the same toast, which names WhatsApp whatever the
            // cause.
            intent.setData(Uri.parse(SharedPrefs.getLinkWa()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            UiUtils.showToast("Apps WhatsApp belum terinstall");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_login_method);

        phoneLoginButton = findViewById(R.id.btn_login_phone);
        waLoginButton = findViewById(R.id.btn_login_wa);

        phoneLoginButton.setOnClickListener(v -> openPhoneLogin());
        waLoginButton.setOnClickListener(v -> openWhatsappLogin());
    }
}
