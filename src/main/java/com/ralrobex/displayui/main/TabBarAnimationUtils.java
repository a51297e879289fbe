/*
 * Loads the tab bar scale animation resource and sets the reverse repeat mode, so each repeat
 * plays backward and gives a bounce.
 */
package com.ralrobex.displayui.main;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrobex.displayui.R;

public class TabBarAnimationUtils {
    // 蹦动的动画
    public static Animation getScaleAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_tab_bar);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
