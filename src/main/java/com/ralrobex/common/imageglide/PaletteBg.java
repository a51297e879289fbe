/*
 * Passes each bitmap to a palette helper and returns the bitmap it produces, ignoring the pool and
 * the requested output size.
 */
package com.ralrobex.common.imageglide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ralrobex.common.PaletteUtils;

import java.security.MessageDigest;

public class PaletteBg extends BitmapTransformation {

   private static final String ID = "com.ralrobex.common.imageglide.PaletteBg";
   /**
    * The ID, encoded with Glide's key charset, is what feeds the disk cache key.
    */
   private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return PaletteUtils.generateBitmapSync(toTransform);
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      messageDigest.update(ID_BYTES);
   }

   @Override
   public boolean equals(Object o) {
      // All instances are equal and share one hash because the transformation has no parameters,
      // so caches treat them as a single key.
      return o instanceof PaletteBg;
   }

   @Override
   public int hashCode() {
      return ID.hashCode();
   }
}
