/*
 * Callback set for the personal centre screen. User info and growth info each get a success method
 * carrying a response bean and a failure method carrying a message. Score data has two success
 * shapes, a number bean and a medal bean, and both share one failure method.
 */
package com.ralrobex.personalcentre.usercenter.vm;

import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ScoreAndMedalBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

public interface PersonalCenterInfoListener extends IVMCallback {

    void onGetUserInfoSuccess(MasterInfoBean masterInfo);

    void onGetUserInfoFailed(String message);

    void onGetGrowthInfoSuccess(GrowthBasicInfo mGrowthBasicInfo);

    void onGetGrowthInfoFailed(String message);

    void onGetUserScoreNumberSuccess(IntegralBean response);

    void onGetUserScoreMedalSuccess(ScoreAndMedalBean response);

    void onGetUserScoreFailed(String message);

}
