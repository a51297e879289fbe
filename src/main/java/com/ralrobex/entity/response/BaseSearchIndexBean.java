/*
 * Holds a page of search results whose list is a fastjson JSONArray, so its elements stay untyped
 * until the caller converts them. The currentPageCount and totalCount are primitive ints that read
 * 0 when unset.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;

public class BaseSearchIndexBean implements Serializable {
    private int currentPageCount;
    private JSONArray list;
    private int totalCount;

    public int getCurrentPageCount() {
        return currentPageCount;
    }

    public void setCurrentPageCount(int currentPageCount) {
        this.currentPageCount = currentPageCount;
    }

    public JSONArray getList() {
        return list;
    }

    public void setList(JSONArray list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
