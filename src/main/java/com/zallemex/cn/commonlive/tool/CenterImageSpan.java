/*
 * ImageSpan whose draw override centres the drawable vertically on the line's text instead of
 * using the default span alignment.
 */
package com.zallemex.cn.commonlive.tool;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {
    public CenterImageSpan(final Drawable drawable) {
        super(drawable);
    }
    @Override
    public void draw(
            final Canvas canvas, final CharSequence text, final int start, final int end,
            final float x, final int top, final int y, final int bottom, final Paint paint) {
        final Drawable drawable = getDrawable();
        final Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // The term (y+ascent + y+descent)/2 is the text's vertical centre. For example, with y
        // 100, ascent -30, descent 10 and drawable bottom 20, the result is 90 - 10 = 80.
        final int transY = (metricsInt.descent + y + y + metricsInt.ascent) / 2
                - drawable.getBounds().bottom / 2;
        // Save and restore keep the translation from shifting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
