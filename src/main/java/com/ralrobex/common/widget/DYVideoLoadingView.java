/*
 * Draws a looping buffering bar. startAnimation runs an endless linear animator from 0 to 1 every
 * 600 ms; each frame stores the value in progress and redraws. onDraw paints a white bar that
 * widens from the center as it fades. stopAnimation, which also runs on detach, ends the loop and
 * leaves the view blank.
 */
package com.ralrobex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 视频缓冲时的加载条：一段白色线条从中间向两边展开并渐隐，循环播放
 */
public class DYVideoLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Current animation fraction from 0 to 1, reset to 0 when stopped.
     */
    private float progress;

    public DYVideoLoadingView(Context context) {
        this(context, null);
    }

    public DYVideoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYVideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void startAnimation() {
        // Cancels any running animator first, so repeated calls never leave two loops updating
        // progress.
        stopAnimation();
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            // The animator repeats forever, so it has to be cancelled here or it keeps
            // invalidating the view.
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while no animator runs, so a stopped view is empty even while visible.
        if (animator == null) {
            return;
        }
        float center = getWidth() / 2f;
        // Example: width 400 at progress 0.5 gives a bar from 100 to 300 px with alpha 127. At
        // progress 1 it spans the full width with alpha 0.
        float half = getWidth() / 2f * progress;
        paint.setAlpha((int) (255 * (1 - progress)));
        canvas.drawRect(center - half, 0, center + half, getHeight(), paint);
    }
}
