/*
 * A GridView in which a long press on a movable item picks it up, the item follows the finger by
 * translation, and passing over other movable cells shifts the cells in between by one place. On
 * release it hands the start and end positions to the adapter and redraws. The adapter must
 * implement OnItemMovedListener, which also decides which positions are fixed.
 * setOnItemLongClickListener must be called, even with null, since only its wrapper starts a drag.
 * While dragView is set, the grid intercepts touches, drops item clicks and keeps the child
 * snapshot from the last layout.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView whose items can be dragged to a new place after a long press: the held item follows the finger, the
 * items it passes step aside, and on release the adapter (an OnItemMovedListener) moves its data. Fixed items
 * neither move nor give way.
 */
public class DragGridView extends GridView {

    public static final int MODE_LONG_PRESS = 0;
    public static final int MODE_TOUCH = 1;

    /**
     * Snapshot of the visible child views, indexed from the first visible position, taken at each
     * layout while nothing is held.
     */
    private final Children children = new Children(this);
    private OnItemCapturedListener capturedListener;
    private boolean autoOptimize = true;
    private int scrollSpeed = 750;
    private int mode = MODE_LONG_PRESS;
    /**
     * The view being dragged, or null; a non-null value marks a drag in progress.
     */
    private View dragView;
    /**
     * Where the drag began and where the held item now sits; both are INVALID_POSITION outside a
     * drag.
     */
    private int startPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;
    /**
     * Finger position at ACTION_DOWN; the held view is translated by the finger's distance from
     * this point.
     */
    private float downX;
    private float downY;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoOptimize(boolean autoOptimize) {
        this.autoOptimize = autoOptimize;
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setOnItemCapturedListener(OnItemCapturedListener listener) {
        this.capturedListener = listener;
    }

    public boolean isLongPressMode() {
        return mode == MODE_LONG_PRESS;
    }

    public boolean isTouchMode() {
        return mode == MODE_TOUCH;
    }

    /** Left and top of the cell at a position, in this view's coordinates. */
    public int[] getLeftAndTopForPosition(int position) {
        // Guards against a column count of 0 or less before layout, so the divisions below stay
        // valid.
        int columns = Math.max(1, getNumColumns());
        View first = getChildAt(0);
        // Assumes every row is as tall as the first visible child.
        int rowHeight = (first == null ? 0 : first.getHeight()) + getVerticalSpacing();
        int colWidth = getColumnWidth() + getHorizontalSpacing();
        int firstRow = getFirstVisiblePosition() / columns;
        // Example: 4 columns, rows of 100 plus 10 spacing, columns of 200 plus 20, first visible
        // position 8 whose top is -30. Position 13 is in row 3, one row below row 2, so top = -30
        // + 110 = 80 and left = paddingLeft + 1 * 220.
        int top = (first == null ? getPaddingTop() : first.getTop()) + (position / columns - firstRow) * rowHeight;
        return new int[]{getPaddingLeft() + (position % columns) * colWidth, top};
    }

    private OnItemMovedListener mover() {
        // Only an adapter implementing OnItemMovedListener enables dragging; otherwise this
        // returns null and no item is picked up.
        ListAdapter adapter = getAdapter();
        return adapter instanceof OnItemMovedListener ? (OnItemMovedListener) adapter : null;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Skipped during a drag, so the snapshot keeps the pre-drag index-to-view mapping that
        // stepAside reads.
        if (dragView == null) {
            children.clear();
            for (int i = 0; i < getChildCount(); i++) {
                children.add(i, getChildAt(i));
            }
        }
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Clicks are dropped while an item is held.
        return dragView == null && super.performItemClick(view, position, id);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the down point here as well, because when a child consumes ACTION_DOWN,
        // onTouchEvent never sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Once an item is held, the grid takes the following events away from its children.
        return dragView != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Without a held item the grid scrolls and clicks as a normal GridView.
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragView.setTranslationX(ev.getX() - downX);
                dragView.setTranslationY(ev.getY() - downY);
                // The cell under the finger; it counts only when it is valid, differs from the
                // current place and is not fixed.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                OnItemMovedListener mover = mover();
                if (target != INVALID_POSITION && target != dragPosition && mover != null && !mover.isFixed(target)) {
                    stepAside(dragPosition, target);
                    dragPosition = target;
                }
                // Every event is consumed during a drag, so the grid does not scroll under the
                // held item.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    /** The cells between the old and the new place of the held item move one cell towards where it was. */
    private void stepAside(int from, int to) {
        // Example: a move from 2 to 5 visits 3, 4 and 5 and shifts each to p - 1, and a move from
        // 5 to 2 visits 4, 3 and 2 and shifts each to p + 1. Indexes are relative to the first
        // visible position, so cells off screen and the held view are skipped.
        int first = getFirstVisiblePosition();
        int step = to > from ? 1 : -1;
        for (int p = from + step; p != to + step; p += step) {
            int index = p - first;
            if (index >= 0 && index < children.size() && children.get(index).view != dragView) {
                children.get(index).moveTo(p, p - step);
            }
        }
    }

    /** A long press on a movable item, after the given listener has run, picks the item up. */
    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        // The caller's listener runs first. A movable item is then captured and the press reported
        // as handled, whatever the caller returned. A fixed item, a null view or a missing mover
        // returns the caller's result.
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            boolean handled = listener != null && listener.onItemLongClick(parent, view, position, id);
            OnItemMovedListener mover = mover();
            if (view != null && mover != null && !mover.isFixed(position)) {
                dragView = view;
                startPosition = dragPosition = position;
                if (capturedListener != null) {
                    capturedListener.onItemCaptured(view, position);
                }
                return true;
            }
            return handled;
        });
    }

    private void release() {
        // Drag state is cleared first, so the layout requested below takes a fresh child snapshot
        // and clicks work again.
        View view = dragView;
        int from = startPosition;
        int to = dragPosition;
        dragView = null;
        startPosition = dragPosition = INVALID_POSITION;
        view.setTranslationX(0);
        view.setTranslationY(0);
        if (capturedListener != null) {
            // Reports the position where the item was dropped, before the adapter's data changes.
            capturedListener.onItemReleased(view, to);
        }
        for (int i = 0; i < children.size(); i++) {
            children.get(i).cancel();
        }
        OnItemMovedListener mover = mover();
        // A drop back at the start position leaves the data untouched.
        if (mover != null && from != to) {
            mover.onItemMoved(from, to);
        }
        // notifyDataSetChanged and requestLayout rebind and lay out the cells again in the
        // adapter's new order.
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        requestLayout();
    }
}
