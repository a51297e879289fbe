/*
 * Sets an ImageView's image from a theme attribute of its own context, or falls back to a given
 * resource.
 */
package com.ralrobex.svideo.base;

import android.content.res.TypedArray;
import android.widget.ImageView;

/**
 * 按主题属性设置图片，主题未定义该属性时使用默认图片
 */
public class UIConfigManager {
    public static void setImageResourceConfig(ImageView imageView, int attr, int defaultResId) {
        TypedArray a = imageView.getContext().obtainStyledAttributes(new int[]{attr});
        // getResourceId returns defaultResId when the attribute is absent from the theme. The
        // value is read before recycle because the TypedArray must not be used after it is
        // recycled.
        int resId = a.getResourceId(0, defaultResId);
        a.recycle();
        imageView.setImageResource(resId);
    }
}
