/*
 * Result callback for contentsSum: a ContentsSumBean list, a bare error, or a special code with a
 * message.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.ralrobex.entity.response.ContentsSumBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IContentsSumListener extends IVMCallback {
    void onSuccess(List<ContentsSumBean> sumBeanList);

    void onError();

    void dealSpecialCode(int code, String message);
}
