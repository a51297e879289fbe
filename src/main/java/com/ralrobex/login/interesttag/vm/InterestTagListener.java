/*
 * Defines the callbacks the interest tag fetcher reports to: the loaded tag list, a failure
 * message, and a bare signal when an update succeeds.
 */
package com.ralrobex.login.interesttag.vm;

import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface InterestTagListener extends IVMCallback {
    void onInterestTagSuccess(List<InterestTagBean> t);
    void onInterestTagFailed(String error);
    void onGetSuccess();
}
