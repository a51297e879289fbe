/*
 * A FrameLayout toggle that shows one of two images and, on selection, hides the image and plays a
 * Lottie animation in its place. The constructor reads the two image resource ids and the
 * animation file name from XML attributes. It then inflates the layout and adds an end listener
 * that brings the image back and re-enables clicks. performClick runs handleClick, which can
 * require a stored user token, and the setSelected override keeps the image in step with the
 * selected state.
 */
package com.ralrobex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.R;
import com.ralrobex.kittools.sp.SpUtils;

public class AnimationView extends FrameLayout {
    private ImageView ivImage;
    private int selectImageResId;
    private int unselectImageResId;
    //false 代表不需要打开特效
    //比如若用户已经选择了打开特效，则整个样式都包含动画效果，正常情况下可以不需要设置
    private boolean openEffect = true;
    private LottieAnimationView lottieView;
    //默认认为用户不需要登陆
    private boolean isNeedLogin = false;

    public AnimationView(@NonNull Context context) {
        this(context, null);
    }

    public AnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimationView, defStyleAttr, 0);
        selectImageResId = typedArray.getResourceId(R.styleable.AnimationView_anim_select_image, 0);
        unselectImageResId = typedArray.getResourceId(R.styleable.AnimationView_anim_unselect_image, 0);
        String lottieFileName = typedArray.getString(R.styleable.AnimationView_anim_lottie_fileName);
        typedArray.recycle();
        inflate(context, R.layout.view_animation, this);
        lottieView = findViewById(R.id.lottieView);
        ivImage = findViewById(R.id.iv_image);
        // The view starts deselected. A zero id from a missing attribute leaves the image empty.
        ivImage.setImageResource(unselectImageResId);
        lottieView.setAnimation(lottieFileName);
        // Fires when the selection animation finishes and undoes the hiding and click lock that
        // handleClick set.
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivImage.setVisibility(VISIBLE);
                lottieView.setVisibility(GONE);
                setClickable(true);
            }
        });
    }

    public void setOpenEffect(boolean open) {
        this.openEffect = open;
    }

    /**
     * Only stores the id; the image changes on the next setSelected call.
     */
    public void setSelectImageResId(int selectImageResId) {
        this.selectImageResId = selectImageResId;
    }

    public void setUnselectImageResId(int unselectImageResId) {
        this.unselectImageResId = unselectImageResId;
    }

    public void setLottieFileName(String lottieFileName) {
        lottieView.setAnimation(lottieFileName);
    }

    @Override
    public boolean performClick() {
        // With effects off, a tap neither toggles nor animates, but super.performClick still runs
        // the click listener.
        if (openEffect) {
            handleClick();
        }
        return super.performClick();
    }

    private void handleClick() {
        // When login is required and no token is stored, the tap leaves the selected state
        // unchanged.
        if (isNeedLogin && !checkLogin()) {
            return;
        }
        // Deselecting swaps the image at once. Selecting hides the image, locks clicks and plays
        // the animation, and the end listener restores both.
        if (isSelected()) {
            setSelected(false);
        } else {
            ivImage.setVisibility(GONE);
            setSelected(true);
            setClickable(false);
            lottieView.setVisibility(VISIBLE);
            lottieView.playAnimation();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            ivImage.setImageResource(selectImageResId);
        } else {
            ivImage.setImageResource(unselectImageResId);
        }
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    /**
     * token
     * 存在的话 证明登陆了
     * 否则 说明未登录的情况
     */
    private boolean checkLogin() {
        return !TextUtils.isEmpty(SpUtils.getUserToken());
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }
}
