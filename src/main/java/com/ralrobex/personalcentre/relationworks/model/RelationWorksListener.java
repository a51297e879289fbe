package com.ralrobex.personalcentre.relationworks.model;

import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.response.WorksListIndexBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 作品关联活动：投稿结果与可选作品列表
 */
public interface RelationWorksListener extends IVMCallback {

    void onBindSuccess(BaseBean baseBean);

    void onBindFail(String msg);

    void onGetListSuccess(WorksListIndexBean bean);

    void onGetListFail(String msg);
}
