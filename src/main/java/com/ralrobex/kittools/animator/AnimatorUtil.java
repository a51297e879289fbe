/*
 * Slides a bottom sheet's view in from below and back out over 250 ms using translationY. On the
 * way out it closes the owning Dialog once the slide ends.
 */
package com.ralrobex.kittools.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.View;

/**
 * 底部弹窗的进出动画
 */
public final class AnimatorUtil {

    private static final long DURATION = 250L;

    private AnimatorUtil() {
    }

    /**
     * 从自身高度之下滑入
     */
    public static void startVerticalUp(final View view) {
        if (view == null) {
            return;
        }
        // Posting waits until the view has been laid out; before that getHeight is 0, and the
        // slide would start at its final place.
        view.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f);
                animator.setDuration(DURATION);
                animator.start();
            }
        });
    }

    /**
     * 向下滑出，结束后关闭仍在显示的弹窗并复位
     */
    public static void startVerticalDown(final View view, final Dialog dialog) {
        if (view == null) {
            // With no view to animate, the dialog is closed at once.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        // The height is read immediately, so a 300 px sheet moves from 0 to 300 only if it is
        // already laid out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight());
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Reset after dismissal so the same view starts from its resting place if it is
                // shown again.
                view.setTranslationY(0f);
            }
        });
        animator.start();
    }
}
