package com.veltanix.android.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the avatar used in place of a profile photo: a filled circle with a short text (the first
 * letter of the user's name) centred on it in white.
 */
public class CircleTextBitmap {

    /**
     * size is the side of the square bitmap in dp, converted with the screen density. The text is
     * upper-cased and half the circle's height.
     */
    public static Bitmap createCircleBitmap(int color, float size, String text) {
        // Uses the system display metrics, not an Activity's: 40 dp at density 3.0 gives a 120 px
        // bitmap.
        int sizePx = Math.round(size * Resources.getSystem().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float center = sizePx / 2f;

        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(color);
        circlePaint.setStyle(Paint.Style.FILL);
        // The radius is half the side, so the circle touches all four edges; ARGB_8888 keeps the
        // corners transparent.
        canvas.drawCircle(center, center, center, circlePaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(sizePx / 2f);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline is moved down by half the text height so the letter sits in the middle.
        float baseline = center - (textPaint.descent() + textPaint.ascent()) / 2f;
        // text must not be null; an empty text leaves a plain circle.
        canvas.drawText(text.toUpperCase(), center, baseline, textPaint);

        return bitmap;
    }
}
