/*
 * Extends ContainerItemBean with a list of OperateBean entries; setOperateList keeps the given
 * list reference, so later edits to that list show through getOperateList.
 */
package com.ralrobex.entity.custom;

import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.comp.OperateBean;
import java.util.List;

public class SpecialTabBean extends ContainerItemBean {
    private List<OperateBean> operateList;

    public List<OperateBean> getOperateList() {
        return operateList;
    }

    public void setOperateList(List<OperateBean> operateList) {
        this.operateList = operateList;
    }
}
