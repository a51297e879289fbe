/*
 * A slider captcha: a view draws a background, a gap at a random spot and a piece that follows a
 * SeekBar, and releasing the bar checks whether the piece lies within TOLERANCE of the gap. The
 * SeekBar's listener redraws on every change, records the start time when a drag begins, and calls
 * verify on release. verify reports to the CaptchaListener and resets the puzzle. Failures add up
 * across retries until MAX_FAILED_COUNT is reached, which also clears the count.
 */
package com.ralrobex.component.ui.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Random;

/**
 * 滑块验证码：拖动滑块把拼块移到缺口处。对齐（误差在容差内）回调 onAccess(用时毫秒)，
 * 否则回调 onFailed(累计失败次数)，失败次数达到上限回调 onMaxFailed 并换一题。
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        String onAccess(long time);

        String onFailed(int failCount);

        String onMaxFailed();
    }

    /** 滑块进度的取值范围 */
    public static final int MAX_PROGRESS = 1000;
    /** 对齐容差（进度单位） */
    public static final int TOLERANCE = 30;
    /** 最多允许失败次数 */
    public static final int MAX_FAILED_COUNT = 3;

    private final Random random = new Random();
    private final PuzzleView puzzleView;
    private final SeekBar seekBar;
    private CaptchaListener captchaListener;
    /**
     * Gap position in progress units, within 0..MAX_PROGRESS, chosen by reset.
     */
    private int targetProgress;
    private int failCount;
    /**
     * Elapsed-realtime mark from which onAccess measures the time; reset sets it, and so does the
     * start of each drag.
     */
    private long startTime;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        puzzleView = new PuzzleView(context);
        // 160dp converted to pixels with the screen density, e.g. 480px at density 3.
        int height = (int) (160 * getResources().getDisplayMetrics().density);
        addView(puzzleView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX_PROGRESS);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                puzzleView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                startTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                verify(bar.getProgress());
            }
        });
        // Comes after both child views exist, because reset uses the SeekBar and the puzzle view.
        reset(true);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * 换一题：缺口换到新的随机位置，滑块回到起点
     *
     * @param clearFailed 是否同时清空失败次数
     */
    public void reset(boolean clearFailed) {
        if (clearFailed) {
            failCount = 0;
        }
        // 缺口不落在起点附近，避免不拖动也能通过
        targetProgress = MAX_PROGRESS / 4 + random.nextInt(MAX_PROGRESS * 3 / 4 - TOLERANCE);
        // Puts the slider back at the start; a programmatic change still fires onProgressChanged,
        // which redraws.
        seekBar.setProgress(0);
        // Restarts the timer, so a verify without a drag measures from the reset.
        startTime = SystemClock.elapsedRealtime();
        // Redraws even when the progress was already 0, where setProgress fires no change
        // callback.
        puzzleView.invalidate();
    }

    /**
     * With the current constants the gap lies in 250..969: reset adds nextInt(1000 * 3 / 4 - 30),
     * i.e. 0..719, to 250, so the gap is never within 30 of the start. That nextInt bound must
     * stay positive, or nextInt throws.
     */
    public int getTargetProgress() {
        return targetProgress;
    }

    public int getFailCount() {
        return failCount;
    }

    /**
     * 松手时校验滑块位置
     */
    public void verify(int progress) {
        // Example: gap at 500; a release at 520 is off by 20, within 30, so it passes, and 540 is
        // off by 40, so it fails. A pass leaves the gap and the fail count as they are.
        if (Math.abs(progress - targetProgress) <= TOLERANCE) {
            if (captchaListener != null) {
                captchaListener.onAccess(SystemClock.elapsedRealtime() - startTime);
            }
            return;
        }
        // With MAX_FAILED_COUNT 3, the first two failures call onFailed(1) and onFailed(2) and
        // move the gap, and the third calls onMaxFailed and resets with the count cleared. Without
        // a listener the count and reset still happen.
        failCount++;
        if (failCount >= MAX_FAILED_COUNT) {
            if (captchaListener != null) {
                captchaListener.onMaxFailed();
            }
            reset(true);
        } else {
            if (captchaListener != null) {
                captchaListener.onFailed(failCount);
            }
            reset(false);
        }
    }

    /**
     * 画出背景、缺口与随滑块移动的拼块
     */
    private class PuzzleView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PuzzleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The gap and piece are squares a third of the view's height, centered vertically.
            int block = h / 3;
            paint.setColor(Color.parseColor("#DDE6F0"));
            canvas.drawRect(0, 0, w, h, paint);
            // Both x positions map progress 0..1000 onto 0..w - block, so a square at 1000 ends at
            // the right edge. Example: w 1080, h 480 gives block 160, range 920 and top 160, and a
            // gap at 500 starts at x 460.
            float range = w - block;
            float gapX = range * targetProgress / MAX_PROGRESS;
            float top = (h - block) / 2f;
            paint.setColor(Color.parseColor("#66000000"));
            canvas.drawRect(gapX, top, gapX + block, top + block, paint);
            // Read on every draw, and each progress change triggers a draw, so the piece tracks
            // the slider.
            float pieceX = range * seekBar.getProgress() / MAX_PROGRESS;
            paint.setColor(Color.parseColor("#ED2800"));
            canvas.drawRect(pieceX, top, pieceX + block, top + block, paint);
        }
    }
}
