/*
 * Static helpers for the share module: checking whether an app is installed by package name,
 * converting dp to pixels, and managing one share icon file. loadShareImage fetches an image,
 * fills its transparent areas with white through setBitmapBackgroundColor, and stores it through
 * saveShareIcon. getSharePath, getBitmap and delShareLoadIcon then work on the file named
 * shareIcon with a .jpg extension under the shareData folder. loadBitmapListener is a separate
 * Glide path that hands a bitmap to the caller's target and does not write a file.
 */
package com.ralrobex.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.image.GlideApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

@NBSInstrumented
public class MyShareUtils {
    public static final String SHARE_PATH = "shareData";//分享图片保存的文件夹
    private static final String shareIconName = "shareIcon";//保存到本地的图片名字
    private static final String weixinPackageName = "com.tencent.mm";
    private static final String qqPackageName = "com.tencent.mobileqq";
    private static final String weiboPackageName = "com.sina.weibo";

    /**
     * Private constructor; every member is static.
     */
    private MyShareUtils() {

    }

    public static boolean isWeixinAvailable(Context context) {
        return checkInstallApp(context, weixinPackageName);
    }

    public static boolean isQQClientAvailable(Context context) {
        return checkInstallApp(context, qqPackageName);
    }

    public static boolean isWeiboAvailable(Context context) {
        return checkInstallApp(context, weiboPackageName);
    }

    /**
     * Returns false for a null or empty name, and when getPackageInfo throws
     * NameNotFoundException; any other outcome counts as installed.
     */
    public static boolean checkInstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static int dp2px(Context context, float dpValue) {//根据手机的分辨率从 dp 的单位 转成为 px(像素)
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: with density 2.75, 24dp
        // gives 66.5 and becomes 66, and 17dp gives 47.25 and becomes 47.
        return (int) (dpValue * scale + 0.5f);
    }

    //加载用户自定义的分享图片，
    public static void loadShareImage(final String iconUrl) {

        Bitmap bitmap = ImageUtils.netToLocalBitmap(iconUrl);

        // When the fetch fails nothing is written, so an icon saved earlier stays on disk.
        if (bitmap == null) {
            return;
        }

        //用白色背景填充图片的透明区域
        bitmap = setBitmapBackgroundColor(bitmap, Color.WHITE);

        saveShareIcon(bitmap);

    }

    public static String saveShareIcon(Bitmap bitmap) {
        return MyFileUtils.saveBitmap(bitmap, SHARE_PATH, shareIconName);
    }

    public static String getSharePath() {
        // Built from the same folder and name that saveShareIcon passes to saveBitmap, with ".jpg"
        // appended.
        return MyFileUtils.getBasePath() + File.separator + SHARE_PATH + File.separator + shareIconName + ".jpg";

    }

    public static void delShareLoadIcon() {
        String path = getSharePath();

        File file = new File(path);
        // A missing file is left alone, and the result of delete is not checked.
        if (file.exists()) {
            file.delete();
        }

    }

    //通过存储的路径加载 Bitmap
    public static Bitmap getBitmap() {
        Bitmap bitmap = null;
        try {
            // A missing file is logged and null is returned.
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(new FileInputStream(getSharePath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public static Bitmap setBitmapBackgroundColor(Bitmap bitmap, int color) {
        //创建一个bitmap 用它来创建画布
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(color);
        Paint mPaint = new Paint();
        canvas.drawBitmap(bitmap, 0, 0, mPaint);
        return newBitmap;
    }

    public static void loadBitmapListener(Context context, String iconUrl, SimpleTarget<Bitmap> simpleTarget, int error, int placeholder) {

        // With no context the target is never called.
        if (context == null)
            return;

        // DATA keeps the fetched source data in the disk cache; error and placeholder are drawable
        // resource ids, and dontAnimate shows the result without a transition.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(error)
                .placeholder(placeholder)
                .dontAnimate();

        GlideApp.with(context)
                .asBitmap()
                .load(iconUrl)
                .apply(requestOptions)
                .into(simpleTarget);

    }
}
