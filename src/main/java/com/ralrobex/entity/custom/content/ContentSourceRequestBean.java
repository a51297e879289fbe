/*
 * Describes one content-source request: header, HTTP method, URL, a raw params string and a type
 * string that is compared against the type constants below. A caller sets params and then calls
 * checkPageNum, which stores whether the params text mentions the page-number key;
 * isHavePageSizeTag only reads that stored flag, so it keeps its old value until checkPageNum runs
 * again after setParams. isPostRequestFlag and the isAI_REC_* checks compare exact strings, so a
 * null method or type yields false rather than an exception.
 */
package com.ralrobex.entity.custom.content;

import com.ralrobex.entity.base.BaseBean;

public class ContentSourceRequestBean extends BaseBean {

    public static final String RANKING_CONTENT="RANKING_CONTENT";
    public static final String ACTIVITY_LIST="ACTIVITY_LIST";//活动列表
    public static final String ACTIVITY_CONTENT="ACTIVITY_CONTENT";//活动内容
    public static final String ACTIVITY_COMP_COMMENT="ACTIVITY_COMP_COMMENT"; //评论组件
    public static final String DIPSLAY_OPER="DIPSLAY_OPER"; // 运营投放内容
    public static final String AI_REC_DISTRICT_CONTENT="AI_REC_DISTRICT_CONTENT"; // AI属地分发
    public static final String AI_REC_CONTENT="AI_REC_CONTENT"; // AI推荐分发
    public static final String AI_REC_ACCOUNT="AI_REC_ACCOUNT"; // AI推荐账号

    private String header;
    private String method;
    private String url;
    private String params;
    private String type;
    // 上拉,加载下一页
    public static final int PUSH_UP_VALUE = 2;
    /**
     * Load-mode values: 1 for a first load, 2 for pulling up to the next page, 3 for pulling down,
     * which resets to page 1 and refreshes everything.
     */
    public static final int FIRST_LOAD_VALUE = 1; //第一次加载
    public static final int PULL_DOWN_VALUE = 3; //下拉,页面置为1，全刷

    // 分页相关
    public final String PAGENUM = "pageNum";
    /**
     * Like PAGENUM and RESET, these key names are instance fields rather than static, so they can
     * only be read through an instance.
     */
    public final String PAGESIZE = "pageSize";
    public final String RETURNCOUNT = "returnCount";
    public final String REQTIME = "reqTime";
    public final String STRATEGY = "strategy";
    // 全刷
    public final String RESET = "reSet";

    /**
     * Cached result of checkPageNum; it stays false until that method runs.
     */
    private boolean havePageSizeTag = false;
    /**
     * Held with its own getter and setter and starts at 0; nothing in this class reads it.
     */
    private int mStrategy=0;

    public ContentSourceRequestBean() {
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The match is case-sensitive, so "post" or " POST" gives false, and so does a null method.
     */
    public boolean isPostRequestFlag() {
        return "POST".equals(method);
    }

    public boolean isHavePageSizeTag() {
        return havePageSizeTag;
    }

    /**
     * This is a plain substring test, so params such as "pageNumber=2" also set the flag. Null
     * params leave it false, and the flag is reset first so an old true never survives a call.
     */
    public void checkPageNum() {
        this.havePageSizeTag = false;
        if (params != null) {
            this.havePageSizeTag = params.contains(PAGENUM);
        }
    }

    /**
     * The constant is the receiver of equals, so a null type returns false; the district variant
     * below is a different string and does not match here.
     */
    public boolean isAI_REC_CONTENT(){
        return AI_REC_CONTENT.equals(type);
    }

    public boolean isAI_REC_DISTRICT_CONTENT(){
        return AI_REC_DISTRICT_CONTENT.equals(type);
    }

    public int getmStrategy() {
        return mStrategy;
    }

    public void setmStrategy(int mStrategy) {
        this.mStrategy = mStrategy;
    }
}
