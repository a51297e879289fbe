/*
 * Static helpers that apply color strings or color resource ids to views and drawables, plus
 * conversions from a 0–100 opacity percentage to a 0–255 alpha. Each setter returns silently on a
 * null target or an empty color string. Any exception from parsing or applying the color is caught
 * and its stack trace printed rather than thrown, so a malformed string leaves the view unchanged.
 */
package com.ralrobex.component.comp.sublayout.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    /**
     * Top of the 8-bit channel range that percentages are scaled onto.
     */
    private static final float MAX_COLOR_VALUE = 255.0f;

    private ColorUtils() {
    }

    /**
     * Converts a percentage to two uppercase hex digits. For example, 50 gives round(127.5) = 128,
     * which is "80", and 4 gives round(10.2) = 10, which is "a", padded to "0A". Out-of-range
     * input returns an empty string.
     */
    public static String getalphaValueHEX(int alpha) {
        if (alpha < 0 || alpha > 100) return "";
        int alphaValue = Math.round(MAX_COLOR_VALUE * alpha * 1.0f / 100);
        String resultStr = Integer.toHexString(alphaValue);
        if (resultStr.length() < 2) {
            resultStr = "0" + resultStr;
        }
        return resultStr.toUpperCase();
    }

    /**
     * Uses the same scaling as getalphaValueHEX but returns the int. Out-of-range percentages give
     * 0, which cannot be told apart from 0%.
     */
    public static int getalphaValue(int alpha) {
        if (alpha < 0 || alpha > 100) return 0;
        return Math.round(MAX_COLOR_VALUE * alpha * 1.0f / 100);
    }

    /**
     * set image color filter
     *
     * @param drawable ImageView
     * @param color    color string, e.g. #RRGGBB
     */
    public static void setColorFilter(ImageView drawable, String color) {
        if (drawable == null) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            drawable.setColorFilter(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the filter color to Color.TRANSPARENT; it does not call clearColorFilter.
     */
    public static void setColorFilterTransparent(ImageView drawable) {
        if (drawable == null) return;
        try {
            drawable.setColorFilter(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the ImageView overload, a null blend mode also makes this a no-op.
     */
    public static void setColorFilter(Drawable drawable, String color, PorterDuff.Mode mode) {
        if (drawable == null) return;
        if (TextUtils.isEmpty(color)) return;
        if (mode == null) return;
        try {
            drawable.setColorFilter(Color.parseColor(color), mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set text color
     *
     * @param textView TextView
     * @param color    color string, e.g. #RRGGBB
     */
    public static void setTextColor(TextView textView, String color) {
        if (textView == null) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set text color
     *
     * @param textView TextView
     * @param color    R.color.xxx
     */
    public static void setTextColor(TextView textView, int color) {
        // Zero is treated as no resource and skipped. A null textView raises inside the try, where
        // the exception is caught and printed.
        if (color == 0) return;
        try {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set drawable color
     *
     * @param drawable GradientDrawable
     * @param color    color string, e.g. #RRGGBB
     */
    public static void setColor(GradientDrawable drawable, String color) {
        if (drawable == null) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            drawable.setColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set background color
     *
     * @param drawable ViewGroup
     * @param color    color string, e.g. #RRGGBB
     */
    public static void setBackgroundColor(ViewGroup drawable, String color) {
        if (drawable == null) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            drawable.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set background color
     *
     * @param drawable View
     * @param color    color string, e.g. #RRGGBB
     */
    public static void setBackgroundColor(View drawable, String color) {
        if (drawable == null) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            drawable.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setBackgroundShapeColor(View view, String color) {
        if (null == view) return;
        if (TextUtils.isEmpty(color)) return;
        try {
            // mutate() gives this view its own drawable state, so recoloring does not reach other
            // views that share the same background. A null background, or one that is not a
            // GradientDrawable, throws and is caught, leaving the view unchanged.
            GradientDrawable background = (GradientDrawable) view.getBackground().mutate();
            background.setColor(Color.parseColor(color));
            view.setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
