/*
 * A feedback category carrying an id, a display name and a selection flag. All its fields are
 * public and mutable.
 */
package com.ralrobex.entity.response;

public class FeedbackTypeBean {
    public int id;
    /**
     * 分类名字
     */
    public String classifyName;
    /**
     * Not part of toString, so two logged beans can look identical while differing in selection.
     */
    public boolean isSelect;

    /**
     * Every new instance starts unselected.
     */
    public FeedbackTypeBean() {
        isSelect = false;
    }

    @Override
    public String toString() {
        return "FeedbackTypeBean{" +
                "id=" + id +
                ", classifyName='" + classifyName + '\'' +
                '}';
    }
}
