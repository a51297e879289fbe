/*
 * Reads and changes the signed-in user's profile and a creator's profile through the remote API,
 * and also handles logout, account cancellation, the OSS parameter list and an STS token. Each
 * public method builds its parameters and hands the Retrofit call, wrapped in an anonymous
 * BaseObserver, to the inherited request method. That observer sends success or failure to one
 * listener field for that operation. Callers must set the matching listener through its setter
 * before calling, because a null listener drops the result. The field is read when the callback
 * runs, not when the call starts, so swapping the listener while a request is in flight sends the
 * result to the new one. Several methods return early with no callback at all: when the user token
 * is empty, or when the creatorId is empty or blank.
 */
package com.ralrobex.personalcentre.settings.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.utils.RSA1Util;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.feedback.vm.IGetSTSTokenListener;
import com.ralrobex.personalcentre.settings.vm.IGetOssParamsListener;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.ISettingListener;
import com.ralrobex.personalcentre.settings.vm.IUnsubscribe;
import com.ralrobex.personalcentre.settings.vm.IUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IGetCreatorInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyBasicUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorAreaListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorIntroductionListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorNameListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorTimesListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IUploadCreatorHeadImgListener;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoDataFetcher extends BaseDataFetcher {
    private static final String TAG = "UserInfoDataFetcher";


    /**
     * Each listener field below serves one operation only and stays null until its setter runs;
     * every callback in this class checks it for null first, so an unset listener makes that
     * operation's outcome vanish silently.
     */
    private IUserInfoListener userInfoListener;
    private ISettingListener settingListener;
    private IModifyBasicUserInfoListener modifyBasicUserInfoListener;

    private IModifyOtherUserInfoListener modifyOtherUserInfoListener;
    private IGetCreatorInfoListener creatorInfoListener;
    private IGetSTSTokenListener stsTokenListener;
    private IUploadCreatorHeadImgListener uploadCreatorHeadImgListener;
    private IModifyCreatorNameListener modifyCreatorNameListener;
    private IModifyCreatorIntroductionListener modifyCreatorIntroductionListener;
    private IModifyCreatorTimesListener modifyCreatorTimesListener;
    private IGetOssParamsListener ossParamsListener;
    private IModifyCreatorAreaListener modifyCreatorAreaListener;
    private ILoginUserDataListener loginUserDataListener;


    /**
     * Each setter only stores the reference and starts no request; passing null is allowed and
     * mutes later callbacks for that operation, including ones already in flight.
     */
    public void setLoginUserDataListener(ILoginUserDataListener loginUserDataListener) {
        this.loginUserDataListener = loginUserDataListener;
    }

    public void setGetOssParamsListener(IGetOssParamsListener ossParamsListener) {
        this.ossParamsListener = ossParamsListener;
    }

    public void setCreatorInfoListener(IGetCreatorInfoListener creatorInfoListener) {
        this.creatorInfoListener = creatorInfoListener;
    }

    public void setCreatorAreaListener(IModifyCreatorAreaListener modifyCreatorAreaListener) {
        this.modifyCreatorAreaListener = modifyCreatorAreaListener;
    }

    public void setuploadCreatorHeadImgListener(IUploadCreatorHeadImgListener uploadCreatorHeadImgListener) {
        this.uploadCreatorHeadImgListener = uploadCreatorHeadImgListener;
    }

    public void setModifyCreatorNameListener(IModifyCreatorNameListener modifyCreatorNameListener) {
        this.modifyCreatorNameListener = modifyCreatorNameListener;
    }

    public void setModifyCreatorIntroductionListener(IModifyCreatorIntroductionListener modifyCreatorIntroductionListener) {
        this.modifyCreatorIntroductionListener = modifyCreatorIntroductionListener;
    }

    public void setQueryCreatorModifyNameTimesListener(IModifyCreatorTimesListener modifyCreatorTimesListener){
        this.modifyCreatorTimesListener = modifyCreatorTimesListener;
    }

    public void setGetSTSTokenListener(IGetSTSTokenListener listener) {
        this.stsTokenListener = listener;
    }

    public void setUserInfoListener(IUserInfoListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }

    public void setSettingListener(ISettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public void setModifyBasicInfoListener(IModifyBasicUserInfoListener modifyBasicUserInfoListener) {
        this.modifyBasicUserInfoListener = modifyBasicUserInfoListener;
    }

    public void setModifyOtherInfoListener(IModifyOtherUserInfoListener modifyOtherUserInfoListener) {
        this.modifyOtherUserInfoListener = modifyOtherUserInfoListener;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The emitted result is cast to UserInfoModel, so the Retrofit call must produce that
        // type; any other type throws ClassCastException inside onSuccess and the listener never
        // hears of it.
        request(getRetrofit().getUserInfo(), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                UserInfoModel userInfoModel = (UserInfoModel) result;
                handleSuccess(userInfoModel);
            }

            // The special-code path and the general error path both end in onGetUserInfoFailed
            // with only the message, so the errorCode is discarded and callers cannot tell the two
            // cases apart.
            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (userInfoListener != null) {
                    userInfoListener.onGetUserInfoFailed(message);
                }
            }

            // A plain method of the anonymous observer, not an override; only onSuccess calls it,
            // after the cast has already succeeded.
            public void handleSuccess(UserInfoModel userInfoModel) {
                if (userInfoListener != null) {
                    userInfoListener.onGetUserInfoSuccess(userInfoModel);
                }
            }

            @Override
            public void _onError(String message) {
                if (userInfoListener != null) {
                    userInfoListener.onGetUserInfoFailed(message);
                }
            }
        });
    }

    /**
     *  获取STSToken
     */
    public void getSTSToken() {
        // Uses the shared OssTokenManager singleton instead of request(), so the token fetch
        // follows that manager's own flow; this method only relays the outcome to
        // stsTokenListener.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                if (stsTokenListener != null) {
                    stsTokenListener.onReceiverSuccess(ossTokenBean);
                }
            }

            @Override
            public void onFailed(String message) {
                if (stsTokenListener != null) {
                    stsTokenListener.onReceiverFailed(message);
                }
            }
        });
    }

    /**
     * 退出登录
     *
     * @param context 上下文
     */
    public void loginOut(Context context) {
        // The refresh token is read from SpUtils at call time and is the only field in the JSON
        // body built by getBody; an empty stored token is still sent as is.
        Map<String, String> params = new HashMap<>();
        params.put("refreshToken", SpUtils.getrefreshToken());
        request(getRetrofit().loginOut(getBody(params)), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The server message is cast to String and passed unchanged to onLogoutSuccess; a
                // non-String result throws here instead of reporting failure.
                String message = (String) result;
                handleSuccess(message);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (settingListener != null) {
                    settingListener.onLogoutFailed(message);
                }
            }

            /**
             * 处理成功
             *
             * @param message
             */
            public void handleSuccess(String message) {
                if (settingListener != null) {
                    settingListener.onLogoutSuccess(message);
                }
            }

            @Override
            public void _onError(String message) {
                if (settingListener != null) {
                    settingListener.onLogoutFailed(message);
                }
            }
        });
    }

    /**
     * 修改个人信息
     *
     * @param userName  用户名
     * @param certCode  证件号
     * @param email     邮箱
     * @param extra     成功回调时原样返回，为空时提示等待更新
     */
    public void modifyBasicInfo(String userName, String certCode, String email, String extra) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", RSA1Util.encrypt(userName));
        }
        if (!TextUtils.isEmpty(certCode)) {
            params.put("certCode", RSA1Util.encrypt(certCode));
        }
        if (!TextUtils.isEmpty(email)) {
            params.put("email", email);
        }
        // The token check runs after the map is built. With no stored user token the method only
        // logs and returns, so modifyBasicUserInfoListener gets neither onSuccess nor onFailed and
        // the caller must not wait on it.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            Logger.e("用户token 为null");
            return;
        }
        request(getRetrofit().modifyBasicInfo(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (modifyBasicUserInfoListener != null) {
                    modifyBasicUserInfoListener.onFailed(errorCode, message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A blank extra shows the wait-for-update toast. extra is then returned unchanged
                // to onSuccess whether or not it is blank, which lets the caller match the reply
                // to its own request.
                if (StringUtils.isBlank(extra)) {
                    ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));
                }
                if (modifyBasicUserInfoListener != null) {
                    modifyBasicUserInfoListener.onSuccess(extra);
                }
            }

            // The error path has no server code, so it reports the fixed value 400. The
            // special-code path above passes the real errorCode through.
            @Override
            public void _onError(String message) {
                if (modifyBasicUserInfoListener != null) {
                    modifyBasicUserInfoListener.onFailed(400, message);
                }
            }
        });
    }

    /**
     * 修改个人其他信息
     *
     * @param introduction  个人简介
     * @param sex           性别
     * @param birthday      出生日期
     * @param province      省份
     * @param city          城市
     * @param county        区县
     * @param headPhotoUrl  头像url
     */
    public void modifyOtherInfo(String introduction, String sex, String birthday, String province,
                                String city, String county, String headPhotoUrl) {
        // For introduction, city and county, the literal "empty" means clear the field and is sent
        // as "", while null or "" leaves the key out so the server value stays. For example, city
        // "empty" gives "city": "", and city null adds no city key. sex, birthday, province and
        // headPhotoUrl have no such sentinel, so "empty" would be sent literally.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(introduction) && introduction.equals("empty")) {
            params.put("introduction", "");
        } else if (!TextUtils.isEmpty(introduction)) {
            params.put("introduction", introduction);
        }

        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }

        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }

        if (!TextUtils.isEmpty(province)) {
            params.put("province", province);
        }

        if (!TextUtils.isEmpty(city) && city.equals("empty")) {
            params.put("city", "");
        } else if (!TextUtils.isEmpty(city)) {
            params.put("city", city);
        }

        if (!TextUtils.isEmpty(county) && county.equals("empty")) {
            params.put("county", "");
        } else if (!TextUtils.isEmpty(county)) {
            params.put("county", county);
        }

        if (!TextUtils.isEmpty(headPhotoUrl)) {
            params.put("headPhotoUrl", headPhotoUrl);
        }

        // Same early return as in modifyBasicInfo: with no user token nothing is sent and no
        // listener callback fires.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            Logger.e("用户token 为null");
            return;
        }
        request(getRetrofit().modifyUserOtherInfo(getBody(params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (modifyOtherUserInfoListener != null) {
                    modifyOtherUserInfoListener.onFailed(message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The toast shows whenever introduction or headPhotoUrl was passed non-empty. The
                // sentinel "empty" counts as non-empty, so clearing the introduction also shows
                // the wait-for-update message.
                if (!TextUtils.isEmpty(introduction) || !TextUtils.isEmpty(headPhotoUrl)) {
                    ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));
                }
                if (modifyOtherUserInfoListener != null) {
                    modifyOtherUserInfoListener.onSuccess();
                }
            }

            @Override
            public void _onError(String message) {
                if (modifyOtherUserInfoListener != null) {
                    modifyOtherUserInfoListener.onFailed(message);
                }
            }
        });
    }

    /**
     * 登录操作
     */
    public void signUser(boolean showLoad) {
        // showLoad is never sent to the server. It is captured by the observer and handed back
        // with the LoginUserData on success, so the caller can decide on loading UI later.
        request(getRetrofit().signUser(),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        LoginUserData data = (LoginUserData) result;
                        handleSuccess(data);
                    }

                    @Override
                    protected void dealSpecialCode(int errorCode, String message) {
                        if (loginUserDataListener != null) {
                            // Both failure paths use onGetPhoneLoginFailed, the same callback as a
                            // failed phone login, and drop the error code.
                            loginUserDataListener.onGetPhoneLoginFailed(message);
                        }
                    }

                    public void handleSuccess(LoginUserData data) {
                        if (loginUserDataListener != null) {
                            loginUserDataListener.onGetUserDataSuccess(data, showLoad);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (loginUserDataListener != null) {
                            loginUserDataListener.onGetPhoneLoginFailed(message);
                        }
                    }
                });
    }

    /**
     * 获取创作者相关信息
     *
     * @param creatorId
     */
    public void getCreatorInfo(String creatorId) {
        // An empty or null creatorId returns with no request and no callback, so
        // creatorInfoListener is never told.
        if (TextUtils.isEmpty(creatorId)) {
            return;
        }
        request(getRetrofit().getCreatorInfo(creatorId), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The result must be an AuthorInfoBean; the cast happens before any null check on
                // the listener, so a wrong type throws even when no listener is set.
                AuthorInfoBean authorInfoBean = (AuthorInfoBean) result;
                handleSuccess(authorInfoBean);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onFailed(message);
                }
            }

            /**
             * 处理成功
             *
             * @param authorInfoBean
             */
            public void handleSuccess(AuthorInfoBean authorInfoBean) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onSuccess(authorInfoBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (creatorInfoListener != null) {
                    creatorInfoListener.onFailed(message);
                }
            }
        });
    }

    /**
     * 上传创作者头像
     *
     * @param headerPhotoUrl
     * @param creatorId
     */
    public void uploadCreatorHeadImg(String headerPhotoUrl, String creatorId) {
        // Both values go into the body unvalidated, null included. Unlike getCreatorInfo, an empty
        // creatorId is still sent, and the server's reply decides the outcome.
        Map<String, Object> params = new HashMap<>();
        params.put("headerPhotoUrl", headerPhotoUrl);
        params.put("creatorId", creatorId);

        // Success and both failure paths report to uploadCreatorHeadImgListener with a String
        // message only; the error code from dealSpecialCode is not forwarded.
        request(getRetrofit().uploadCreatorHeadImg(getBody(params)),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        String message = (String) result;
                        handleSuccess(message);
                    }

                    @Override
                    protected void dealSpecialCode(int errorCode, String message) {
                        if (uploadCreatorHeadImgListener != null) {
                            uploadCreatorHeadImgListener.onFail(message);
                        }
                    }

                    public void handleSuccess(String message) {
                        if (uploadCreatorHeadImgListener != null) {
                            uploadCreatorHeadImgListener.onSuccess(message);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (uploadCreatorHeadImgListener != null) {
                            uploadCreatorHeadImgListener.onFail(message);
                        }
                    }
                });
    }

    /**
     * 修改创作者昵称
     *
     * @param name
     * @param creatorId
     */
    public void modifyCreatorName(String name,String creatorId) {
        // name and creatorId are sent as given, with no empty or length check here; any limit on
        // renaming is left to the server, which queryCreatorModifyNameTimes can ask about
        // beforehand.
        Map<String,Object> params = new HashMap<>();
        params.put("name",name);
        params.put("creatorId",creatorId);

        request(getRetrofit().modifyCreatorName(getBody(params)),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        String message = (String) result;
                        handleSuccess(message);
                    }

                    @Override
                    protected void dealSpecialCode(int errorCode, String message) {
                        if (modifyCreatorNameListener != null) {
                            modifyCreatorNameListener.onFail(message);
                        }
                    }

                    public void handleSuccess(String message) {
                        if (modifyCreatorNameListener != null) {
                            modifyCreatorNameListener.onSuccess(message);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (modifyCreatorNameListener != null) {
                            modifyCreatorNameListener.onFail(message);
                        }
                    }
                });
    }

    /**修改创作者简介
     *
     * @param introduction
     * @param creatorId
     */
    public void modifyCreatorIntroduction(String introduction, String creatorId) {
            // introduction is sent verbatim, so unlike modifyOtherInfo there is no "empty"
            // sentinel; to clear it the caller passes "" directly.
            Map<String, Object> params = new HashMap<>();
            params.put("introduction", introduction);
            params.put("creatorId", creatorId);

            request(getRetrofit().modifyCreatorIntroduction(getBody(params)),
                    new BaseObserver() {
                        @Override
                        public void onSuccess(Object result) {
                            String message = (String) result;
                            handleSuccess(message);
                        }

                        @Override
                        protected void dealSpecialCode(int errorCode, String message) {
                            if (modifyCreatorIntroductionListener != null) {
                                modifyCreatorIntroductionListener.onFail(message);
                            }
                        }

                        public void handleSuccess(String message) {
                            if (modifyCreatorIntroductionListener != null) {
                                modifyCreatorIntroductionListener.onSuccess(message);
                            }
                        }

                        @Override
                        public void _onError(String message) {
                            if (modifyCreatorIntroductionListener != null) {
                                modifyCreatorIntroductionListener.onFail(message);
                            }
                        }
                    });
    }


    /**修改地区
     *
     * @param creatorId
     * @param provinceCode
     * @param cityCode
     * @param districtCode
     */
    public void modifyCreatorArea(String creatorId,String provinceCode,String cityCode,String districtCode) {
        // The three area codes are sent unvalidated, and countryCode is always the fixed literal
        // "86", so callers cannot choose another country through this method.
        Map<String,Object> params = new HashMap<>();
        params.put("creatorId",creatorId);
        params.put("provinceCode",provinceCode);
        params.put("cityCode",cityCode);
        params.put("districtCode",districtCode);
        params.put("countryCode","86");

        request(getRetrofit().modifyCreatorArea(getBody(params)),
                new BaseObserver() {
                    @Override
                    public void onSuccess(Object result) {
                        String message = (String) result;
                        // As in the other creator edits, the reply is cast to String and relayed;
                        // failures lose their error code.
                        handleSuccess(message);
                    }

                    @Override
                    protected void dealSpecialCode(int errorCode, String message) {
                        if (modifyCreatorAreaListener != null) {
                            modifyCreatorAreaListener.onFail(message);
                        }
                    }

                    public void handleSuccess(String message) {
                        if (modifyCreatorAreaListener != null) {
                            modifyCreatorAreaListener.onSuccess(message);
                        }
                    }

                    @Override
                    public void _onError(String message) {
                        if (modifyCreatorAreaListener != null) {
                            modifyCreatorAreaListener.onFail(message);
                        }
                    }
                });
    }


    /**查询创作者修改名称的次数
     *
     * @param creatorId
     */
    public void queryCreatorModifyNameTimes(String creatorId) {
        // A blank creatorId only logs at debug level and returns, so modifyCreatorTimesListener
        // gets no callback for it.
        if (StringUtils.isBlank(creatorId)) {
            Logger.d("creatorId is empty");
            return;
        }
        // These parameters are passed straight to the Retrofit method as a map rather than through
        // getBody, so they are not wrapped in a JSON body like the other calls; period is always
        // the fixed "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("period", "2");
        params.put("creatorId", creatorId);

        request(getRetrofit().queryCreatorModifyNameTimes(params), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The result comes as a raw Gson LinkedTreeMap, the type Gson uses for untyped
                // JSON objects. The raw cast checks neither keys nor values, so the <String,
                // Integer> in handleSuccess is not verified at runtime.
                LinkedTreeMap map = (LinkedTreeMap) result;
                handleSuccess(map);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (modifyCreatorTimesListener != null) {
                    modifyCreatorTimesListener.onFail(message);
                }
            }

            /**
             * 处理成功
             *
             * @param map
             */
            public void handleSuccess(LinkedTreeMap<String, Integer> map) {
                if (modifyCreatorTimesListener != null) {
                    modifyCreatorTimesListener.onSuccess(map);
                }
            }

            @Override
            public void _onError(String message) {
                if (modifyCreatorTimesListener != null) {
                    modifyCreatorTimesListener.onFail(message);
                }
            }
        });
    }

    /**
     * 注销用戶接口
     */
    public void unsubscribe(IUnsubscribe unsubscribeListener) {
        // The listener comes in per call instead of from a field, so each unsubscribe reports only
        // to its own caller. The body holds only the stored refresh token, as in loginOut.
        Map<String, String> params = new HashMap<>();
        params.put("refreshToken", SpUtils.getrefreshToken());
        request(getRetrofit().goUnsubscribe(getBody(params)), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                String message = (String) result;
                handleSuccess(message);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                // Failures reuse the name onLogoutFailed, while success goes to
                // onUnsubscribeSuccess. Both failure paths pass only the message.
                if (unsubscribeListener != null) {
                    unsubscribeListener.onLogoutFailed(message);
                }
            }

            public void handleSuccess(String message) {
                if (unsubscribeListener != null) {
                    unsubscribeListener.onUnsubscribeSuccess(message);
                }
            }

            @Override
            public void _onError(String message) {
                if (unsubscribeListener != null) {
                    unsubscribeListener.onLogoutFailed(message);
                }
            }
        });
    }

    /**
     * getOssParams sends no parameters, and its outcome goes to ossParamsListener.
     */
    public void getOssParams(){
        request(getRetrofit().getOssParams(), new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                // The unchecked generic cast only checks that the result is a List; element types
                // are not checked until a consumer reads them as OssParamsBean.
                List<OssParamsBean> dataBeans = (List<OssParamsBean>) result;
                handleSuccess(dataBeans);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String message) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(message);
                }
            }

            /**
             * 处理成功
             *
             * @param dataList list
             */
            public void handleSuccess(List<OssParamsBean> dataList) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsSuccess(dataList);
                }
            }

            @Override
            public void _onError(String message) {
                if (ossParamsListener != null) {
                    ossParamsListener.onGetOssParamsFailed(message);
                }
            }
        });
    }

}
