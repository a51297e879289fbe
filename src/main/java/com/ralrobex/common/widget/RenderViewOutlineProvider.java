/*
 * An outline provider that gives any view a rounded-rect outline of the given radius in pixels and
 * turns on clipping, so the view's content is cut to that shape.
 */
package com.ralrobex.common.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓：设置后视图内容（含播放器画面）按圆角裁剪
 */
public class RenderViewOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RenderViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        // Clipping is enabled here, when the outline is queried. Installing this provider is
        // enough, and the caller does not need to call setClipToOutline separately.
        view.setClipToOutline(true);
    }
}
