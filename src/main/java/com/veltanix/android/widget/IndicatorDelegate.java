package com.veltanix.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The animation behind a LoadingIndicator: the view attaches itself, starts the animation on its
 * first layout and hands every draw to the delegate.
 */
interface IndicatorDelegate {

    /**
     * Keeps the view that is redrawn on each animation frame and whose size the drawing uses.
     */
    void attach(View target);

    /**
     * Called once by the view on its first layout, after attach.
     */
    void start();

    /**
     * Called on every draw of the view.
     */
    void draw(Canvas canvas, Paint paint);
}
