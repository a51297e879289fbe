package com.calnolor.wheat.ability.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitMapUtils
{
    private BitMapUtils()
    {
    }

    /**
     * Scales bitmap to width x height; answers the bitmap as it is when a size is not positive.
     */
    public static Bitmap zoomBitMap(Bitmap bitmap, int width, int height)
    {
        if (bitmap == null || width <= 0 || height <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
        {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
