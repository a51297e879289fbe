/*
 * Groups a detail page's id, program info and top and bottom component payloads as one container
 * item, each held by reference with no copying or checks.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ProgramInfoBean;
import com.ralrobex.entity.response.MasterObjectData;

public class DetailPageBean extends ContainerItemBean {
    /**
     * The overridden getPageId and setPageId read and write this field instead of the inherited
     * implementation.
     */
    private String pageId;
    private ProgramInfoBean programInfoBean;
    /**
     * top and bottom are separate MasterObjectData objects; either may be null.
     */
    private MasterObjectData topComp;
    private MasterObjectData bottomComp;


    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public ProgramInfoBean getProgramInfoBean() {
        return programInfoBean;
    }

    public void setProgramInfoBean(ProgramInfoBean programInfoBean) {
        this.programInfoBean = programInfoBean;
    }

    public MasterObjectData getTopComp() {
        return topComp;
    }

    public void setTopComp(MasterObjectData topComp) {
        this.topComp = topComp;
    }

    public MasterObjectData getBottomComp() {
        return bottomComp;
    }

    public void setBottomComp(MasterObjectData bottomComp) {
        this.bottomComp = bottomComp;
    }
}
