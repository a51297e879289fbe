/*
 * Static helpers for Android views and screen data: they clip views to rounded outlines, convert
 * dp and sp to pixels, read screen size, orientation and the current Display, rewrite margins and
 * sizes in a view's layout params, and pick an image URL from content beans by fixed fallback
 * orders. getFeedCoverUrl and getActivityCoverImageUrl share one private resolver,
 * getFeedImageUrl, which tries the cover first, then the preferred orientation, then the other
 * one. Several helpers read resources through the application context. The margin setters assume
 * the view already has MarginLayoutParams.
 */
package com.ralrobex.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.item.ItemBeanOld;
import com.ralrobex.entity.response.EventDetailBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * description: ui utils
 */
public class UiUtils {

    /**
     * Private so the class is only used through its static methods and is never instantiated.
     */
    private UiUtils() {
    }

    /**
     * 设置裁剪view的圆角
     */
    public static void setClipViewCornerRadius(View view, int cornerRadius) {
        // Outlines and setClipToOutline need API 21. On older devices, and for a null view or a
        // radius of 0 or less, the view keeps whatever clipping it already had.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (view == null) {
            return;
        }

        if (cornerRadius <= 0) {
            return;
        }

        // The provider builds the rect from the view's current width and height each time the
        // outline is requested, so the rounded clip follows later resizes. The radius is in pixels
        // and applies equally to all four corners.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 左上-右上-右下-左下
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        // Without this the outline only shapes shadows; enabling it clips the view's own drawing
        // to the rounded rect.
        view.setClipToOutline(true);
    }

    public static void setClipViewCornerRadiusDp4(View view) {
        // 4 dp is converted to pixels first, so the visible radius stays the same across screen
        // densities.
        setClipViewCornerRadius(view, com.calnolor.wheat.ability.tools.ScreenUtils.dpToPx(4));
    }

    /**
     * Converts with the application context's display metrics and truncates toward zero. At
     * density 2.75, 3 dp gives 8.25 and returns 8. A null context throws.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getApplicationContext().getResources().getDisplayMetrics());
    }

    public static int dp2px(float dpVal) {
        // When no application context is available yet, the dp value is returned unchanged, as if
        // the density were 1.
        if (AppContext.getContext() != null) {
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dpVal,
                    AppContext.getContext().getApplicationContext().getResources().getDisplayMetrics());
        } else {
            return (int) dpVal;
        }
    }

    /**
     * Same as dp2px but with the scaled density, so the user's font size setting changes the
     * result: 14 sp at scaled density 3 gives 42.
     */
    public static int sp2px(Context context, float spVal) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spVal,
                context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Falls back to the sp value unchanged when no application context is available.
     */
    public static int sp2px(float spVal) {
        if (AppContext.getContext() != null) {
            return (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, spVal,
                    AppContext.getContext().getApplicationContext().getResources().getDisplayMetrics());
        } else {
            return (int) spVal;
        }
    }

    /**
     * @return 横屏取较短宽，竖屏取较短宽
     */
    public static int getDeviceWidth(Context context) {
        Context appContext = context.getApplicationContext();
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // The shorter side is taken so the value does not change with rotation: a 1080 x 2340
        // screen gives 1080 in both portrait and landscape.
        return Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }


    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels of the default display, read from the application context's
        // WindowManager.
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Reused by every isViewInVisibleArea call instead of allocating a new Rect. Each call
     * overwrites it, so its contents only hold meaning right after getLocalVisibleRect.
     */
    private static final Rect TMP_RECT = new Rect();

    /**
     * view可见区域高度是否大于屏幕真实高度的五分之一
     */
    public static boolean isViewInVisibleArea(View view, Context context) {

        if (view == null) {
            return false;
        }

        // Fills the rect with the part of the view not clipped by its ancestors, in the view's own
        // coordinates.
        view.getLocalVisibleRect(TMP_RECT);

        int displayHeight = com.ralrobex.kittools.deviceinfomodel.ScreenUtils.getRealHeight(context);

        // Uses integer division of the real display height. On a 2400 px display the visible part
        // must be taller than 480 px, and exactly 480 returns false.
        return TMP_RECT.height() > displayHeight / 5;
    }

    /**
     * 判断屏幕方向
     * true：竖屏；false:横屏
     */
    public static boolean isScreenPortrait() {
        Configuration configuration = ResUtils.getResources().getConfiguration();
        // Any orientation other than portrait, including an undefined one, returns false.
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    public static String getHImgUrl(ItemBeanOld.PicsBean picsBean) {
        // A null picsBean throws. The high-resolution URL is returned whenever the low one is
        // empty, even if it is itself null or empty.
        String imgUrl = picsBean.getLowResolutionH();
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = picsBean.getHighResolutionH();
        }
        return imgUrl;
    }

    public static String getHImgUrl(ContentBean contentBean) {
        // Unlike the PicsBean overload, this checks the cover URL first and returns an empty
        // string, never null, when all three are empty.
        String imgUrl = contentBean.getCoverUrl();
        //优先取CoverUrl
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        imgUrl = contentBean.getLowResolutionH();
        //其次取LowResolution
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        //最后取HighResolution
        imgUrl = contentBean.getHighResolutionH();
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        return "";
    }

    public static String getVImgUrl(ItemBeanOld.PicsBean picsBean) {
        // Stops at the first non-empty value in this order: low V34, high V34, low V, high V. If
        // all four are empty, the last value read is returned as is.
        String imgUrl = picsBean.getLowResolutionV34();
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = picsBean.getHighResolutionV34();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = picsBean.getLowResolutionV();
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = picsBean.getHighResolutionV();
        }
        return imgUrl;
    }

    public static String getVImgUrl(ContentBean contentBean) {
        // A null contentBean throws; a bean whose three URLs are all empty yields an empty string.
        String imgUrl = contentBean.getImageUrl();
        // 优先取ImageUrl
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        // 其次取LowResolutionV
        imgUrl = contentBean.getLowResolutionV();
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        // 最后取HighResolutionV
        imgUrl = contentBean.getHighResolutionV();
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        return "";
    }

    /**
     * 从父容器中移除
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }

        // Only a FrameLayout parent is handled. With any other parent, or none, the view stays
        // where it is.
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(view);
        }
    }

    /**
     * 信息流图片规则
     * 非广告数据的getCoverUrl若有值，则恒走getCoverUrl
     * 对于广告数据：横屏走getAdvVImageUrl，出错兜底走getAdvHImageUrl; 竖屏直接走getAdvHImageUrl
     * 对于内容数据：横屏走getvImageUrl，出错兜底走gethImageUrl；竖屏直接走gethImageUrl
     */
    public static String getCoverUrl(ContentBean contentBean) {
        // A content item with a cover URL returns it at once; ads skip the cover URL entirely.
        if (contentBean == null) {
            return "";
        }
        String imgUrl = contentBean.getCoverUrl();
        // 优先取ContentBean的getCoverUrl
        if (StringUtils.isNotEmpty(imgUrl) && !contentBean.isAdvDataFlag()) {
            return imgUrl;
        }

        // Only a getLandscape value of exactly 2 takes the vertical-first branch; every other
        // value takes the horizontal-first branch.
        boolean isLandScape = (2 == contentBean.getLandscape());
        if (isLandScape) {
            // 横屏走竖图
            imgUrl = contentBean.isAdvDataFlag() ? contentBean.getAdvVImageUrl() : contentBean.getvImageUrl();
            if (StringUtils.isNotEmpty(imgUrl)) {
                return imgUrl;
            }

            // 竖图出错兜底走横图
            imgUrl = contentBean.isAdvDataFlag() ? contentBean.getAdvHImageUrl() : contentBean.gethImageUrl();
            if (StringUtils.isNotEmpty(imgUrl)) {
                return imgUrl;
            }

        } else {
            // 竖屏走横图
            imgUrl = contentBean.isAdvDataFlag() ? contentBean.getAdvHImageUrl() : contentBean.gethImageUrl();
            if (StringUtils.isNotEmpty(imgUrl)) {
                return imgUrl;
            }
        }

        // 兜底走竖图
        imgUrl = contentBean.isAdvDataFlag() ? contentBean.getAdvVImageUrl() : contentBean.getvImageUrl();
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }
        return "";
    }

    /**
     * 信息流图片规则优化
     * 通过isVertical指定图片方向
     * 内容数据的getCoverUrl若有值，则恒走getCoverUrl
     * 对于广告数据优先从getAdvVImageUrl|getAdvHImageUrl取数据
     * 对于内容数据优先取getvImageUrl|gethImageUrl
     */
    public static String getFeedCoverUrl(ContentBean contentBean, boolean isVertical) {
        // Ads pass null as the cover so their getCoverUrl is ignored. For content items, a
        // non-empty cover wins regardless of isVertical.
        if (contentBean == null) {
            return "";
        }

        // 广告数据优先从getAdvVImageUrl|getAdvHImageUrl取数据
        if (contentBean.isAdvDataFlag()) {
            return getFeedImageUrl(isVertical, null, contentBean.getAdvVImageUrl(), contentBean.getAdvHImageUrl());
        }

        // 内容数据优先取getCoverUrl getvImageUrl|gethImageUrl
        return getFeedImageUrl(isVertical, contentBean.getCoverUrl(), contentBean.getvImageUrl(), contentBean.gethImageUrl());
    }

    /**
     * 获取活动页面封面图url
     */
    public static String getActivityCoverImageUrl(EventDetailBean.ExamplesDTO model) {
        if (model == null) {
            return "";
        }
        // An empty cover is passed, so the result depends only on the model's isVertical flag and
        // its two URLs.
        return getFeedImageUrl(model.isVertical(), "", model.getvImageUrl(), model.gethImageUrl());
    }

    /**
     * 图片能力收口
     *
     * @see #getActivityCoverImageUrl(EventDetailBean.ExamplesDTO)
     * @see #getFeedCoverUrl(ContentBean, boolean)
     */
    private static String getFeedImageUrl(boolean isVertical, String imgUrl, String vImgUrl, String hImgUrl) {
        // 优先取coverUrl
        if (StringUtils.isNotEmpty(imgUrl)) {
            return imgUrl;
        }

        // 优先走竖图，兜底走横图
        if (isVertical) {
            // For example, isVertical true with vImgUrl empty and hImgUrl set returns hImgUrl.
            // With isVertical false and both set, hImgUrl wins.
            if (StringUtils.isNotEmpty(vImgUrl)) {
                return vImgUrl;
            }

            if (StringUtils.isNotEmpty(hImgUrl)) {
                return hImgUrl;
            }
        } else {
            // 优先走横图
            if (StringUtils.isNotEmpty(hImgUrl)) {
                return hImgUrl;
            }

            // 横图为空兜底走竖图
            if (StringUtils.isNotEmpty(vImgUrl)) {
                return vImgUrl;
            }
        }
        // Returns an empty string, not null, when none of the three is non-empty, so callers need
        // no null check.
        return "";
    }

    public static void setTopAndrStartMargin(View v, int top, int start) {
        // Casts the current layout params, so a view without MarginLayoutParams throws
        // ClassCastException and one with no params throws NullPointerException. The same holds
        // for every margin setter below.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(start, top, mlp.rightMargin, mlp.bottomMargin);
        // Setting the params back makes the view request a new layout; changing the fields alone
        // would not.
        v.setLayoutParams(mlp);
    }

    public static void setTopMargin(View v, int top) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, top, mlp.rightMargin, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }

    public static void setEndMargin(View v, int end) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, end, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }

    public static void setStartMargin(View v, int start) {
        // In these setters start is written to the left margin and end to the right one, not to
        // relative start and end margins.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(start, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }

    public static void setStartAndEndMargin(View v, int start, int end) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(start, mlp.topMargin, end, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }
    public static void setStartEndTopMargin(View v, int start, int end, int top) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(start, top , end, mlp.bottomMargin);
        v.setLayoutParams(mlp);
    }
    public static void setWH(View v, int width, int height) {
        // No cast here, so any LayoutParams type works. Values are pixels or the MATCH_PARENT and
        // WRAP_CONTENT constants.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        v.setLayoutParams(layoutParams);
    }

    public static void setBottomMargin(View v, int bottom) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, bottom);
        v.setLayoutParams(mlp);
    }

    public static void setBottomMarginAndaddRule(View v, int bottom) {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Adds 30 px to the existing left margin while setting the bottom one. A second call reads
        // the new params and adds 30 again, giving 60.
        mlp.setMargins(mlp.leftMargin+30, mlp.topMargin, mlp.rightMargin, bottom);
        // The margins are copied into new RelativeLayout params that align the view to the
        // parent's bottom and center it horizontally. These rules only take effect when the parent
        // is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mlp);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        v.setLayoutParams(lp);
    }

    public static Display getDisplay(Context context) {
        // API 30 and later read the display tied to the context; earlier versions use the
        // WindowManager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getDisplayApiR(context);
        } else {
            return getDisplayApiL(context);
        }
    }

    @SuppressWarnings("deprecation")
    private static Display getDisplayApiL(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    @TargetApi(Build.VERSION_CODES.R)
    private static Display getDisplayApiR(Context context) {
        return context.getDisplay();
    }

    /**
     * 去掉末尾的0
     */
    public static String deleteO(String xavge_dist1) {
        // Strips trailing '0' characters after the decimal point one at a time by recursion, and
        // then a dangling point. For example, "2.50" gives "2.5", "2.0" gives "2", "10" stays
        // "10", and null throws.
        if (xavge_dist1.contains(".") && xavge_dist1.endsWith("0")) {
            return deleteO(xavge_dist1.substring(0, xavge_dist1.length() - 1));
        } else {
            return xavge_dist1.endsWith(".") ? xavge_dist1.substring(0, xavge_dist1.length() - 1) : xavge_dist1;
        }
    }
}
