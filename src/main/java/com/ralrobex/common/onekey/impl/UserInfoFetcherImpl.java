/*
 * Finishes a one-key login on the app's server in two requests. goPhoneLogin sends the SDK token
 * with the device id. On success, goPhoneLoginSuccess stores the returned tokens, user type and
 * id, then signUser fetches the user profile, which signUserSuccessSuccess saves to preferences
 * and the local user table before reporting success. Every failure along the way (a server special
 * code, a transport error, a null body, or an exception while saving) is reported to the same
 * OneKeyLoginCallBack with code 1001.
 */
package com.ralrobex.common.onekey.impl;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.inter.IUserInfoFetcher;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoFetcherImpl extends BaseDataFetcher implements IUserInfoFetcher {

    private final String TAG = UserInfoFetcherImpl.class.getSimpleName();

    //手机快速登录并注册
    @Override
    public void goPhoneLogin(String id_token, OneKeyLoginCallBack callBack) {
        // The body carries the token, a fixed loginType of 7 and this device's id. getBody builds
        // the request body from this map.
        Map<String, Object> map = new HashMap<>();
        map.put("idToken", id_token);
        map.put("loginType", 7);
        map.put("deviceId", DeviceUtil.getDeviceId(AppContext.getContext()));
        request(getRetrofit().phoneLogin(getBody(map)), new BaseObserver<LoginDataBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("goPhoneLogin dealSpecialCode code:" + code + ",message" + message);

                // A server special code passes the server's own message through, so the helper's
                // 1001 handling can show that text.
                callBack.onFailure(1001, message);
            }

            @Override
            protected void onSuccess(LoginDataBean loginDataBean) {

                Logger.t(TAG).i("goPhoneLogin onSuccess");

                goPhoneLoginSuccess(loginDataBean, callBack);

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("goPhoneLogin onError message:" + e.getMessage());

                // super.onError runs first, so the base observer's error handling happens before
                // the generic failure text is reported.
                super.onError(e);

                callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);

            }
        });
    }


    @Override
    public void signUser(OneKeyLoginCallBack callBack) {
        request(getRetrofit().signUser(), new BaseObserver<LoginUserData>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                Logger.t(TAG).i("signUser dealSpecialCode code:" + code + ",message" + message);
                callBack.onFailure(1001, message);
            }

            @Override
            protected void onSuccess(LoginUserData loginDataBeanRxDto) {
                Logger.t(TAG).i("signUser onSuccess message loginDataBean:" + JsonUtils.convertObjectToJson(loginDataBeanRxDto));
                signUserSuccessSuccess(loginDataBeanRxDto, callBack);
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("signUser onError message:" + e.getMessage());

                super.onError(e);

                callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);

            }

        });
    }


    /**
     * 手机号登录结果回调
     */
    @Override
    public void goPhoneLoginSuccess(LoginDataBean loginDataBean, OneKeyLoginCallBack callBack) {

        if (loginDataBean == null) {

            callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);

            return;
        }

        String firstMark = loginDataBean.getFirstMark();

        String longTimeNoLoginMark = loginDataBean.getLongTimeNoLoginMark();

        Logger.t(TAG).i("firstMark:" + firstMark + ",longTimeNoLoginMark:" + longTimeNoLoginMark);

        // If either firstMark or longTimeNoLoginMark is "1" (ignoring case), the interest-tag
        // screen is opened. Saving and signUser still run afterwards.
        if ("1".equalsIgnoreCase(firstMark) || "1".equalsIgnoreCase(longTimeNoLoginMark)) {
            ProcessUtils.toInterestTagActivity(true);
        }

        // The credentials are stored before signUser is issued, so they stay saved even if the
        // profile request later reports failure.
        SpUtils.saveUserToken(loginDataBean.getJwtToken());

        SpUtils.saveRefreshToken(loginDataBean.getRefreshToken());

        SpUtils.saveUserType(loginDataBean.getUserType());

        SpUtils.saveUserId(String.valueOf(loginDataBean.getId()));

        signUser(callBack);

        // This is posted right after signUser is issued, without waiting for its callback outcome.
        // Observers therefore see the logged-in signal even if the profile step later fails.
        LiveDataBus.getInstance().with("action_user_already_login").postValue(true);
    }

    @Override
    public void signUserSuccessSuccess(LoginUserData loginDataBeanRxDto, OneKeyLoginCallBack callBack) {
        // Any exception thrown by the conversion or any save below is caught and reported as a
        // 1001 failure with the generic text, instead of success.
        try {
            UserInfoModel userInfo = LoginDataChangeUtils.loginMsgData(loginDataBeanRxDto);
            SpUtils.saveCreatorId(String.valueOf(userInfo.creatorId));
            String headPhotoUrl = userInfo.headPhotoUrl;
            // A blank photo URL is stored as an empty string.
            SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(headPhotoUrl) ? "" : headPhotoUrl);
            SpUtils.saveUserName(String.valueOf(userInfo.userName));
            SpUtils.saveUserPhone(String.valueOf(userInfo.phone));
            new UserInfoDao(AppContext.getContext()).syncUserInfo(userInfo);
            //记录修改次数限制
            if (loginDataBeanRxDto != null && loginDataBeanRxDto.getModifyNumber() != null) {
                // updateLimitDay is replaced only when the response supplies a modify number;
                // otherwise the previous value stays.
                GloadLogicParams.updateLimitDay = loginDataBeanRxDto.getModifyNumber();
            }

            // Success is reported only after every save above has completed without throwing.
            callBack.onSuccess(OneKeyLoginManagerImpl.getInstance().login_success_tip_message);

        } catch (Exception e) {

            callBack.onFailure(1001, OneKeyLoginManagerImpl.getInstance().login_failure_tip_message);

        }
    }
}
