/*
 * A focus indicator. setLocation converts a screen tap to view coordinates, and showView draws a
 * square there and schedules hideTask to clear it.
 */
package com.ralrobex.svideo.publish.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 点击对焦时显示的对焦框，1秒后自动隐藏
 */
public class RecordFocusView extends View {
    private static final long HIDE_DELAY = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float size;
    /**
     * -1 means no location yet. onDraw skips drawing until setLocation supplies non-negative
     * coordinates.
     */
    private float x = -1;
    private float y = -1;
    private boolean showing;
    private final Runnable hideTask = () -> {
        showing = false;
        invalidate();
    };

    public RecordFocusView(Context context) {
        super(context);
        size = 70 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void showView() {
        showing = true;
        // Removing the pending task first restarts the countdown, so repeated taps keep the frame
        // visible for a full second after the last one.
        removeCallbacks(hideTask);
        postDelayed(hideTask, HIDE_DELAY);
        invalidate();
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * 屏幕坐标
     */
    public void setLocation(float rawX, float rawY) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Subtracts the view's screen origin; raw (500, 900) with the view at (0, 200) gives (500,
        // 700).
        x = rawX - location[0];
        y = rawY - location[1];
        invalidate();
    }

    public void activityStop() {
        removeCallbacks(hideTask);
        // Drops the pending hide and clears the flag without invalidating, so the frame disappears
        // on the next redraw.
        showing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing && x >= 0 && y >= 0) {
            float half = size / 2;
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
    }
}
