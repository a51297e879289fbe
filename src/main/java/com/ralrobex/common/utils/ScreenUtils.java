/*
 * Reads screen geometry in pixels: app and full display sizes, system bar heights from platform
 * dimension resources, and dp/px conversion from the display density. Methods without a Context
 * parameter go through AppContext, whose context must already be available when they are called.
 * getScreenSize keeps both screen sides in static fields, filled on its first call and reused
 * afterwards.
 */
package com.ralrobex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.calnolor.wheat.ability.tools.AppContext;

public class ScreenUtils {

    /**
     * 得到设备屏幕的宽高
     */
    public static Point getScreenPoint(Context context) {
        Point point=new Point();
        // Resource display metrics describe the app's area, which can exclude system bars, so
        // these values may be smaller than getRealWidth and getRealHeight.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        point.x = dm.widthPixels;
        point.y = dm.heightPixels;
        return point;
    }

    public static int getRealHeight() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 getRealMetrics covers the whole panel including system decorations; older
        // releases fall back to getMetrics, which may leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(dm);
        } else {
            defaultDisplay.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getRealWidth() {
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(dm);
        } else {
            defaultDisplay.getMetrics(dm);
        }
        return dm.widthPixels;
    }


    private static int screenSmallSize;
    private static int screenBigSize;

    public static int getScreenSize(Context context, boolean smallSideReturn) {
        int screenHeight = 0;
        int screenWidth = 0;
        // Once both fields are non-zero, the Context is no longer read and the cached sides are
        // returned whatever the current orientation.
        if (screenSmallSize == 0 || screenBigSize == 0) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealMetrics(displayMetrics);
            } else {
                display.getMetrics(displayMetrics);
            }
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
            // Sorting the sides by length makes the cache orientation-independent: 1080x2340 and
            // 2340x1080 both store 1080 as small and 2340 as big.
            if (screenHeight > screenWidth) {
                screenBigSize = screenHeight;
                screenSmallSize = screenWidth;
            } else {
                screenBigSize = screenWidth;
                screenSmallSize = screenHeight;
            }
        }
        return smallSideReturn ? screenSmallSize : screenBigSize;
    }

    /***
     * 左右手快教区域判断
     */
    public static boolean isInRight(Context context,int x){
       // The half width uses integer division: for a device width of 1080 the split is 540, and x
       // = 540 counts as neither right nor left.
       return x> DeviceUtil.getDeviceWidth()/2;
    }

    public static boolean isInLeft(Context context,int x){
        return x< DeviceUtil.getDeviceWidth()/2;
    }

    public static  int getNavigationHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // The height comes from a platform dimension resource, so it is returned even when no
        // navigation bar is shown; 0 means the resource was not found.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }




    public static int getStatusBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        int height = 0;
        if(resourceId >0){
            height = AppContext.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获得可视区域高度
     */
    public static  int getDisplayHeight(Activity mContext){
        int displayHeight = 0;
        // 获得根视图
        if (mContext != null) {
            final View rootView = mContext.getWindow().getDecorView();
            // 获得可视区域
            Rect rect = new Rect();
            // The visible frame leaves out the area covered by system bars and by a shown soft
            // keyboard.
            rootView.getWindowVisibleDisplayFrame(rect);
            displayHeight = rect.bottom - rect.top;
        }
        return displayHeight;
    }

    //px 转 dp
    public static int pxToDp(int px) {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer: 100 px at
        // density 3 is 33.83, returned as 33.
        return (int) (px / density + 0.5f);
    }
    //dp 转 px
    public static int dpToPx(int dp) {
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Example: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) (dp * density+0.5f);
    }
}
