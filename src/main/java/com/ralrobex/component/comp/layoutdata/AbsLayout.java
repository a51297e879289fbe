/*
 * Base layout model that holds an id, read back as "" when null or empty, and requires a layout
 * presenter.
 */
package com.ralrobex.component.comp.layoutdata;

import android.text.TextUtils;

public abstract class AbsLayout {
    /**
     * uid编码
     */
    private String id;


    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public abstract ILayoutPresenter getLayoutPresenter();
}
