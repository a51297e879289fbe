/*
 * Serializable holder of one list of ContentBean items; the list is kept by reference and reads
 * null until setList runs.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.content.ContentBean;
import java.io.Serializable;
import java.util.List;

public class DipslayOperBean implements Serializable {
    private List<ContentBean> list;

    public List<ContentBean> getList() {
        return list;
    }

    public void setList(List<ContentBean> list) {
        this.list = list;
    }
}
