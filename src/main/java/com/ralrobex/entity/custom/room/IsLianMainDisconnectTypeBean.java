/*
 * Pairs an int type code with one ListOfConnectedWheatBean.ListBean entry. The codes are listed
 * beside the field, and the two fields start at 0 and null.
 */
package com.ralrobex.entity.custom.room;

import com.ralrobex.entity.base.BaseBean;

public class IsLianMainDisconnectTypeBean extends BaseBean {

    // -1刷新列表   1为连麦按钮1    2为连麦按钮2    3为连麦按钮3（邀请列表里显示）    4为管理员挂断正在连麦的
    private int type;
    // 存储变化后的数据源列表
    private ListOfConnectedWheatBean.ListBean listBean;

    public ListOfConnectedWheatBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ListOfConnectedWheatBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
