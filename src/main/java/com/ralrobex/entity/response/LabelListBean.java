/*
 * Wraps a list of content tags, each with its classify code, tag value and code, status, and audit
 * fields.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class LabelListBean {
    public  List<ContentTagListBean> contentTagList;

    /**
     * Static nested; every field, including status and the times, is kept as a String.
     */
    public static class ContentTagListBean{
        public String classifyCode;
        public String tagValue;
        public String tagCode;

        public String status;
        public String createUser;
        public String createTime;
        public String updateTime;
        public String updateUser;
        public String applicableObject;

    }
}
