/*
 * Animates and draws three pulsing dots for a view: attach must run before start or draw, start
 * sets animators writing into scales and requesting redraws, and draw paints each ball at its
 * current scale.
 */
package com.veltanix.android.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Style 0: three balls in a row that shrink and grow in turn (a "ball pulse").
 */
class DefaultIndicatorDelegate implements IndicatorDelegate {

    private static final float SPACE = 4;

    private final float[] scales = {1f, 1f, 1f};
    private View target;

    @Override
    public void attach(View target) {
        this.target = target;
    }

    /**
     * One endless animator per ball, each starting a little after the one before it.
     */
    @Override
    public void start() {
        // Delays 120 ms apart offset the balls so they pulse in turn.
        int[] delays = {120, 240, 360};
        for (int i = 0; i < scales.length; i++) {
            final int index = i;
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(animation -> {
                scales[index] = (float) animation.getAnimatedValue();
                target.postInvalidate();
            });
            animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        int width = target.getWidth();
        int height = target.getHeight();
        // Three diameters plus two gaps fill the shorter side: with height 40, radius = (40 - 8) /
        // 6 ≈ 5.33.
        float radius = (Math.min(width, height) - SPACE * 2) / 6;
        // x is the first ball's centre, one diameter plus a gap left of the middle, so the second
        // ball sits at width / 2.
        float x = width / 2f - (radius * 2 + SPACE);
        float y = height / 2f;
        for (int i = 0; i < scales.length; i++) {
            canvas.save();
            float translateX = x + (radius * 2) * i + SPACE * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
