/*
 * Loads a photo from a file descriptor or a path as a downscaled, upright Bitmap, and maps points
 * found on such a bitmap into another area's coordinates. Both createThumbnail overloads follow
 * the same steps. They read the EXIF orientation, then decode once with inJustDecodeBounds to
 * learn the size. They take a sample size from computeInitialSampleSize so the long side lands
 * near maxLongSide, decode again, and pass the result to rotateBitmap. The returned ImageInfo
 * keeps the rotation and sample size used, together with the original and final sizes.
 */
package com.alipay.mobile.scansdk.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.os.Build;

import com.alipay.mobile.bqcscanservice.Logger;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileDescriptor;

@NBSInstrumented
public class ImageUtils2 {
    /**
     * Target long side in pixels; a long side below this is decoded at full size.
     */
    private static final int maxLongSide      = 1500;
    private static final String TAG           = "ImageUtils_SCAN";


    /**
     * bitmap is already sampled and rotated, and rotation is the EXIF angle applied to it (0, 90,
     * 180 or 270). originalWidth and originalHeight are the encoded size. width and height are the
     * final bitmap's size, so for 90 or 270 they come out swapped relative to the originals.
     */
    public static class ImageInfo {
        public Bitmap bitmap;
        public int rotation;
        public int sampleSize;
        public int originalWidth;
        public int originalHeight;
        public int width;
        public int height;
    }

    /**
     * Returns null for a null descriptor or on any decode failure. The descriptor is read for EXIF
     * and then decoded twice, and it is not closed here.
     */
    public static final ImageInfo createThumbnail(FileDescriptor fd){
        int rotation = 0;
        if(null != fd) {
            // ExifInterface(FileDescriptor) exists only from API 24, so on older releases rotation
            // stays 0.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    ExifInterface exifInterface = new ExifInterface(fd);
                    // Only the three pure rotations are handled; flipped or transposed
                    // orientations leave rotation at 0.
                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotation = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotation = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270;
                    }
                } catch (Exception e) {
                    // 读取方向失败时不旋转
                }
            }
        }else{
            return null;
        }

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels. On a
            // failed header read they are -1, which makes computeInitialSampleSize return 1.
            NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fd, null, opts);

            int width = opts.outWidth;
            int height = opts.outHeight;
            opts.inSampleSize = computeInitialSampleSize(opts, maxLongSide);
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            opts.inPurgeable = true;

            Bitmap bitMap = NBSBitmapFactoryInstrumentation.decodeFileDescriptor(fd, null, opts);
            if (bitMap == null) {
                Logger.d(TAG, "createBitmapFromFd: decodeFile=null");
                return null;
            }

            Bitmap.Config config = bitMap.getConfig();
            Logger.d(TAG, "相册多码, Fd读取方式的原始图片 Width= ", width, ", Height="
                    , height, ", rotation="
                    , rotation, ",longSide="
                    , maxLongSide, ", type="
                    , config.name());

            if (bitMap != null) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.bitmap = bitMap;
                imageInfo.rotation = rotation;
                imageInfo.sampleSize = opts.inSampleSize;
                // rotateBitmap recycles the decoded bitmap and swaps in the rotated copy, so sizes
                // must be read from imageInfo.bitmap only after this call.
                imageInfo = rotateBitmap(imageInfo);
                imageInfo.originalWidth = width;
                imageInfo.originalHeight = height;
                imageInfo.width = imageInfo.bitmap.getWidth();
                imageInfo.height = imageInfo.bitmap.getHeight();
                return imageInfo;
            }
        }catch(Throwable e){
            Logger.e(TAG, "createThumbnail error:", e.getMessage());
        }
        return null;
    }

    /**
     * Same flow as the descriptor overload, but by path. A null or missing file returns null, EXIF
     * is read on every API level, and a decode error is logged and turned into a null result.
     */
    public static final ImageInfo createThumbnail(File file){
        int rotation = 0;

        if (file != null && file.exists()) {
            try {
                ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotation = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotation = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotation = 270;
                }
            } catch (Exception e) {
                // 读取方向失败时不旋转
            }

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;

            NBSBitmapFactoryInstrumentation.decodeFile(file.getPath(), opts);
            int width = opts.outWidth;
            int height = opts.outHeight;
            opts.inSampleSize = computeInitialSampleSize(opts, maxLongSide);
            opts.inJustDecodeBounds = false;
            opts.inInputShareable = true;
            opts.inPurgeable = true;

            Bitmap bitMap = null;
            try {
                bitMap = NBSBitmapFactoryInstrumentation.decodeFile(file.getPath(), opts);
                if (bitMap == null) {
                    Logger.d(TAG, "createThumbBitmapFromFile: decodeFile=null");
                    return null;
                }
                Bitmap.Config config = bitMap.getConfig();
                Logger.d(TAG, "相册多码, File读取方式的原始图片 Width=", width, ", Height="
                        , height, ", rotation="
                        , rotation, ",longSide="
                        , maxLongSide, ", type="
                        , config.name());
            }catch(Throwable e){
                Logger.d(TAG, "createThumbBitmapFromFile", e.getLocalizedMessage());
            }

            if (bitMap != null) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.bitmap = bitMap;
                imageInfo.rotation = rotation;
                imageInfo.sampleSize = opts.inSampleSize;
                imageInfo = rotateBitmap(imageInfo);
                imageInfo.originalWidth = width;
                imageInfo.originalHeight = height;
                imageInfo.width = imageInfo.bitmap.getWidth();
                imageInfo.height = imageInfo.bitmap.getHeight();
                return imageInfo;
            }
        }
        return null;
    }

    /**
     * Rotates about the centre. Bitmap.createBitmap moves the transformed bounds to the origin, so
     * turning a 400x300 bitmap by 90 degrees gives 300x400. With rotation 0, the info comes back
     * unchanged and no copy is made.
     */
    private static ImageInfo rotateBitmap(ImageInfo imageInfo) {
        if (imageInfo != null && imageInfo.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(imageInfo.rotation,
                    imageInfo.bitmap.getWidth() / 2,
                    imageInfo.bitmap.getHeight() / 2);
            Bitmap adjustedBitmap = Bitmap.createBitmap(imageInfo.bitmap, 0, 0,
                    imageInfo.bitmap.getWidth(), imageInfo.bitmap.getHeight(),
                    matrix, true);
            imageInfo.bitmap.recycle();
            if (adjustedBitmap != null) {
                imageInfo.bitmap = adjustedBitmap;
            } else {
                imageInfo = null;
            }
        }
        return imageInfo;
    }

    /**
     * A long side below the target gives 1. Otherwise upperBound is longSide / target when the
     * width exceeds the target, and 1 when it does not. Up to 8, the result is the smallest power
     * of two above upperBound; above 8, it is upperBound rounded up to a multiple of 8.
     */
    private static final int computeInitialSampleSize(BitmapFactory.Options options, int targetLongSide) {
        int w = options.outWidth;
        int h = options.outHeight;
        int longSide = w >= h ? w : h;
        int upperBound;

        Logger.d(TAG, "computeInitialSampleSize w=", w, ",h=", h);
        if (longSide < targetLongSide) {
            return 1;
        } else if ((w > targetLongSide)) {
            upperBound = longSide / targetLongSide;
        } else {
            upperBound = 1;
        }

        if (upperBound <= 8) {
            int initialSize = 1;
            while (initialSize <= upperBound) {
                initialSize = initialSize << 1;
            }

            return initialSize;
        } else {
            // Example: a 20000-pixel long side gives upperBound 13, plus 7 is 20, and 20 / 8 * 8
            // is 16.
            upperBound += 7;

            return upperBound / 8 * 8;
        }
    }

    /**
     * 坐标转换
     * 扫描结果点的坐标是以传入的Bitmap为坐标系进行计算的，需要转换到目标区域的坐标系，
     * 这里转换的主要依据就是以Bitmap和目标区域中心点为参考进行转换
     */
    public static final Point transformPoint(int x, int y, int w, int h, int rotation, int scaleW, int scaleH){
        //以目标宽高为基准，设置缩放的系数
        float scaleSettingW;

        float scaleSettingH;
        // For 90 or 270 the rotated bitmap is h wide and w high, so the factors divide by the
        // swapped sides. Example: w=100, h=200, rotation 90 and target 400x200 give both factors
        // 2. Then (0,0) moves to (-50,-100), rotates to (100,-50), scales to (200,-100) and shifts
        // to (400,0), the target's top-right corner.
        if(rotation == 90 || rotation == 270){
            scaleSettingW = scaleW * 1.0f / h;
            scaleSettingH = scaleH * 1.0f / w;
        }else{
            scaleSettingW = scaleW * 1.0f / w;
            scaleSettingH = scaleH * 1.0f / h;
        }

        Matrix matrix = new Matrix();

        //先将图片原点 平移到 图片中心点上
        matrix.postTranslate(-w / 2, -h / 2);

        //旋转图片
        matrix.postRotate(rotation);

        //进行缩放和缩放的基准是以图片中心点为基准的
        matrix.postScale(scaleSettingW, scaleSettingH);

        //画布原点是以左上角为基准的，因此将图片平移至画布中心点
        matrix.postTranslate(scaleW / 2, scaleH / 2);

        //开始转换坐标， （x,y）表示需要转换的坐标
        float[] cordinate = {x, y};
        // mapPoints writes back into the same array. The int casts truncate toward zero, and the
        // halvings above are integer divisions, so odd sizes shift points by up to half a pixel.
        matrix.mapPoints(cordinate);
        Point point = new Point();
        point.x = (int) cordinate[0];
        point.y = (int) cordinate[1];
        return point;
    }

}
