/*
 * Draws a filled circle, clipped from the bottom so that the red part rises with a progress value
 * clamped to 0..100. A pale ring is then stroked over it.
 */
package com.ralrobex.baseinteract.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度水位视图：按进度值 (0-100) 画出水位高度（创作者成长页的日常任务进度）
 */
public class WaveLoadingView extends View {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressValue;

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.parseColor("#FFD8D8"));
        waterPaint.setColor(Color.parseColor("#ED2800"));
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f;
        float cx = w / 2f;
        float cy = h / 2f;
        canvas.save();
        // The clip top moves from cy + r at 0 to cy - r at 100; for example, r 50, cy 50 and
        // progress 30 give a top of 70, so the bottom 30 px of the circle are filled.
        canvas.clipRect(0, cy + r - 2 * r * progressValue / 100f, w, h);
        canvas.drawCircle(cx, cy, r, waterPaint);
        canvas.restore();
        // The radius is r - 2, half of the 4 px stroke width, so the ring is not cut off at the
        // view's edges.
        canvas.drawCircle(cx, cy, r - 2, borderPaint);
    }
}
