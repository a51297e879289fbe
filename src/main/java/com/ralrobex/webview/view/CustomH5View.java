/*
 * View provider base that returns null for the title, nav menu, web content and pull-header views,
 * so subclasses override only the views they supply; CustomH5ViewImpl overrides just the title
 * view.
 */
package com.ralrobex.webview.view;

import android.content.Context;
import android.view.ViewGroup;

import com.alipay.mobile.nebula.view.H5NavMenuView;
import com.alipay.mobile.nebula.view.H5PullHeaderView;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.H5WebContentView;
import com.ralrobex.webview.impl.H5ViewProviderImpl;

public abstract class CustomH5View extends H5ViewProviderImpl {
    @Override
    public H5TitleView getH5TitleView(Context context) {
        return null;
    }

    @Override
    public H5NavMenuView getH5NavMenuView() {
        return null;
    }

    @Override
    public H5WebContentView getH5WebContentView(Context context) {
        return null;
    }

    /**
     * 获取下拉刷新View
     *
     * @param context
     * @param parent  父布局
     * @return H5PullHeaderView
     */
    @Override
    public H5PullHeaderView getH5PullHeaderView(Context context, ViewGroup parent) {
        return null;
    }
}
