/*
 * Layout that detects double taps on itself and plays a floating like icon at the touch point.
 * dispatchTouchEvent times each ACTION_DOWN against the previous one. Two downs less than 300 ms
 * apart add an ImageView at the touch position, run a combined pop, fade-in, rise and fade-out
 * animation, and then remove the view. Click handling is separate: once a callback is set, a
 * MyClickListener receives every touch that reaches onTouchEvent.
 */
package com.ralrobex.baseinteract.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.listen.MyClickListener;

import java.util.Random;

public class ThumbsUpView extends RelativeLayout {
    private MyClickListener.MyClickCallBack clickCallBack;
    private MyClickListener clickListener;

    //短间隔 50ms
    private final long shortDelay = 50;
    //中间隔 100ms
    private final long mediumDelay = 100;
    //环间隔 150ms
    private final long ringDelay = 150;

    /**
     * Shifts the 200 by 200 icon left of the tap point. For example, a tap at x 400 gives a
     * leftMargin of 250.
     */
    private final int offsetX = 150;
    private final int offsetY = 200;
    //浮动基准偏移 -300
    private final int offsetYStart = 300;

    //上升时间 300ms
    private final long riseDuration = 300;
    //消失时间 400ms
    private final long fadeDuration = 400;
    //飘动距离 -600px
    private final Float riseDistance = -600f;
    //缩放时间 700
    private final long scaleDuration = 700;
    //长时间 800ms
    private final long longDuration = 800;

    /**
     * setAnnouncement picks one of indexes 0 to 3 at random for each icon.
     */
    private float[] rotationAngles = new float[]{-30f, -20f, 0, 20f, 30f};
    /**
     * Defaults to the like icon set in the constructor, can be replaced through
     * setAnimalDrawableId, and is read each time an icon is created.
     */
    private int drawableId;

    /**
     * 双击判定间隔 300ms
     */
    private static long clickInterval = 300;
    private long[] timings = new long[2];
    /**
     * Starts at 0, so the first tap can never count as a double tap.
     */
    private long lastClickTime = 0;

    public ThumbsUpView(Context context) {
        this(context, null);
    }

    public ThumbsUpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawableId = R.mipmap.like_dz_icon;
    }

    public void setAnimalDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every down updates lastClickTime, so taps at 0, 200 and 400 ms trigger two animations:
        // one on the second tap and one on the third. The event still goes to super, so children
        // and onTouchEvent receive it as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            long interval = time - lastClickTime;
            lastClickTime = time;
            if (interval < clickInterval) {
                // 有效点击
                setAnnouncement(ev.getX(), ev.getY());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // clickListener stays null until setOnClickListener is called. The touch is still handled
        // by super either way.
        if (clickListener != null) {
            clickListener.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * @description 缩放动画
     */
    private ObjectAnimator createScaleAnimator(View view, String scale, Float value1, Float value2, Long duration, Long startDelay) {
        // The four builders share one pattern: linear interpolation, with the duration and start
        // delay given in milliseconds. Here, scale names the animated property, scaleX or scaleY.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(view, scale, value1, value2);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.setStartDelay(startDelay);
        scaleAnimator.setDuration(duration);
        return scaleAnimator;
    }

    /**
     * @description 平移动画
     */
    private ObjectAnimator createTranslationXAnimator(View view, Float value1, Float value2, Long duration, Long startDelay) {
        ObjectAnimator transitionAnimator = ObjectAnimator.ofFloat(view, "translationX", value1, value2);
        transitionAnimator.setInterpolator(new LinearInterpolator());
        transitionAnimator.setStartDelay(startDelay);
        transitionAnimator.setDuration(duration);
        return transitionAnimator;
    }

    private ObjectAnimator createTranslationYAnimator(View view, Float value1, Float value2, Long duration, Long startDelay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", value1, value2);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startDelay);
        translationY.setDuration(duration);
        return translationY;
    }

    /**
     * @description 透明度渐变动画
     */
    private ObjectAnimator createAlphaAnimator(View view, Float value1, Float value2, Long duration, Long startDelay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "alpha", value1, value2);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startDelay);
        translationY.setDuration(duration);
        return translationY;
    }

    /**
     * @description 0变化到angle的旋转动画
     */
    private ObjectAnimator createRotationAnimator(View view, Long duration, Long startDelay, Float angle) {
        // With a single value, ObjectAnimator animates from the view's current rotation to angle.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", angle);
        rotation.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return 0;
            }
        });
        rotation.setStartDelay(startDelay);
        rotation.setDuration(duration);
        return rotation;
    }

    /**
     * This is an overload that takes a MyClickCallBack, not View's setter. Each call wraps the
     * callback in a new MyClickListener, which onTouchEvent feeds.
     */
    public void setOnClickListener(MyClickListener.MyClickCallBack myClickCallBack) {
        this.clickCallBack = myClickCallBack;
        clickListener = new MyClickListener(clickCallBack);
    }

    public MyClickListener.MyClickCallBack getOnClickListener() {
        return this.clickCallBack;
    }

    /**
     * 显示点赞动画
     *
     * @param x x
     * @param y y
     */
    public void setAnnouncement(float x, float y) {
        // Runs every animator together, each with its own delay. From 0 to 100 ms the icon pops
        // from 2x to 0.9x and fades in. At 150 ms it settles to 1x over 50 ms. From 400 ms it
        // rises 600 px over 800 ms, fades out over 300 ms and grows to 3x over 700 ms, so the full
        // run lasts about 1200 ms.
        Logger.t("ThumbsUpView").i("点击动画 ===> x y" + x + "/" + y);

        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(200, 200);
        // Margins place the icon relative to the tap in this view's coordinates. For example, a
        // tap at (400, 600) gives margins of 250 and 300.
        layoutParams.leftMargin = (int) x - offsetX;
        layoutParams.topMargin = (int) y - offsetYStart;
        Drawable drawable = getResources().getDrawable(drawableId);
        imageView.setImageDrawable(drawable);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        //组合动画
        AnimatorSet animatorSet = new AnimatorSet();

        // 3. 放大缩小动画
        animatorSet.play(createScaleAnimator(imageView, "scaleX", 2f, 0.9f, mediumDelay, 0L))
                .with(createScaleAnimator(imageView, "scaleY", 2f, 0.9f, mediumDelay, 0L))
                .with(createRotationAnimator(imageView, 0L, 0L, rotationAngles[new Random().nextInt(4)]))
                // 1. 透明度动画
                .with(createAlphaAnimator(imageView, 0f, 1f, mediumDelay, 0L))
                // 2. 复位动画
                .with(createScaleAnimator(imageView, "scaleX", 0.9f, 1f, 50L, ringDelay))
                .with(createScaleAnimator(imageView, "scaleY", 0.9f, 1f, 50L, ringDelay))
                // 4. 平移上升动画
                .with(createTranslationYAnimator(imageView, 0f, riseDistance, longDuration, fadeDuration))
                .with(createAlphaAnimator(imageView, 1f, 0f, riseDuration, fadeDuration))
                .with(createScaleAnimator(imageView, "scaleX", 1f, 3f, scaleDuration, fadeDuration))
                .with(createScaleAnimator(imageView, "scaleY", 1f, 3f, scaleDuration, fadeDuration));
        animatorSet.start();
        // The set runs for about 1200 ms, so a listener added right after start still receives the
        // end event.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout removes the finished icon without requesting a new layout
                // pass, so repeated taps do not leave icons behind.
                removeViewInLayout(imageView);
            }
        });
    }

}
