/*
 * Scales each bitmap to the device width, keeping its aspect ratio. For portrait or square images,
 * it then cuts the result to a height cap measured from the top.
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

public class GlideScreenTransform extends BitmapTransformation {
    private Context context;
    private int standarWith;
    private int standardHeight;

    /**
     * @param context
     * @param standardHeight 额定高度 ，到达这高度之后都显示这么高  填"0"的话默认全屏高度
     */
    public GlideScreenTransform(Context context, int standardHeight) {
        this.context = context;
        // Zero selects the full screen height as the cap.
        if (standardHeight == 0) this.standardHeight = UiUtils.getScreenHeight(context);
        else this.standardHeight = standardHeight;
        this.standarWith = UiUtils.getDeviceWidth(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();
        Log.e("LoggingInterceptor", "--->bitmapW=" + bitmapW + "--->bitmapH=" + bitmapH);
        Bitmap zoomBitMap;
        if (bitmapW <= bitmapH) {
            // Height scales with width using integer arithmetic, so a 500x1000 bitmap on a
            // 1080-wide device becomes 1080x2160.
            zoomBitMap = BitMapUtils.zoomBitMap(bitmap, standarWith, ((bitmapH * standarWith) / bitmapW));
            if (zoomBitMap.getHeight() <= standardHeight) return zoomBitMap;
            // Keeps only the top rows: a 2160-tall result with a 1920 cap keeps rows 0 to 1919.
            return Bitmap.createBitmap(zoomBitMap, 0, 0, zoomBitMap.getWidth(), standardHeight);
        }
        // Landscape images are scaled the same way but are never cut.
        return zoomBitMap = BitMapUtils.zoomBitMap(bitmap, standarWith, ((bitmapH * standarWith) / bitmapW));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
