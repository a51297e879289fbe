/*
 * Callback for the subscription query in SettingViewModel: a RecUserCustomizeVo on success, an
 * error message on failure, or an int type with a code string.
 */
package com.ralrobex.personalcentre.settings.vm;

import com.ralrobex.entity.response.RecUserCustomizeVo;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IQueryCustomListener extends IVMCallback {

    void onQueryCustomSuccess(RecUserCustomizeVo vo);

    void onQueryCustomFailed(String errorMsg);

    void onQueryCustomDealSpecialCode(int type,String code);

}
