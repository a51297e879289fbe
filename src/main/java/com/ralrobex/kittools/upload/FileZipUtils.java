/*
 * Prepares bitmaps for upload. readPictureDegree turns the EXIF orientation into 0, 90, 180 or
 * 270, and rotateBitmap applies such an angle. compressScale shrinks a bitmap in 4/5 steps until
 * its JPEG encoding fits a KB limit.
 */
package com.ralrobex.kittools.upload;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：旋转角度读取、旋转、按大小压缩
 */
public final class FileZipUtils {

    private FileZipUtils() {
    }

    /**
     * 图片 EXIF 中记录的旋转角度（0/90/180/270），读取失败为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also land here and give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, so the input is recycled only when a new
        // bitmap comes back; the old reference must not be used afterward.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * 按比例缩小，直到以 JPEG（质量 100）编码后不超过 maxSize KB
     */
    public static Bitmap compressScale(Bitmap bitmap, long maxSize) {
        if (bitmap == null || maxSize <= 0) {
            return bitmap;
        }
        Bitmap result = bitmap;
        // Each pass re-encodes at full quality to measure, then scales by 4/5, so 1000x800 becomes
        // 800x640 and then 640x512. The loop stops at 1 pixel on a side even if the image is still
        // too large.
        while (encodedSizeKb(result) > maxSize && result.getWidth() > 1 && result.getHeight() > 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(result, Math.max(1, result.getWidth() * 4 / 5),
                    Math.max(1, result.getHeight() * 4 / 5), true);
            // Only intermediate bitmaps made here are recycled, never the caller's bitmap.
            if (result != bitmap) {
                result.recycle();
            }
            result = scaled;
        }
        return result;
    }

    private static long encodedSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Integer division rounds down, so 1500 bytes count as 1 KB.
        return out.size() / 1024;
    }
}
