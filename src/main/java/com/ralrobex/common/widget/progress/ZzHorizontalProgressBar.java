/*
 * A pill-shaped horizontal bar drawn directly on the canvas. A full-width background pill is drawn
 * first, then a progress pill whose length is width × progress / max. The setters store a value
 * and call invalidate, so onDraw always reads the latest max, progress and colors.
 */
package com.ralrobex.common.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角横向进度条：底色 + 进度色，进度按 max 计算比例
 */
public class ZzHorizontalProgressBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * max defaults to 100 and is never below 1.
     */
    private int max = 100;
    private double progress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setColor(Color.parseColor("#E22A2A"));
    }

    public void setMax(int max) {
        // A value of 0 or less becomes 1, so the division in onDraw cannot be by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(double progress) {
        // Progress is clamped to [0, max] at the time of this call. A later setMax does not change
        // the stored progress.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // The progress length is proportional. For example, a 400 px wide bar with progress 25 of
        // max 100 gives 100 px.
        float w = (float) (getWidth() * progress / max);
        if (w > 0) {
            // The progress pill is never shorter than its height, so its rounded ends stay whole.
            // For example, progress 1 of 100 on a 400×20 bar gives 4 px, which is drawn as 20 px.
            rect.set(0, 0, Math.max(w, getHeight()), getHeight());
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
