/*
 * Holds one text label and a selection flag that starts out false.
 */
package com.ralrobex.publish.bean;

public class CategoryBean {
    public String str;
    public boolean isSelected = false;

    public CategoryBean(String str) {
        this.str = str;
    }
}
