/*
 * Loads the gift enter and exit animations from resources. The casts require gift_in to inflate to
 * a TranslateAnimation and gift_out to an AnimationSet; any other root type throws
 * ClassCastException.
 */
package com.zallemex.cn.commonlive.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.zallemex.cn.commonlive.R;

public class AnimUtils {

    public static Animation getInAnimation(Context context) {
        TranslateAnimation inAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context,
                R.anim.gift_in);
        return inAnimation;
    }


    public static AnimationSet getOutAnimation(Context context) {
        AnimationSet outAnimation = (AnimationSet) AnimationUtils.loadAnimation(context,
                R.anim.gift_out);
        return outAnimation;
    }
}
