/*
 * Applies one page of a paged response to a BaseQuickAdapter and sets its load-more state. Page 1
 * replaces the list, later pages append, and the footer is marked complete or ended by comparing
 * the page number with a page count derived from totalCount. Data of neither bean type keeps a
 * count of 0 and a null list, so it takes the empty path.
 */
package com.ralrobex.common.utils;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.kittools.string.StrUtils;

import java.util.List;

/**分页加载数据处理
 */
public class SplitPageDateHandleUtil {
    /**
     * @param page          当前页码
     * @param size          每页大小
     * @param emptyView     空布局
     * @param data          响应数据
     * @param baseQuickAdapter  适配器
     */
    public static void handleSplitListData(BaseQuickAdapter baseQuickAdapter,
                                           Object data,
                                           int page, int size,
                                           View emptyView) {
        if (baseQuickAdapter == null) {
            return;
        }

        if (data == null) {
            return;
        }
        int totalCount = 0;
        int pageCount = 0;
        int fetchCount = 0;
        List listBeans = null;
        if (data instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean baseSplitIndexBean = (BaseSplitIndexBean) data;
            totalCount = baseSplitIndexBean.getTotalCount();
            listBeans = baseSplitIndexBean.getList();
        } else if (data instanceof BaseSearchIndexBean) {
            BaseSearchIndexBean baseSearchIndexBean = (BaseSearchIndexBean) data;
            totalCount = baseSearchIndexBean.getTotalCount();
            listBeans = baseSearchIndexBean.getList();
        }

        // 总页数
        if (totalCount % size !=0) {
            pageCount = totalCount / size +1;
        } else {
            pageCount = totalCount / size;
        }

        boolean hasRefresh = page == 1;
        if (!StrUtils.isEmpty(listBeans)) {
            // 当前页有数据
            fetchCount = listBeans.size();
            // Page 1 replaces the adapter contents and other pages append. A short last page (25
            // total, size 10, page 3 with 5 items) then ends loading with a flag that is true only
            // on page 1. A full last page ends it without that flag. Any other page, including one
            // past pageCount, only marks this load complete.
            if (hasRefresh) {
                baseQuickAdapter.setNewData(listBeans);
            } else {
                baseQuickAdapter.addData(listBeans);
            }

            // 加载完成组件
            if (fetchCount < size && page == pageCount) {
                // 加载结束，能够拉取到的数据数量小于需要拉取的数据数量，已经是最后一页
                baseQuickAdapter.loadMoreEnd(hasRefresh);
            } else if (page == pageCount) {
                // 加载结束，当前页等于总页数，已经是最后一页
                baseQuickAdapter.loadMoreEnd();
            } else {
                // 加载完成
                baseQuickAdapter.loadMoreComplete();
            }
        } else {
            // 空数据
            if (hasRefresh) {
                // The empty view is set only when one is supplied, and the list is cleared either
                // way; an empty later page just ends loading.
                if (emptyView != null) {
                    baseQuickAdapter.setEmptyView(emptyView);
                }
                baseQuickAdapter.setNewData(null);
            } else {
                // 后续页加载完成
                baseQuickAdapter.loadMoreEnd();
            }
        }
    }
}
