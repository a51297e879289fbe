/*
 * Plays a pop effect on a view, scaling X and Y together from 1.4 back to 1.0 over 500 ms. Calling
 * start again stops the previous pop first, so one instance drives one animation at a time.
 */
package com.zallemex.cn.commonlive.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class NumAnim {
    private Animator lastAnimator = null;


    public void start(final View view) {

        // Listeners are removed before end(), so jumping the old animation to its final state
        // triggers none of them.
        if (lastAnimator != null) {
            lastAnimator.removeAllListeners();
            lastAnimator.end();
            lastAnimator.cancel();
        }

        // 从放大状态缩回原始大小
        float maxScale = 1.4f;
        float minScale = 1.0f;
        ObjectAnimator objAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", maxScale, minScale);
        ObjectAnimator objAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", maxScale, minScale);

        AnimatorSet animatorSetNew = new AnimatorSet();
        lastAnimator = animatorSetNew;
        animatorSetNew.setDuration(500);
        // The overshoot makes the scale dip briefly below 1.0 before settling at 1.0.
        animatorSetNew.setInterpolator(new OvershootInterpolator());
        animatorSetNew.playTogether(objAnimatorX, objAnimatorY);//同时执行
        animatorSetNew.start();
    }
}
