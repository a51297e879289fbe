/*
 * Static helpers that launch media pickers, the camera and an image cropper for an Activity, then
 * shrink chosen images into app-private JPEG files, plus a few numeric and device checks. The
 * three picker methods share the mutable maxSelectNum limit set through setMaxNum, and they use
 * the same grid, thumbnail and original-size settings. openCamera reserves a file through
 * createImageFile and returns its path, so the caller can read the shot once the camera result
 * arrives. The crop methods write into a new file under CROP_IMAGE_DIR. luBanZip compresses on a
 * pool thread, while compressFile runs on the caller's thread, and its varargs overload chains one
 * path after another.
 */
package com.ralrobex.kittools.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.R;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.upload.FileZipUtils;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.engine.impl.GlideEngine;
import com.ralrobex.matisse.internal.entity.Item;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import top.zibin.luban.OnCompressListener;

/**
 * 工具类
 */
@SuppressWarnings(value = "all") //取消Android lint编译器的代码检查，在包、类、方法，字段上加上此注解
public class ToolsUtil {

    /**
     * Shared by all three picker methods, so a change made through setMaxNum applies to every
     * later launch but not to a picker that is already open.
     */
    private static int maxSelectNum = 6;
    private static final String DAILY_CLIENT_NAME = "people_daily_client";
    /**
     * Built once when the class is first loaded, from the external storage root plus a "shop"
     * folder; no method in this class reads it.
     */
    public static final String STOREPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "shop";
    /**
     * Folder name passed to MyFileUtils.createFileInDownload by both crop methods, so every
     * cropped result goes into the same place.
     */
    private static final String CROP_IMAGE_DIR = "crop_image";

    private ToolsUtil() {

    }

    //图片、视频，展示的最大数量
    public static void setMaxNum(int num) {
        if (maxSelectNum == num) {
            return;
        }
        // The field is static, so the new limit holds for the rest of the process until it is set
        // again.
        maxSelectNum = num;
    }

    //裁切图片的尺寸
    private static final int MAX_CROP_SIZE = 1024;

    /**
     * 选择图片和视频
     *
     * @param activity    Activity
     * @param requestCode 请求码
     */
    @SuppressLint("UseRequireInsteadOfGet")
    public static void selectPicsAndVideo(Activity activity, @Nullable List<Item> selectedPaths, int requestCode) {
        // Images and videos appear together in one grid: choose gets false and showSingleMediaType
        // is not set, unlike selectPhotos and selectVideos. selectedPaths may be null; otherwise
        // it pre-checks earlier picks. The choice comes back to the activity under requestCode.
        Matisse.from(activity)
                .choose(MimeType.ofAll(), false)
                .countable(true)
                .maxSelectable(maxSelectNum)
                .setSelectionItems(selectedPaths)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(THUMBNAIL_SCALE)
                .imageEngine(new GlideEngine())
                .originalEnable(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .autoHideToolbarOnSingleTap(true)
                .setSelType("sel_all_type")
                .forResult(requestCode);
    }

    /************************************Matisse-UI***************************************************/
    // 缩略图缩放比例
    private static final float THUMBNAIL_SCALE = 0.85F;
    // 原图最大大小
    private static final int MAX_ORIGINAL_SIZE = 10;

    /**
     * 选择照片
     *
     * @param activity    Activity
     * @param requestCode 请求码
     */
    @SuppressLint("UseRequireInsteadOfGet")
    public static void selectPhotos(Activity activity,
                                    @Nullable List<Item> selectedPaths,
                                    int requestCode) {
        // Only JPEG, PNG, GIF and BMP are offered, and showSingleMediaType keeps videos out of the
        // grid. Apart from that and the selection type tag, the setup matches selectPicsAndVideo.
        Matisse.from(activity)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP), true)
                .countable(true)
                .maxSelectable(maxSelectNum)
                .setSelectionItems(selectedPaths)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(THUMBNAIL_SCALE)
                .imageEngine(new GlideEngine())
                .originalEnable(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .autoHideToolbarOnSingleTap(true)
                .showSingleMediaType(true)
                .setSelType("sel_image_type")
                .forResult(requestCode);
    }

    /**
     * 选择视频
     *
     * @param activity    Activity
     * @param requestCode 请求码
     */
    @SuppressLint("UseRequireInsteadOfGet")
    public static void selectVideos(Activity activity,
                                    @Nullable List<Item> selectedPaths,
                                    int requestCode) {
        // Same setup as selectPhotos, but for every video MimeType, tagged with its own selection
        // type string.
        Matisse.from(activity)
                .choose(MimeType.ofVideo(), true)
                .countable(true)
                .maxSelectable(maxSelectNum)
                .setSelectionItems(selectedPaths)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.rmrb_dp120))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(THUMBNAIL_SCALE)
                .imageEngine(new GlideEngine())
                .originalEnable(true)
                .maxOriginalSize(MAX_ORIGINAL_SIZE)
                .autoHideToolbarOnSingleTap(true)
                .showSingleMediaType(true)
                .setSelType("sel_vod_vod")
                .forResult(requestCode);
    }

    /**
     * 调用照相机
     *
     * @param context     Activity
     * @param requestCode 请求码
     * @return 文件路径
     */
    public static String openCamera(Activity context, int requestCode) {
        File photoFile = null;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle ACTION_IMAGE_CAPTURE, nothing is launched and the method falls
        // through to return an empty string.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                // An IOException leaves photoFile null, which also ends in the empty-string return
                // below.
                photoFile = createImageFile(context);
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(context,
                            "cn.com.ralrobex.watch.fileprovider",
                            photoFile);
                } else {
                    photoURI = Uri.fromFile(photoFile);
                }
                // With EXTRA_OUTPUT set, the camera app writes the full image into this empty
                // placeholder file instead of returning only a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                context.startActivityForResult(takePictureIntent, requestCode);
                // The path is returned right after launch, before any picture exists. Callers keep
                // it and read the file when onActivityResult reports success for requestCode.
                return photoFile.getAbsolutePath();
            }
        }
        return "";
    }


    /**
     * Opens uCrop on sourceFile with a locked 1:1 frame and an output no larger than 1024 by 1024.
     * uCrop delivers its result to the activity's onActivityResult under UCrop.REQUEST_CROP.
     */
    public static void photoCrop(Activity context, File sourceFile) {
        //文件
        String fileName = MyFileUtils.getFileNameByTime("IMG", "jpg");
        // Destination file from MyFileUtils under CROP_IMAGE_DIR; its absolute path becomes the
        // crop output URI.
        File file = MyFileUtils.createFileInDownload(CROP_IMAGE_DIR, fileName);

        String destinationFileName = file.getAbsolutePath();
        //剪切屏幕样式
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(context, R.color.black));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.white));
        // Quality 100 saves the crop at the highest JPEG quality, so only MAX_CROP_SIZE bounds the
        // result.
        options.setCompressionQuality(100);
        UCrop.of(Uri.fromFile(sourceFile), Uri.parse(destinationFileName))
                .withMaxResultSize(MAX_CROP_SIZE, MAX_CROP_SIZE)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(context);
    }

    /**
     * Same flow as photoCrop, with the toolbar and status bar set to color_000000. The crop grid
     * and widget colours are left at uCrop's defaults, and the frame and size cap depend on isH.
     */
    public static void photoCropCustom(Activity context, File sourceFile, boolean isH) {
        //文件
        String fileName = MyFileUtils.getFileNameByTime("IMG", "jpg");
        File file = MyFileUtils.createFileInDownload(CROP_IMAGE_DIR, fileName);
        String destinationFileName = file.getAbsolutePath();
        //剪切屏幕样式
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(context, R.color.color_000000));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.color_000000));
        options.setHideBottomControls(true);
        options.setCompressionQuality(100);
        UCrop cropAgent = UCrop.of(Uri.fromFile(sourceFile), Uri.parse(destinationFileName));
        // 525 * 4 / 3 is exactly 700, so the 3:4 cap fits the ratio. 525 * 9 / 16 is about 295.3,
        // so the 16:9 cap of 294 sits just below an exact height.
        if (isH) {
            cropAgent.withMaxResultSize(525, 294).withAspectRatio(16f, 9f);
        } else {
            cropAgent.withMaxResultSize(525, 700).withAspectRatio(3f, 4f);
        }
        cropAgent.withOptions(options).start(context);

    }

    /**
     * 创建时间文件
     *
     * @param context Context
     * @return 时间文件
     * @throws IOException IO异常
     */
    public static File createImageFile(Context context) throws IOException {
        // The timestamp has one-second resolution, but File.createTempFile adds random digits
        // between prefix and suffix, so two calls in the same second still produce different
        // files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external directory that needs no storage permission; if it is null,
        // createTempFile falls back to the system temp directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * ui容错
     *
     * @return 是否容错的值
     */
    public static boolean isStrangePhone() {
        // True only when Build.DEVICE matches one of these names, ignoring case. The last two
        // entries also require the listed manufacturer, so the same device name from another maker
        // returns false.
        return ("mx5".equalsIgnoreCase(Build.DEVICE))
                || ("Redmi Note2".equalsIgnoreCase(Build.DEVICE))
                || ("Z00A_1".equalsIgnoreCase(Build.DEVICE))
                || ("hwH60-L02".equalsIgnoreCase(Build.DEVICE))
                || ("hermes".equalsIgnoreCase(Build.DEVICE))
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu"
                .equalsIgnoreCase(Build.MANUFACTURER));
    }

    /**
     * Divides to two decimals with HALF_UP rounding through BigDecimal; for example divNum(10, 3)
     * gives 3.33 and divNum(2, 3) gives 0.67.
     */
    public static double divNum(double div1, double div2) {
        try {
            double value;
            int v1 = (int) Math.round(div1);
            int v2 = (int) Math.round(div2);
            // The zero test uses the rounded values, so any input under 0.5 in magnitude counts as
            // zero: divNum(0.4, 2) and divNum(5, 0.3) both return 0.0. This also keeps divide from
            // ever seeing a zero divisor.
            if (v1 == 0 || v2 == 0) {
                value = 0.00;
            } else {
                BigDecimal b1 = BigDecimal.valueOf(div1);
                BigDecimal b2 = BigDecimal.valueOf(div2);
                value = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            return value;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return 0.00;
        }
    }

    //两个double 比较
    public static boolean isEqual(double value1, double value2) {
        // The tolerance is the float 0.01f widened to double, about 0.0099999998. For example,
        // 1.005 and 1.0 differ by 0.005 and count as equal, while 1.0 and 1.02 do not.
        return Math.abs(value1 - value2) < 0.01f;
    }

    /**
     * The file check runs on the caller's thread, so the missing-file onError fires synchronously.
     * Everything else runs on a ThreadPoolUtils worker, and its callbacks arrive on that worker,
     * not on the main thread.
     */
    public static void luBanZip(Context context, File file, int minSize, ILuBanZipListener callback) {
        if (file == null || !file.exists()) {
            if (callback != null) {
                callback.onError("原始文件不存在");
            }
            return;
        }
        ThreadPoolUtils.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        // onStart is sent from the worker once the task begins, not at submission
                        // time.
                        callback.onStart();
                    }
                    //读取原始图片
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                    //压旋转回来
                    int degree = FileZipUtils.readPictureDegree(file.getAbsolutePath());
                    // Only a positive degree from FileZipUtils leads to rotateBitmap, so upright
                    // images skip the rotation step.
                    if (degree > 0) {
                        bitmap = FileZipUtils.rotateBitmap(bitmap, degree);
                    }

                    //图片压缩
                    bitmap = FileZipUtils.compressScale(bitmap, minSize);

                    //输出文件
                    String cacheDir = context.getFilesDir() + File.separator +  Environment.DIRECTORY_PICTURES;
                    File directory = new File(cacheDir);
                    // The output name is the current time in milliseconds. The folder is created
                    // before the stream is opened because FileOutputStream does not create missing
                    // parent directories.
                    File outputFile = new File(directory, System.currentTimeMillis() + ".jpg");

                    if (!directory.exists()) {
                        directory.mkdirs();
                    }

                    //输出流类型
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    // JPEG quality stays at the maximum, so any size reduction has to come from
                    // compressScale with minSize.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    if (callback != null) {
                        callback.onSuccess(outputFile);
                    }

                    Logger.t("ToolsUtil").e("压缩图片~");

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * Reports a whole batch from the varargs compressFile: onSuccess once after the last path, or
     * onError at the first failure.
     */
    public interface  MultiFileListener {
        void onSuccess(List<File> tagetFiles);

        void onError(Throwable e);
    }

    /**
     * Compresses the paths one at a time. Each success removes the head path, adds the output to
     * files and recurses with the remaining paths, so the calls nest once per path on the caller's
     * thread. At least one path is required, because get(0) on an empty list throws
     * IndexOutOfBoundsException. files is the caller's own list and is handed to onSuccess; on
     * error the chain stops, and outputs already added stay in it.
     */
    @SuppressLint("LogNotTimber")
    public static void compressFile(Context context,final MultiFileListener listener, List<File> files, String... paths) {
        List<String> filePaths = new ArrayList<>(Arrays.asList(paths));
        compressFile(context, filePaths.get(0), new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                filePaths.remove(0);
                files.add(file);
                // With paths a and b: a succeeds and one path remains, so the recursion handles b;
                // then the list is empty and the listener receives both files.
                if (filePaths.size()==0){
                    listener.onSuccess(files);
                }else{
                    compressFile(context,listener,files,filePaths.toArray(new String[filePaths.size()]));
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Unlike luBanZip, this runs entirely on the calling thread and always passes 5 * 1024 to
     * compressScale. Listener callbacks fire before the method returns, and a null listener just
     * skips them.
     */
    @SuppressLint("LogNotTimber")
    public static void compressFile(Context context,String filePath, OnCompressListener listener) {
        File file = new File(filePath);

        // Logs the source path and byte length. File.length() is 0 for a missing file, and in that
        // case the decode below yields a null bitmap.
        Log.e("Luban", "file " + file.getPath() + " " + file.length());
        // The copy goes under the app's private files/Pictures directory, as in luBanZip: a
        // top-level directory of shared storage cannot be created by the app on current Android.
        File store = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        if (!store.exists()) {
            //noinspection ResultOfMethodCallIgnored
            store.mkdirs();
        }

        try {
            if (listener != null) {
                listener.onStart();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(filePath);

            //压旋转回来
            int degree = FileZipUtils.readPictureDegree(filePath);
            if (degree > 0) {
                bitmap = FileZipUtils.rotateBitmap(bitmap, degree);
            }

            //图片压缩
            bitmap = FileZipUtils.compressScale(bitmap, 5 * 1024);
            File outputFile = new File(store, System.currentTimeMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            if (listener != null) {
                listener.onSuccess(outputFile);
            }
            Logger.t("ToolsUtil").e("压缩图片~");
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(e);
            }
        }
    }
}
