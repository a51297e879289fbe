/*
 * Scales every bitmap to the device width read at construction, computing the height so the aspect
 * ratio holds.
 */
package com.ralrobex.common.imageglide;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralrobex.common.utils.UiUtils;
import com.calnolor.wheat.ability.tools.BitMapUtils;

import java.security.MessageDigest;

public class GlidesScaleImageTransform extends BitmapTransformation {
    private Context context;
    private int standarWith;

    public GlidesScaleImageTransform(Context context) {
        this.context = context;
        standarWith = UiUtils.getDeviceWidth(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        Log.e("LoggingInterceptor", "bitmapW=" + bitmapW + "     bitmapH=" + bitmapH);
        // Integer division truncates: a 300x200 bitmap on a 1000-wide device gets height
        // 200*1000/300 = 666, not 666.67.
        return BitMapUtils.zoomBitMap(bitmap, standarWith, ((bitmapH * standarWith) / bitmapW));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
