/*
 * Callbacks for three requests: the baby top data, a baby list, and one baby by id, each with
 * success and failure. List callbacks also receive a top bean and an index passed along with the
 * result.
 */
package com.zallemex.cn.commonlive.listener;

import com.ralrobex.entity.response.BabyInfoBean;
import com.ralrobex.entity.response.BabyPocketListBean;
import com.ralrobex.entity.response.BabyPocketTopBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IBabyListener extends IVMCallback {
    void onGetBabyTopSuccess(BabyPocketTopBean babyPocketTopBean);

    void onGetBabyListSuccess(BabyPocketListBean babyPocketListBean, BabyPocketTopBean babyPocketTopBean, int index);

    void onGetBabyListFailed(String message, BabyPocketTopBean babyPocketTopBean, int index);

    void onGetBabyTopFailed(String message);

    void onGetBabyPopByBabyIdSuccess(BabyInfoBean babyInfoBean);

    void onGetBabyPopByBabyIdFailed(String errorMessage);
}
