/*
 * Shows a ticket code as a QR image for check-in, reusing the voucher popup layout. The code
 * arrives as the "voucher" string extra and generateQrCode encodes it through
 * UiUtils.createQrCode. onCreate replaces the label text with a check-in prompt. Taps on the close
 * area or on the background finish the screen with a custom animation.
 */
package com.veltanix.android.activity.reservasi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.zxing.WriterException;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;

public class PopupQrTiketActivity extends BaseActivity {

    private ImageView qrImage;
    private RelativeLayout closeLayout, rootView;
    private CardView cardQr;
    private String voucherCode;
    private TextView labelText;

    private void closeWithAnimation(){
        finish();
        overridePendingTransition(R.anim.enter_finish_animation, R.anim.exit_finish_animation);
    }

    private void readVoucherCode(){
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // Unlike PopupQrActivity, the "voucher" extra is read here as a String, not a
            // parcelable; if extras are missing, voucherCode stays null.
            voucherCode = extras.getString("voucher");
        }
    }

    private void generateQrCode(){
        try {
            // The scaled logo is created but not drawn onto the QR code
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_ao);
            final int IMAGE_WIDTH = 48;
            final int IMAGE_HEIGHT = 48;
            Bitmap overlay = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, false);
            qrImage.setImageBitmap(UiUtils.createQrCode(voucherCode, this));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_qr);

        qrImage = findViewById(R.id.iv_qr);
        closeLayout = findViewById(R.id.rl_close);
        rootView = findViewById(R.id.root_view);
        cardQr = findViewById(R.id.card_qr);
        labelText = findViewById(R.id.label);

        readVoucherCode();
        generateQrCode();
        // Set after setContentView so it overrides the text that the shared layout defines.
        labelText.setText("Scan kode QR untuk melakukan Check in");

        closeLayout.setOnClickListener(view -> closeWithAnimation());
        rootView.setOnClickListener(view -> closeWithAnimation());
        // The card's empty listener makes it consume taps, so touching the QR does not close the
        // popup.
        cardQr.setOnClickListener(view -> {

        });
    }
}
