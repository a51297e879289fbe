/*
 * Holds the page number and page size for a paged request. Both are primitive ints that default to
 * 0, and neither is range-checked.
 */
package com.ralrobex.entity.request;

import java.io.Serializable;

public class RequestPageBean implements Serializable {
    private int pageNum;
    private int pageSize;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
