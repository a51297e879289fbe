/*
 * An ImageSpan that draws its drawable vertically centred on the text line. It keeps the drawable
 * in a weak reference, so getDrawable runs again only after the drawable has been collected.
 */
package com.ralrobex.common.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterAlignImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    /**
     * 重写这个方法实现图片的居中对齐
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Takes the middle of the text minus half the drawable height. For example, baseline 100,
        // ascent -30 and descent 8 give (108 + 70) / 2 = 89; a drawable with bottom 20 then starts
        // at 79 and is drawn at 77.
        int transY = (y + fm.descent + y + fm.ascent) / 2
                - b.getBounds().bottom / 2;
        canvas.translate(x, transY - 2);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;
        if (wr != null) d = wr.get();
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }
        return d;
    }

}
