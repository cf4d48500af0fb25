/*
 * Reaches a voucher's detail through the payment and voucher screens of
 * MetodePembayaranActivityTest. It checks the voucher code, the QR drawn from it, copying to the
 * clipboard and the full-screen QR, and then a voucher the server refuses. qr is shared with other
 * tests: it decodes the QR in an ImageView and checks every pixel against a fresh encoding of the
 * decoded text.
 */
package com.veltanix.android.activity.reservasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veltanix.android.TestSupport;
import com.veltanix.android.aotrans.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A voucher's detail: its code as QR (also full screen), copied, and a voucher the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class DetailVoucherActivityTest {

    /**
     * Each test starts with the backend stub and a stored user, before any screen is opened.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.storeUser("Andi Wijaya", "085700001111", "andi@mail.example");
    }

    @Test
    public void showsCodeAsQrCopiesItAndOpensFullScreenQr() throws Exception {
        // openPayment, openVoucherList and openDetail step through the payment screen, its voucher
        // list and the voucher with the given title.
        MetodePembayaranActivity pay = MetodePembayaranActivityTest.openPayment("3,4", 220000);
        DetailVoucherActivity detail = MetodePembayaranActivityTest.openDetail(
                MetodePembayaranActivityTest.openVoucherList(pay), "Diskon 10% Shuttle");
        assertEquals("HEMAT10", ((TextView) detail.findViewById(R.id.tv_kode_voucher)).getText().toString());
        assertEquals("HEMAT10", qr(detail.findViewById(R.id.iv_qrvoucher)));

        // Copying puts the code into the system clipboard as the first item of the primary clip.
        detail.findViewById(R.id.btn_salin).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HEMAT10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        detail.findViewById(R.id.iv_qrvoucher).performClick();
        PopupQrActivity popup = TestSupport.next(detail, PopupQrActivity.class);
        assertEquals("HEMAT10", qr(popup.findViewById(R.id.iv_qr)));
    }

    @Test
    public void refusedVoucherShowsServerMessage() {
        // 110000 is below this voucher's Rp 200.000 minimum, so the server's refusal text comes
        // back in a dialog.
        MetodePembayaranActivity pay = MetodePembayaranActivityTest.openPayment("3", 110000);
        VoucherActivity list = MetodePembayaranActivityTest.openVoucherList(pay);
        DetailVoucherActivity belowMinimum = MetodePembayaranActivityTest.openDetail(list, "Potongan Rp 50.000");
        assertEquals("Minimum transaksi untuk voucher ini Rp 200.000", refusal(belowMinimum));
    }

    /** Presses "use" and returns the message the dialog shows; the screen stays open without a result. */
    private static String refusal(DetailVoucherActivity detail) {
        // Clearing the dialog history makes sure the AlertDialog awaited below is the one this
        // click opens.
        ShadowDialog.reset();
        detail.findViewById(R.id.btn_use).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog is confirmed before the checks, and the detail screen must still be open
        // afterwards.
        MetodePembayaranActivityTest.confirm();
        assertFalse(detail.isFinishing());
        // The message is read after confirming, from the dialog object taken above.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text the QR code shown in the view decodes to. */
    public static String qr(ImageView view) throws Exception {
        // Fails with a ClassCastException if the view holds no BitmapDrawable; decode throws when
        // no QR code is found.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels with a stride equal to the width fills pixels row by row, so index i is column
        // i % width and row i / width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        // Drawn as encoded, not mirrored: module (x, y) is pixel (x, y).
        BitMatrix modules = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, bitmap.getWidth(), bitmap.getHeight());
        // Every pixel must be opaque black exactly where the re-encoded matrix has a module set.
        // For example, with a width of 200, index 401 is checked against module (1, 2).
        for (int i = 0; i < pixels.length; i++) {
            assertEquals(modules.get(i % bitmap.getWidth(), i / bitmap.getWidth()), pixels[i] == 0xff000000);
        }
        return text;
    }
}
