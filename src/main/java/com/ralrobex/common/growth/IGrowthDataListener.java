/*
 * Receives growth request results. Each of the two requests ends in either its success method with
 * the parsed data or its fail method with a code and message, where the code is -1 for
 * message-only errors.
 */
package com.ralrobex.common.growth;

import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.GrowthLevelTaskInfo;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface IGrowthDataListener extends IVMCallback {

    /**
     * 获取用户成长值信息成功
     */
    void onGetGrowthBasicInfoSuccess(GrowthBasicInfo growthInfo);

    /**
     * 获取用户成长值信息失败
     */
    void onGetGrowthBasicInfoFail(int errorCode, String errorMsg);

    /**
     * 获取用户成长任务信息成功
     */
    void onGetGrowthLevelTaskInfoSuccess(GrowthLevelTaskInfo levelTaskInfo);

    /**
     * 获取用户成长任务信息失败
     */
    void onGetGrowthLevelTaskInfoFail(int errorCode, String errorMsg);

}
