/*
 * Shows the stored user's profile: a QR code built from the phone and full name, a round avatar
 * with an initial, and the name, phone and email as text. Every value comes from
 * SharedPrefs.getUser(), so a user must already be saved when this screen opens. The back arrow
 * just triggers normal back navigation.
 */
package com.veltanix.android.activity.profil;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.google.zxing.WriterException;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.User;
import com.veltanix.android.util.CircleTextBitmap;
import com.veltanix.android.util.SharedPrefs;
import com.veltanix.android.util.UiUtils;

public class ProfilActivity extends BaseActivity {

    private ImageView qrView;
    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;
    private ImageView backButton;
    private ImageView profileImage;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil);

        qrView = (ImageView) findViewById(R.id.iv_qrcode);
        nameView = (TextView) findViewById(R.id.name);
        emailView = (TextView) findViewById(R.id.email);
        phoneView = (TextView) findViewById(R.id.phone);
        backButton = (ImageView) findViewById(R.id.back);
        profileImage = (ImageView) findViewById(R.id.imgProfile);

        try{
            String phone = SharedPrefs.getUser().phone;
            String fullname = SharedPrefs.getUser().fullname;
            // The QR payload is the phone and the full name joined by '#'. For example, phone P
            // and name N give "P#N".
            String qrCode = phone + "#" + fullname;
            qrView.setImageBitmap(UiUtils.createQrCode(qrCode, this));
        }catch (WriterException e){
            // If QR encoding fails, the trace is only logged. The QR view stays empty and the rest
            // of the profile still loads.
            e.printStackTrace();
        }

        // Cached for the three text fields below; the avatar line reads SharedPrefs again on its
        // own.
        user = SharedPrefs.getUser();

        // The avatar shows only the first character of the full name; an empty name shows none.
        profileImage.setImageBitmap(CircleTextBitmap.createCircleBitmap(ContextCompat.getColor(this, R.color.colorPrimary),80f, SharedPrefs.getUser().fullname.substring(0, Math.min(1, SharedPrefs.getUser().fullname.length()))));
        nameView.setText(user.fullname);
        phoneView.setText(user.phone);
        emailView.setText(user.email);

        backButton.setOnClickListener(v -> onBackPressed());
    }
}
