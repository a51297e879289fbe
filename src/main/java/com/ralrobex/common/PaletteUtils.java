/*
 * Builds a screen-wide background image: the source bitmap, scaled and centred, over a fill of its
 * vibrant palette colour, or transparent when the palette finds none. generateBitmap does the
 * palette work asynchronously and reports through PaletteListener, while generateBitmapSync blocks
 * and returns the result. Both hand off to createBgBitmap.
 */
package com.ralrobex.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.palette.graphics.Palette;

import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.UiUtils;

public class PaletteUtils {


    /**
     * 异步取色生成背景图片，结果通过回调返回
     */
    public static void generateBitmap(Bitmap originalBitmap, PaletteListener paletteListener) {

        // A null source is reported as null through the listener without any palette work.
        if (originalBitmap == null) {
            if (paletteListener != null) {
                paletteListener.onBitmapBack(null);
            }
            return;
        }

        Palette.from(originalBitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                if (palette != null) {
                    // 通过颜色生成图片
                    if (paletteListener != null) {
                        paletteListener.onBitmapBack(createBgBitmap(palette.getVibrantColor(Color.TRANSPARENT), originalBitmap));
                    }
                } else {
                    // With no palette, the original bitmap comes back unchanged rather than a
                    // background.
                    if (paletteListener != null) {
                        paletteListener.onBitmapBack(originalBitmap);
                    }
                }
            }
        });


    }


    /**
     * 同步取色生成背景图片，耗时操作，建议在子线程调用
     */
    public static Bitmap generateBitmapSync(Bitmap originalBitmap) {
        if (originalBitmap == null)
            return null;

        Palette palette = Palette.from(originalBitmap).generate();
        return createBgBitmap(palette.getVibrantColor(Color.TRANSPARENT), originalBitmap);
    }


    public static Bitmap createBgBitmap(int backgroundColor, Bitmap originalBitmap) {

        int bitmapHeight = originalBitmap.getHeight();
        int bitmapWidth = originalBitmap.getWidth();

        int width = ScreenUtils.getRealWidth();
        // Height keeps the source aspect ratio at screen width: a 500x1000 bitmap on a 1080-pixel
        // screen gives 1080x2160.
        int height = bitmapHeight * width / bitmapWidth;


        // 要返回的图片对象
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 创建画板
        Canvas canvas = new Canvas(bitmap);
        // 创建画笔
        Paint paint = new Paint();
        paint.setColor(backgroundColor);

        Rect src = new Rect(0, 0, width, height);
        canvas.drawRect(src, paint);

        Matrix matrix = new Matrix();
        float scale = bitmapWidth * 1.0f / width;
        // The first ratio only picks a branch. Assuming dp2px(100) is 300 and dp2px(300) is 900 on
        // a 1080 screen, a 1000-wide image (ratio 0.93) shrinks to 780 and a 100-wide one grows by
        // 1.8 to 180. A 500-wide image stays at 1.0.
        if (scale > 0.8) {
            // 相对于屏幕宽，不超过最大留白
            scale = ((width - UiUtils.dp2px(100)) * 1.0f) / bitmapWidth;
        } else if (bitmapWidth < width - UiUtils.dp2px(300)) {
            // 相对于屏幕宽，最低缩放300
            scale = ((width - UiUtils.dp2px(300)) * 1.0f) / bitmapWidth;
        } else {
            scale = 1.0f;
        }
        matrix.postScale(scale, scale);

        // 复制原图
        Bitmap temp = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
        // These offsets centre the scaled copy; integer division drops odd remainders.
        canvas.drawBitmap(temp, (width - temp.getWidth()) / 2, (height - temp.getHeight()) / 2, null);

        // 回收图片
        temp.recycle();

        return bitmap;
    }


    /**
     * Receives the finished background, the original bitmap or null, depending on the branch
     * taken.
     */
    public interface PaletteListener {
        void onBitmapBack(Bitmap bitmap);
    }
}
