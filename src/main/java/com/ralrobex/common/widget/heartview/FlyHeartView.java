/*
 * A RelativeLayout that, on each startFly call, adds a new ImageView at the bottom centre.
 * Vertical rise, random sideways sway, fade and scale-up run together for two seconds, and the
 * image removes itself when the animations end. Several hearts can be in flight at once, because
 * each call creates its own view and animator set.
 */
package com.ralrobex.common.widget.heartview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞飘心：startFly 时从底部中间升起一个图标，左右摆动、逐渐变淡后移除
 */
public class FlyHeartView extends RelativeLayout {

    /**
     * Every animation in a flight runs for 2000 ms.
     */
    private static final long DURATION = 2000;

    private final Random random = new Random();
    private int animalDrawableId;

    public FlyHeartView(Context context) {
        this(context, null);
    }

    public FlyHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 飘出的图标 */
    public void setAnimalDrawableId(int drawableId) {
        this.animalDrawableId = drawableId;
    }

    public void startFly() {
        // Without a drawable set, startFly does nothing.
        if (animalDrawableId == 0) {
            return;
        }
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(animalDrawableId);
        // The heart is 36 dp square in pixels, for example 108 px at a density of 3.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // Before layout, getHeight() is 0, so the flight uses six heart heights as a fallback
        // distance.
        float height = getHeight() > 0 ? getHeight() : size * 6;
        // The sway is random within ±size; for example, a 108 px heart sways anywhere in [-108,
        // 108).
        float swing = (random.nextFloat() - 0.5f) * size * 2;
        // The heart rises by the height minus its own size, so its top edge ends at the top of
        // this view.
        ObjectAnimator up = ObjectAnimator.ofFloat(heart, "translationY", 0, -(height - size));
        // The path goes from the centre to the sway point, then back past the centre by half the
        // sway on the other side.
        ObjectAnimator side = ObjectAnimator.ofFloat(heart, "translationX", 0, swing, -swing / 2);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, side, fade, scaleX, scaleY);
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes its own view when its set ends, so finished hearts do not
                // accumulate as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
