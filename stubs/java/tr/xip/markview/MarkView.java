/*
 * Stand-in for tr.xip.markview.MarkView (xiprox MarkView, com.github.xiprox.markview:library),
 * which is not served by any reachable repository. A small working view: the mark as text in a
 * circle whose coloured arc shows the mark against the max. Only what the app uses.
 */
package tr.xip.markview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a mark from 0 to max. The start values come from the layout attributes app:mv_mark and
 * app:mv_max (integers; the attributes must be declared in the app's attrs.xml, as the library's
 * own resources would declare them); without them the mark is 0 and the max 100. The view is
 * sized by its layout.
 */
public class MarkView extends View {

    private static final int DEFAULT_MAX = 100;
    private static final int RING_COLOR = Color.rgb(224, 224, 224);
    private static final int ARC_COLOR = Color.rgb(153, 153, 153);
    private static final int TEXT_COLOR = Color.rgb(97, 97, 97);

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private int mark;
    private int max = DEFAULT_MAX;

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("mv_mark".equals(attrs.getAttributeName(i))) {
                mark = attrs.getAttributeIntValue(i, mark);
            } else if ("mv_max".equals(attrs.getAttributeName(i))) {
                max = attrs.getAttributeIntValue(i, max);
            }
        }
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ringPaint.getStrokeWidth() / 2;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2 + half;
        float top = (getHeight() - side) / 2 + half;
        ringBounds.set(left, top, left + side - 2 * half, top + side - 2 * half);

        ringPaint.setColor(RING_COLOR);
        canvas.drawOval(ringBounds, ringPaint);
        ringPaint.setColor(ARC_COLOR);
        canvas.drawArc(ringBounds, -90, 360f * mark / max, false, ringPaint);

        textPaint.setTextSize(side / 3);
        float baseline = ringBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(mark), ringBounds.centerX(), baseline, textPaint);
    }
}
