/*
 * Custom View for an animated loading indicator: construction reads a style and color from XML
 * attributes, builds a filled anti-aliased Paint, and creates a delegate attached to this view.
 * The delegate starts once, on the first layout pass, and each onDraw hands it the canvas and the
 * shared paint. Measurement defaults to a 35 dp square, bounded by the parent's constraints.
 */
package com.veltanix.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.veltanix.android.aotrans.R;

public class LoadingIndicator extends View {

    int style;

    int color;
    Paint paint;
    IndicatorDelegate animator;

    private boolean laidOut;

    public LoadingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs, 0);
    }

    /**
     * Style 0, also the attribute default, selects DefaultIndicatorDelegate; attach hands it this
     * view before start or draw use it.
     */
    private void initAnimator() {
        if (style == 0)
            animator = new DefaultIndicatorDelegate();

        animator.attach(this);
    }

    private int dpToPx(int dp) {
        // Truncated after the multiply: 1.5 × 35 gives 52.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes: index 0 is the indicator style, index 1 its color
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.LoadingIndicator);

        style = a.getInt(R.styleable.LoadingIndicator_indicator, 0);
        color = a.getColor(R.styleable.LoadingIndicator_indicator_color,
                getResources().getColor(R.color.colorPrimary));

        // Recycled once both values are read; the TypedArray must not be touched afterwards.
        a.recycle();

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        initAnimator();
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default, anything else keeps it: with
     * default 52, AT_MOST 40 gives 40, AT_MOST 100 gives 52, EXACTLY 100 gives 100.
     */
    private int measureDimension(int defaultDimension, int measureSpec) {
        int result = defaultDimension;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultDimension, specSize);
        }

        return result;
    }

    void startIndicator() {
        animator.start();
    }

    void drawIndicator(Canvas canvas) {
        animator.draw(canvas, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // onLayout runs on every layout pass; the flag makes the animation start only the first
        // time.
        if (laidOut)
            return;

        laidOut = true;
        startIndicator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = dpToPx(35);
        int desiredHeight = dpToPx(35);

        int width = measureDimension(desiredWidth, widthMeasureSpec);
        int height = measureDimension(desiredHeight, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }
}
