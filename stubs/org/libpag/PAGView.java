// Stand-in for the libpag animation renderer (its native renderer can't load on this host): a view that plays a
// composition for its duration and the repeat count, telling its listeners start, repeat, end and cancel; it draws
// nothing.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays by timers alone: each pass waits the composition's duration, then tells listeners of a
 * repeat or the end; unlike libpag's PAGView, it draws no frames and never calls
 * onAnimationUpdate.
 */
public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        default void onAnimationRepeat(PAGView view) {
        }

        default void onAnimationUpdate(PAGView view) {
        }
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGFile composition;
    private int repeatCount = 1;
    private int scaleMode;
    private double progress;
    private boolean playing;
    private int played;
    private final Runnable pass = this::onPassDone;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(PAGFile file) {
        composition = file;
    }

    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void setScaleMode(int mode) {
        scaleMode = mode;
    }

    /**
     * The body is empty, so the matrix is dropped, whereas libpag's PAGView applies it to the
     * drawn content.
     */
    public void setMatrix(android.graphics.Matrix matrix) {
    }

    public void setProgress(double value) {
        progress = value;
    }

    public double getProgress() {
        return progress;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        if (playing || composition == null) {
            return;
        }
        playing = true;
        played = 0;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        postDelayed(pass, composition.durationUs / 1000);
    }

    private void onPassDone() {
        played++;
        progress = 1.0;
        if (repeatCount <= 0 || played < repeatCount) {
            progress = 0.0;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationRepeat(this);
            }
            postDelayed(pass, composition.durationUs / 1000);
            return;
        }
        playing = false;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationEnd(this);
        }
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        removeCallbacks(pass);
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationCancel(this);
        }
    }
}
