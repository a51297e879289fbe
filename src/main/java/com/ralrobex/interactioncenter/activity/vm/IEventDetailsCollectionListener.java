/*
 * Result callback for executeCollcetRecord: a boolean collect status, or a failure code string.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

/**
 * 征集
 */
public interface IEventDetailsCollectionListener extends IVMCallback {
    void onEventDetailsFailed(String code);

    void onExecuteCollcetRecordSuccess(boolean collectStatus);

}
