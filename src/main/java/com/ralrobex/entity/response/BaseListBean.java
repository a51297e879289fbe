/*
 * Wraps one generic list, stored and returned by reference. It is null when never set.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class BaseListBean<T> implements Serializable {
    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
