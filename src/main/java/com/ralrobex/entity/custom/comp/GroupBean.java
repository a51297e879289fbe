/*
 * Describes one group by id, holding its CompAdBean advert list and two separate CompBean lists,
 * compList and comps.
 */
package com.ralrobex.entity.custom.comp;

import com.ralrobex.entity.custom.adv.CompAdBean;
import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {
    private List<CompAdBean> compAdList;
    /**
     * compList and comps share an element type but are separate fields; setting one leaves the
     * other untouched, and each reads null until set.
     */
    private List<CompBean> compList;
    private List<CompBean> comps;
    private String id;

    public List<CompAdBean> getCompAdList() {
        return compAdList;
    }

    public void setCompAdList(List<CompAdBean> compAdList) {
        this.compAdList = compAdList;
    }

    public List<CompBean> getCompList() {
        return compList;
    }

    public void setCompList(List<CompBean> compList) {
        this.compList = compList;
    }

    public List<CompBean> getComps() {
        return comps;
    }

    public void setComps(List<CompBean> comps) {
        this.comps = comps;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
