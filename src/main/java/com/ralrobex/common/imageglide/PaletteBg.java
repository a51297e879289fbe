package com.ralrobex.common.imageglide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralrobex.common.PaletteUtils;

import java.security.MessageDigest;

/**
 * The result is whatever PaletteUtils.generateBitmapSync returns for the loaded bitmap; outWidth
 * and outHeight are unused.
 */
public class PaletteBg extends BitmapTransformation {

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      Bitmap bitmap = PaletteUtils.generateBitmapSync(toTransform);
      return bitmap;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
   }
}
