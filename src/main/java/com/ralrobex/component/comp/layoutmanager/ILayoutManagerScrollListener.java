/*
 * Receives a list's scroll offsets dx and dy and its scroll-state changes, along with the view
 * that scrolled.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.view.View;

/**
 * 页面列表滚动回调，由页面适配器转发给组件（组件内列表的预加载依赖它）
 */
public interface ILayoutManagerScrollListener {
    void onScrolled(View view, int dx, int dy);

    void onScrollStateChanged(View view, int newState);
}
