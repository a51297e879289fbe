/*
 * Extends ContainerItemBean with one name string, which stays null until setName is called.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

public class AggregationBean extends ContainerItemBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
