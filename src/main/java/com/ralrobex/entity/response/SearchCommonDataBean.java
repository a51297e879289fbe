/*
 * Wraps one search result group: a data key, a search type string and a raw fastjson JSONObject.
 * The JSON is left unbound to any bean.
 */
package com.ralrobex.entity.response;

import com.alibaba.fastjson.JSONObject;
import com.ralrobex.entity.base.BaseBean;

public class SearchCommonDataBean extends BaseBean {

    /**
     * These int codes sit beside the String searchType. Nothing in this class converts one into
     * the other.
     */
    public static final int SEARCH_VIDEO = 1;
    public static final int SEARCH_LIVE = 2;
    public static final int SEARCH_MASTER = 3;
    public static final int SEARCH_ACTIVITY = 4;
    public static final int SEARCH_TOPIC = 5;

    private String dataKey;
    private String searchType;
    /**
     * Kept as a raw JSONObject. No binding to a typed bean happens in this class.
     */
    private JSONObject data;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
