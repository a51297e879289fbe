/*
 * Wraps a list of comment rows, where each row is a nested serializable bean of four strings with
 * plain getters and setters. The setter keeps the list reference it is given rather than a copy,
 * so getRows returns that same list and changes made through either holder are seen by both. rows
 * reads null until set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class MyCommentBean implements Serializable {
    private List<MyCommentBean.RowsBean> rows;

    public List<MyCommentBean.RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<MyCommentBean.RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows can be created and filled without an outer MyCommentBean; all four
     * fields read null until set.
     */
    public static class RowsBean implements Serializable {
        private String comCont;
        private String createTime;
        private String id;
        private String objectCreateBy;

        public String getComCont() {
            return comCont;
        }

        public void setComCont(String comCont) {
            this.comCont = comCont;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObjectCreateBy() {
            return objectCreateBy;
        }

        public void setObjectCreateBy(String objectCreateBy) {
            this.objectCreateBy = objectCreateBy;
        }
    }
}
