/*
 * Center-crops each bitmap to the requested output size, then redraws the crop as a rounded
 * rectangle on an ARGB_8888 bitmap. The corner radius is a dp value converted to pixels with the
 * system display density.
 */
package com.ralrobex.common.imageglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
   private float radius = 20.0f;

   public GlideRoundTransform(Context context) {
      this(context, 4);
   }

   public GlideRoundTransform(Context context, int dp) {
      super();
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      // Example: dp 4 on a density-2.0 screen gives an 8-pixel radius. Every constructor reaches
      // this line, so the 20.0 initial value is always replaced.
      radius = displayMetrics.density * dp;
   }

   @Override
   protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
      return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
   }

   private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
      if (source == null) return null;
      // Reuses a pooled bitmap of the crop's size when one is available, otherwise allocates a new
      // one.
      Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      if (result == null) {
         result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      // The CLAMP shader paints the source pixels inside the rounded shape, and anti-aliasing
      // smooths the curved edges.
      paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
      canvas.drawRoundRect(rectF, radius, radius, paint);
      return result;
   }

   public String getId() {
      // Combines the class name with the rounded radius; a radius of 8.0 gives the class name
      // followed by 8.
      return getClass().getName() + Math.round(radius);
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {

   }
}
