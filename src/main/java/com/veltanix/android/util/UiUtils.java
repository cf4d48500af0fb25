/*
 * Static UI helpers: drawing a QR bitmap for a booking code, checking network connectivity,
 * showing toasts and snackbars, toggling a loading indicator and setting up a toolbar. Toasts and
 * the connectivity check use the application instance instead of a passed-in context.
 */
package com.veltanix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.veltanix.android.BaseApplication;
import com.veltanix.android.widget.LoadingIndicator;

public class UiUtils {

    /**
     * Encodes the text as a 150 by 150 QR matrix and paints it pixel by pixel into an ARGB bitmap,
     * black for set modules and white for the rest; returns null when the encoder rejects the
     * arguments and passes WriterException on to the caller.
     */
    public static Bitmap createQrCode(String bookingCode, Context context) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(bookingCode,
                    BarcodeFormat.QR_CODE, 150, 150, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }

        final int WIDTH = 150;
        final int HEIGHT = 150;
        // Row-major buffer: pixel (x, y) sits at y * WIDTH + x, so with WIDTH 150 the point (2, 1)
        // lands at index 152; WIDTH and HEIGHT must match the size passed to encode.
        int[] pixels = new int[WIDTH * HEIGHT];

        for (int y = 0; y < HEIGHT; y++) {
            int offset = y * WIDTH;
            for (int x = 0; x < WIDTH; x++) {
                // BitMatrix.get takes (x, y), the same order as the pixels.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);

        return bitmap;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    public static void showToast(String message) {
        Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    public static void showIndefiniteSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).show();
    }

    /**
     * Returns the requested state, so callers can keep track of whether the indicator is now
     * shown.
     */
    public static boolean setLoadingVisible(LoadingIndicator li, boolean show) {
        boolean isVisible;

        if (show) {
            isVisible = true;
            li.setVisibility(View.VISIBLE);
        } else {
            isVisible = false;
            li.setVisibility(View.GONE);
        }
        return isVisible;
    }

    public static void showShortSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void setupToolbar(Toolbar toolbar, String title, AppCompatActivity activity) {
        // setSupportActionBar must run first; until it does, getSupportActionBar has nothing to
        // return for this toolbar.
        activity.setSupportActionBar(toolbar); // Sets the Toolbar to act as the ActionBar for this Activity window.
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
    }
}
