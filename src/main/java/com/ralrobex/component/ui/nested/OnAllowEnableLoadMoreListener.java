/*
 * Single-method callback carrying a boolean that says whether loading more is allowed.
 */
package com.ralrobex.component.ui.nested;

public interface OnAllowEnableLoadMoreListener {

    /**
     * RefreshLayout是否允许加载更多的回调
     *
     * @param allowEnableLoadMore  allowEnableLoadMore
     */
    void onAllowEnableLoadMore(boolean allowEnableLoadMore);
}
