/*
 * Result callback for getCollectVoteInfo, passed in per call: a ContentVoteInfoBean list or an
 * error string.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.ralrobex.entity.response.ContentVoteInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface ICollectVoteListener extends IVMCallback {
    void onSuccess(List<ContentVoteInfoBean> contentVoteInfoBeanList);

    void onFaild(String error);
}
