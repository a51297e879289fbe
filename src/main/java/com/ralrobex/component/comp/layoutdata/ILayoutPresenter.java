/*
 * Lets a presenter be told once a page or section refresh has completed.
 */
package com.ralrobex.component.comp.layoutdata;

/**
 * 页面布局的展示方：页面/分组数据刷新完成后回调
 */
public interface ILayoutPresenter {
    void onRefreshPageSuccess();
}
