/*
 * Clips an image view to a circle or rounded rectangle through its outline. The constructor
 * installs an outline provider and turns on outline clipping. setRadius changes the corner radius
 * the provider reads, and center-crop scaling makes the image fill the clipped shape.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像：按视图轮廓裁剪为圆形
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Corner radius in px. The default -1, like any value up to 0, makes the provider use half the
     * shorter side.
     */
    private float radius = -1;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // Example: a 100×60 view with no radius gets r = 30, so its short ends become
                // semicircles; a radius of 8 gives a rounded rectangle instead.
                float r = radius > 0 ? radius : Math.min(w, h) / 2f;
                outline.setRoundRect(0, 0, w, h, r);
            }
        });
        setClipToOutline(true);
    }

    /** 圆角半径（px），小于等于 0 时为圆形 */
    public void setRadius(float radius) {
        this.radius = radius;
        // The provider is only asked again after the outline is invalidated, so this is what
        // applies the new radius.
        invalidateOutline();
    }
}
