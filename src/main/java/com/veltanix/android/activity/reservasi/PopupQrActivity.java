/*
 * Shows a voucher's discount code as a QR image in a popup-style screen. onCreate reads the
 * VoucherList parcelable from the intent, and generateQrCode encodes its getKode_potongan() value
 * through UiUtils.createQrCode. Taps on the close area or on the background finish the screen with
 * a custom animation.
 */
package com.veltanix.android.activity.reservasi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.google.zxing.WriterException;
import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.util.UiUtils;
import com.veltanix.android.model.VoucherList;

public class PopupQrActivity extends BaseActivity {

    private ImageView qrImage;
    private RelativeLayout closeLayout, rootView;
    private CardView cardQr;
    private VoucherList voucher;

    /**
     * overridePendingTransition is called right after finish so the given animations replace the
     * default exit transition.
     */
    private void closeWithAnimation(){
        finish();
        overridePendingTransition(R.anim.enter_finish_animation, R.anim.exit_finish_animation);
    }

    private void readVoucher(){
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            voucher = extras.getParcelable("voucher");
        }
    }

    private void generateQrCode(){
        try {
            // The scaled logo is created but not drawn onto the QR code
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_ao);
            final int IMAGE_WIDTH = 48;
            final int IMAGE_HEIGHT = 48;
            Bitmap overlay = Bitmap.createScaledBitmap(bitmap, IMAGE_WIDTH, IMAGE_HEIGHT, false);
            qrImage.setImageBitmap(UiUtils.createQrCode(voucher.getKode_potongan(), this));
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

        readVoucher();
        generateQrCode();

        closeLayout.setOnClickListener(view -> closeWithAnimation());
        rootView.setOnClickListener(view -> closeWithAnimation());
        // Giving the card its own listener makes it consume taps, so a tap on the QR card does not
        // reach the background and close the popup.
        cardQr.setOnClickListener(view -> {

        });
    }
}
