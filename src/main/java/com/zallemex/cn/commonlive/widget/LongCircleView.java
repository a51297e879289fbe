/*
 * Draws a countdown ring that starts full at the top and shrinks to nothing over three seconds. A
 * single lazily built ValueAnimator runs from 0 to 360. On each frame it stores the value, redraws
 * and passes the value to the listener. start restarts the countdown from 0. cancel stops it and
 * sets progress back to 0, which draws the full ring again.
 */
package com.zallemex.cn.commonlive.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 礼物连击倒计时圆环：start 后在 3 秒内画满一圈，期间再次 start 重新计时；画满时通知监听者
 */
public class LongCircleView extends View {
    private static final long DURATION = 3000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;
    private LongCircleListener mListener;

    public LongCircleView(Context context) {
        this(context, null);
    }

    public LongCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.parseColor("#FFAA00"));
    }

    public void setLongCircleListener(LongCircleListener listener) {
        this.mListener = listener;
    }

    public float getMProgress() {
        return mProgress;
    }

    /** 第一次显示连击圆环 */
    public void startAnim() {
        start();
    }

    /** 从 0 开始重新计时 */
    public void start() {
        // Cancelling first makes a running countdown restart from 0 instead of continuing.
        getValueAnimator().cancel();
        getValueAnimator().start();
    }

    /** 圆环的计时动画（start 即从 0 重新计时） */
    public ValueAnimator getValueAnimator() {
        // Built only once, so the update listener is attached a single time.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 360f);
            mAnimator.setDuration(DURATION);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
                if (mListener != null) {
                    mListener.addUpdateListener(mProgress);
                }
            });
        }
        return mAnimator;
    }

    /** 停止并清空 */
    public void cancel() {
        cancelAnimator();
        mProgress = 0;
        invalidate();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates once the view leaves the window; progress keeps its last value.
        cancelAnimator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mPaint.getStrokeWidth() / 2;
        // The rectangle is inset by half the stroke width so the stroke stays inside the view, for
        // example 6px per side for a 12px stroke.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The sweep is the part of the circle that remains: progress 90 draws a 270-degree arc
        // starting at the top.
        canvas.drawArc(mRect, -90, 360 - mProgress, false, mPaint);
    }
}
