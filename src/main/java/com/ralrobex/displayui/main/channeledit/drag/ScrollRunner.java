/*
 * Animates an offset over 200 ms with a decelerating Scroller. It posts itself to the carrier once
 * per step and reports the previous and current offset each time until the scroll ends.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Moves a carrier by an offset over a short animation, one frame per post.
 */
public class ScrollRunner implements Runnable {

    private static final int DURATION = 200;
    private final ICarrier carrier;
    private final Scroller scroller;
    private int lastX;
    private int lastY;
    private boolean running;

    public ScrollRunner(ICarrier carrier) {
        this.carrier = carrier;
        this.scroller = new Scroller(carrier.getContext(), new DecelerateInterpolator());
    }

    /**
     * Starts from (0, 0), so the offsets the carrier receives are relative to where it stood at
     * start.
     */
    public void start(int offsetX, int offsetY) {
        lastX = 0;
        lastY = 0;
        running = true;
        scroller.startScroll(0, 0, offsetX, offsetY, DURATION);
        carrier.post(this);
    }

    public void cancel() {
        // Stopping this way posts no further step and does not call onDone.
        if (running) {
            scroller.abortAnimation();
            carrier.removeCallbacks(this);
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Passes both the last and the new offset, so the carrier moves by the difference; e.g. a
        // step from 40 to 70 means 30 more. The first step starts from (0, 0).
        carrier.onMove(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        if (more && !scroller.isFinished()) {
            carrier.post(this);
        } else {
            // The final position has already been reported before onDone runs.
            running = false;
            carrier.onDone();
        }
    }
}
