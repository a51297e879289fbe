/*
 * Wraps one grid cell view so it can slide from one slot toward another during a drag. A
 * ScrollRunner drives the animation, calling back onMove for each step and onDone at the end.
 * moveTo turns two slot positions into a pixel offset using the parent DragGridView. If an
 * animation is already running, moveTo only records the new target, and onDone then starts a
 * follow-up scroll from the view's real location. setParent must come before moveTo or onDone,
 * because both query the parent. Two wrappers are equal when they wrap the same view.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.content.Context;
import android.view.View;

import java.util.Objects;

public class Child implements ICarrier {

    public View view;

    public int position;

    /**
     * Set when moveTo arrives during a running animation. onDone or cancel clears it.
     */
    private boolean pendingMove = false;

    private ScrollRunner scrollRunner;

    private DragGridView parent;

    /**
     * Each moveTo overwrites this, so only the latest target is honoured after an animation ends.
     */
    private int targetPosition;

    private int currentPosition;

    public Child(View view) {
        this.view = view;
        scrollRunner = new ScrollRunner(this);
    }

    /**
     * Stops the animation and drops any pending target. The view stays wherever the last step left
     * it.
     */
    public void cancel() {
        scrollRunner.cancel();
        pendingMove = false;
    }

    public void setParent(DragGridView parent) {
        this.parent = parent;
    }

    private void startScroll(int offsetX, int offsetY) {
        scrollRunner.start(offsetX, offsetY);

    }

    public void moveTo(int currentPosition , int targetPosition){
        this.currentPosition = currentPosition;
        this.targetPosition = targetPosition;
        int[] current = parent.getLeftAndTopForPosition(currentPosition);
        int[] tartget = parent.getLeftAndTopForPosition(this.targetPosition);
        if (!scrollRunner.isRunning()) {
            // For example, if slot 2 sits at (0,100) and slot 5 at (200,100), the scroll offset is
            // (200,0).
            startScroll(tartget[0] - current[0], tartget[1] - current[1]);
        } else {
            pendingMove = true;
        }
    }

    @Override
    public void onDone() {
        int[] currentLeftTop = new int[]{view.getLeft(), view.getTop()};
        // The position is worked out again from where the view actually ended up instead of
        // trusting the stored one.
        currentPosition = parent.pointToPosition(currentLeftTop[0], currentLeftTop[1]);
        int[] targetChange = parent.getLeftAndTopForPosition(targetPosition);
        if (pendingMove) {
            if (currentPosition != targetPosition) {
                // The offset is measured from the real location, so a redirected move lands
                // exactly on the latest target's slot. No scroll starts if the view is already
                // there.
                startScroll(targetChange[0] - currentLeftTop[0], targetChange[1] - currentLeftTop[1]);
            }
            pendingMove = false;
        }

    }

    @Override
    public void onMove(int startX, int startY, int newX, int newY) {
        // Shifts by the change between successive coordinates, so the steps add up to the total
        // offset.
        view.offsetLeftAndRight(newX - startX);
        view.offsetTopAndBottom(newY - startY);
    }

    @Override
    public boolean post(Runnable action) {
        return view.post(action);
    }

    @Override
    public boolean removeCallbacks(Runnable action) {
        return view.removeCallbacks(action);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Child) {
            Child another = (Child) obj;
            if (this.view == another.view) {
                return true;
            }
        }
        // Different views fall back to Object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the view, matching equality by view.
        return Objects.hash(view);
    }
}
