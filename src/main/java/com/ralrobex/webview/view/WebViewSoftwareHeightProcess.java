/*
 * Single shared instance that resizes an activity's first content child when the soft keyboard
 * opens or closes. startObserver records the status bar height, takes child 0 of
 * android.R.id.content and adds a global layout listener. The first layout pass saves that child's
 * height as fullHeight, and each later pass with a changed visible height sets the child's layout
 * height from the visible window frame. endObserver removes the listener and clears the view
 * references; since the fields are shared, one activity can be observed at a time.
 */
package com.ralrobex.webview.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 根据软键盘弹出与收起调整内容布局高度
 */
public class WebViewSoftwareHeightProcess {
    private static final String TAG = "WebViewSoftwareHeightProcess";

    private View contentView;
    private int fullHeight;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private int statusBarHeight;


    /**
     * True until the first layout callback records fullHeight.
     */
    private boolean firstLayout = true;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            () -> {
                if (firstLayout) {

                    //获取Activity中Content中第一个布局的高度
                    fullHeight = contentView.getHeight();
                    firstLayout = false;

                }
                adjustContentHeight();

            };

    private WebViewSoftwareHeightProcess() {

    }

    public static WebViewSoftwareHeightProcess getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {

        private static final WebViewSoftwareHeightProcess INSTANCE = new WebViewSoftwareHeightProcess();

    }


    public void startObserver(Activity activity) {
        if (activity == null) {
            return;
        }

        // The status bar height comes from the platform's "status_bar_height" dimension resource.
        int resourceId = activity.getResources()
                .getIdentifier(
                        "status_bar_height",
                        "dimen",
                        "android");
        statusBarHeight = activity.getResources()
                .getDimensionPixelSize(resourceId);

        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        if (contentView == null) {
            return;
        }
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);

        // android.R.id.content is a FrameLayout, so its child's params can be cast to
        // FrameLayout.LayoutParams.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }


    private void adjustContentHeight() {
        // 判断键盘弹出与否 计算高度
        int visibleHeight = getVisibleHeight();
        // Work happens only when the visible height changes, so the requestLayout below, which
        // triggers another layout pass, does not resize again on the same value.
        if (visibleHeight != lastVisibleHeight) {
            // 获取屏幕的根视图
            int rootViewHeight = contentView.getRootView().getHeight();

            // 计算根视图的高度 - 可视部分的高度 = 被遮挡的高度(软键盘)
            int keyboardHeight = rootViewHeight - visibleHeight;

            // With root 2000 and visible 1100, the hidden part is 900, which is more than 500, so
            // the keyboard counts as open and the height becomes 1100 plus the status bar height
            // (1160 if that is 60). With visible 1940, the hidden 60 is under 500, so the height
            // returns to fullHeight.
            if (keyboardHeight > rootViewHeight / 4) {
                //如果 “被遮挡的高度” 大于 "当前根布局显示高度/4" ，键盘打开状态
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // 可视部分高度加上状态栏高度
                    contentLayoutParams.height = rootViewHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootViewHeight - keyboardHeight;
                }
            } else {
                // 键盘收起
                contentLayoutParams.height = fullHeight;
            }
             /* 重新调整大小 */
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }


    /*
     *返回的是屏幕的使用高度
     */
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        // Height of the window's visible frame, which shrinks from the bottom when the keyboard is
        // shown.
        return rect.bottom - rect.top;
    }

    /**
     * Works even when startObserver found no view: a null contentView skips listener removal, and
     * both references are cleared either way.
     */
    public void endObserver(){
        if(contentView!=null) {
            ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
        }
        contentView = null;
        contentLayoutParams = null;
    }

}
