/*
 * View-model callback that delivers a list of GdDistrictBean on success, or a failure with no
 * detail.
 */
package com.ralrobex.listener;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;
import com.ralrobex.entity.response.GdDistrictBean;
import java.util.List;

public interface GetDistrictDataListener  extends IVMCallback {
    void onSuccess(List<GdDistrictBean> data);

    void onFailure();
    
}
