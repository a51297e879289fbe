/*
 * Like BaseSearchIndexBean, but its list is typed as SearchCommonDataBean entries and it has no
 * currentPageCount. totalCount is a primitive int that reads 0 when unset.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class BaseSearchTempIndexBean implements Serializable {
    private List<SearchCommonDataBean> list;
    private int totalCount;

    public List<SearchCommonDataBean> getList() {
        return list;
    }

    public void setList(List<SearchCommonDataBean> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
