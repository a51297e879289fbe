/*
 * Holds one page of a generic list with totalCount, pageNum and pageSize, all primitive ints that
 * default to 0. Computing the page count is left to callers: with totalCount 45 and pageSize 20 it
 * is (45 + 20 - 1) / 20 = 3. A pageSize of 0 would make that integer division throw
 * ArithmeticException.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class BaseSplitIndexBean<T> implements Serializable {
    private List<T> list;
    private int totalCount;
    private int pageNum;
    private int pageSize;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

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
