/*
 * Draws two arcs from one clamped value: setProgressValue stores the value and asks for a redraw,
 * and onDraw then paints a full grey track with a blue arc over it whose sweep comes from that
 * value.
 */
package com.dornerio.tbapp.base.ui.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the value goes from 0 to 100: the share of a test's
 * time that is used up. Values outside 0..100 are held to the ends.
 */
public class ProgressCircle extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressValue;

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3 dp turned into pixels, for example 6 px at density 2.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    public void setProgressValue(int value) {
        // For example, 150 is stored as 100 and -5 as 0, so the sweep never passes a full turn.
        progressValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval, so insetting by half its width keeps it from being
        // cut off at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        // The smaller side is used so the ring stays round, placed at the top-left corner.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 degrees is the top. A value of 25 sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(bounds, -90, 360f * progressValue / 100, false, progressPaint);
    }
}
