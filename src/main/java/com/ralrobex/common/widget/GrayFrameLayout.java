/*
 * Frame layout that can draw itself and all its children in grayscale. The constructor builds a
 * paint with a zero-saturation colour filter. While gray mode is on, draw renders everything into
 * an offscreen layer that is blended back through that paint.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可整体置灰的 FrameLayout（哀悼模式）：setIsGray(true) 后自身与子视图都以灰度绘制
 */
public class GrayFrameLayout extends FrameLayout {

    private final Paint grayPaint = new Paint();
    private boolean isGray;

    public GrayFrameLayout(Context context) {
        this(context, null);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Without a background the parent would skip draw() and only dispatch to the children.
        setWillNotDraw(false);
    }

    public void setIsGray(boolean isGray) {
        // Skips the redraw when the state does not change.
        if (this.isGray == isGray) {
            return;
        }
        this.isGray = isGray;
        invalidate();
    }

    public boolean isGray() {
        return isGray;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isGray) {
            // A null bounds rectangle makes the layer cover the whole canvas. super.draw paints
            // the background and children into it, and restore blends it back through the gray
            // filter.
            canvas.saveLayer(null, grayPaint);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
