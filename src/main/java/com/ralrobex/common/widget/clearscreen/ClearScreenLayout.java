/*
 * A FrameLayout that slides its first child horizontally by a fraction of its own width. The
 * fraction comes either from a finger drag or from a 200 ms animation. Touch handling decides when
 * a horizontal drag starts, onTouchEvent maps finger movement to mSlideOffset, and a release snaps
 * to fully in or fully out. Every offset change passes through applyOffset, which clamps the
 * value, moves the child and notifies listeners. Animations report the final state to listeners
 * when they end.
 */
package com.ralrobex.common.widget.clearscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间清屏容器：第一个子视图为覆盖层，向右横滑把它移出屏幕（清屏），向左滑回；其余子视图（退出清屏等）留在原处。
 * mSlideOffset 为覆盖层显示的比例，1 为完全在屏内，0 为完全移出（清屏）；open 移回、close 移出。
 */
public class ClearScreenLayout extends FrameLayout {

    public interface DragListener {
        /** 覆盖层回到屏内 */
        void onDragToIn(View view);

        /** 覆盖层移出屏幕 */
        void onDragToOut(View view);

        /** 拖动中，progres 为显示比例（1 在屏内，0 清屏） */
        void onDragging(View view, float progres);

        /** 拖动状态：1 手指拖动中，0 停止 */
        void onDragStateChanged(int state);
    }

    /**
     * Listeners are iterated over a copy, so a listener may add or remove listeners from inside
     * its callback without breaking the loop.
     */
    private void notifyDragState(int state) {
        for (DragListener l : new ArrayList<>(dragListeners)) {
            l.onDragStateChanged(state);
        }
    }

    /** 覆盖层显示的比例 */
    public float mSlideOffset = 1f;

    /**
     * A listener is added at most once; null and duplicates are ignored by addDragListener.
     */
    private final List<DragListener> dragListeners = new ArrayList<>();
    /**
     * The system touch slop, in pixels, is the minimum horizontal travel before a move counts as a
     * clear-screen drag.
     */
    private final int touchSlop;
    private boolean noSwipe;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startOffset;
    /**
     * At most one animation runs at a time; a new animateTo cancels the previous one.
     */
    private ValueAnimator animator;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDragListener(DragListener listener) {
        if (listener != null && !dragListeners.contains(listener)) {
            dragListeners.add(listener);
        }
    }

    public void removeDragListener(DragListener listener) {
        dragListeners.remove(listener);
    }

    /** true 时不响应清屏手势 */
    public void setNoSwipe(boolean noSwipe) {
        this.noSwipe = noSwipe;
    }

    /** 覆盖层移回屏内 */
    public void open() {
        animateTo(1f);
    }

    /** 移出覆盖层（清屏） */
    public void close() {
        animateTo(0f);
    }

    private void applyOffset(float offset) {
        // The offset is clamped to [0, 1], so drags past either edge cannot push the layer further
        // than fully in or fully out.
        mSlideOffset = Math.max(0f, Math.min(1f, offset));
        if (getChildCount() > 0) {
            // The translation grows as the offset falls. For example, with a width of 1000 and an
            // offset of 0.25, the first child is moved 750 px to the right.
            getChildAt(0).setTranslationX(getWidth() * (1f - mSlideOffset));
        }
        for (DragListener l : new ArrayList<>(dragListeners)) {
            l.onDragging(this, mSlideOffset);
        }
    }

    private void animateTo(final float target) {
        // Cancelling an Android animator also delivers onAnimationEnd. The listener of the
        // cancelled animation therefore still fires its state-0 and in/out callbacks, for its own
        // target.
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current offset, so an interrupted drag or animation
        // continues smoothly from where it stopped.
        animator = ValueAnimator.ofFloat(mSlideOffset, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> applyOffset((float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // State 0 and the final in/out callback are sent only when an animation ends.
                // Drags that stop without an animation do not notify here.
                notifyDragState(0);
                for (DragListener l : new ArrayList<>(dragListeners)) {
                    // Any target of 1 or more reports "in". Every other target, including the 0
                    // used by close, reports "out".
                    if (target >= 1f) {
                        l.onDragToIn(ClearScreenLayout.this);
                    } else {
                        l.onDragToOut(ClearScreenLayout.this);
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noSwipe set, touches are never intercepted and pass to the children unchanged.
        if (noSwipe) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The starting offset is recorded so the later move and release are measured
                // relative to the position at touch-down.
                startOffset = mSlideOffset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag starts only when the horizontal travel exceeds the slop and is more than
                // twice the vertical travel. For example, with a slop of 24, dx = 30 and dy = 10
                // start a drag, while dx = 30 and dy = 20 do not, which leaves vertical scrolling
                // to the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2) {
                    dragging = true;
                    notifyDragState(1);
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture is delivered to onTouchEvent instead of
        // the children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A zero width would make the division below meaningless, so the touch is passed to the
        // default handling.
        if (noSwipe || getWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN reaches this point only when no child consumed it. Returning true keeps
                // the following moves coming here.
                downX = ev.getX();
                startOffset = mSlideOffset;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A rightward drag lowers the offset by the distance as a fraction of the width.
                // For example, with a width of 1000, a start of 1 and a 300 px move right, the
                // offset becomes 0.7.
                applyOffset(startOffset - (ev.getX() - downX) / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On release, moving out past 0.7 closes and moving in past 0.3 opens; otherwise
                // the layer snaps by where it started. For example, a release at 0.6 from 1
                // closes, while a release at 0.8 from 1 meets neither condition and snaps back to
                // 1 because the start was at least 0.5.
                if (mSlideOffset < 0.7f && mSlideOffset < startOffset) {
                    close();
                } else if (mSlideOffset > 0.3f && mSlideOffset > startOffset) {
                    open();
                } else {
                    animateTo(startOffset >= 0.5f ? 1f : 0f);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
