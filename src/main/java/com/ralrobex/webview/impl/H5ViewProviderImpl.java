/*
 * Adapts the container's view factory to four abstract getters, so each create call returns the
 * subclass's content, title, pull-header or menu view. Creating the content view also starts a
 * soft-keyboard height observer when the context is an Activity, which lets inputs be pushed above
 * the keyboard. Both key callbacks return false for every key.
 */
package com.ralrobex.webview.impl;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.provider.MPH5OnKeyDownProvider;
import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.ralrobex.webview.view.WebViewSoftwareHeightProcess;

public abstract class H5ViewProviderImpl implements H5ViewProvider, MPH5OnKeyDownProvider {

    @Override
    public H5WebContentView createWebContentView(Context context) {
        // 监听软键盘高度变化，使输入框随软键盘顶起
        if (context instanceof Activity){
            // Non-Activity contexts skip the observer but still get a content view.
            WebViewSoftwareHeightProcess.getInstance().startObserver((Activity) context);
        }
        return getH5WebContentView(context);
    }

    @Override
    public H5TitleView createTitleView(Context context) {
        return getH5TitleView(context);
    }

    @Override
    public H5PullHeaderView createPullHeaderView(Context context, ViewGroup parent) {
        //app header view
        return getH5PullHeaderView(context, parent);
    }

    @Override
    public H5NavMenuView createNavMenu() {
        return getH5NavMenuView();
    }

    @Override
    public boolean needIntercept(H5Page page, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(H5Page page, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Each return value goes straight back to the container, with no null check or wrapping.
     */
    public abstract H5WebContentView getH5WebContentView(Context context);
    public abstract H5TitleView getH5TitleView(Context context);
    public abstract H5PullHeaderView getH5PullHeaderView(Context context, ViewGroup Parent);
    public abstract H5NavMenuView getH5NavMenuView();
}
