/*
 * Routes this screen's user-profile, logout, creator-profile, STS-token and OSS-parameter requests
 * through one lazily created UserInfoDataFetcher, with each request's result going to a listener
 * tied to a LifecycleOwner. Most operations come as a pair: an observe method that stores a
 * listener, and a request method that makes sure the fetcher exists, hands it the stored listener
 * and then starts the call. The first registration keeps the value returned by observe in a field,
 * and later registrations go through observeRepeat with that stored value. The request methods
 * read these fields when they are called. If the matching observe method has not run yet, the
 * fetcher is given a null listener. All fields are state shared by the view model's request
 * methods.
 */
package com.ralrobex.personalcentre.settings.vm;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.feedback.vm.IGetSTSTokenListener;
import com.ralrobex.personalcentre.settings.model.UserInfoDataFetcher;
import com.ralrobex.personalcentre.userinfo.vm.IGetCreatorInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyBasicUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorAreaListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorIntroductionListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorNameListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorTimesListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IUploadCreatorHeadImgListener;

public class UserInfoViewModel extends UIViewModel {

    /**
     * Tag passed to Logger.t; only getUserInfo logs with it.
     */
    private static final String TAG = "SplashViewModel";

    /**
     * Set by the first call to observeUserInfoListener and then left unchanged, because later
     * calls take the observeRepeat branch. getUserInfo passes this value to the fetcher.
     */
    private IUserInfoListener userInfoListener;

    /**
     * Null until the first request method runs, then reused by every later one. Each request
     * method repeats the same null check, so the first call to any of them creates the instance.
     */
    private UserInfoDataFetcher userInfoDataFetcher;

    private ISettingListener iSettingListener;

    private IModifyBasicUserInfoListener iModifyBasicUserInfoListener;

    private IModifyOtherUserInfoListener iModifyOtherUserInfoListener;

    private ILoginUserDataListener iLoginUserDataListener;

    private IUploadCreatorHeadImgListener iUploadCreatorHeadImgListener;

    private IModifyCreatorNameListener iModifyCreatorNameListener;

    private IModifyCreatorIntroductionListener iModifyCreatorIntroductionListener;

    private IModifyCreatorAreaListener iModifyCreatorAreaListener;

    private IModifyCreatorTimesListener iModifyCreatorTimesListener;

    private IGetCreatorInfoListener iGetCreatorInfoListener;

    private IGetSTSTokenListener iGetSTSTokenListener;
    private IGetOssParamsListener iGetOssParamsListener;

    /**
     * Only the first call assigns the field. A later call passes the new listener to observeRepeat
     * together with the stored value, so the stored value stays the one handed to the fetcher.
     */
    public void observeUserInfoListener(LifecycleOwner lifecycleOwner, IUserInfoListener iUserInfoListener) {
        if (userInfoListener == null) {
            this.userInfoListener = observe(lifecycleOwner, iUserInfoListener, IUserInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iUserInfoListener, userInfoListener);
        }
    }

    /**
     * Needs observeUserInfoListener to have run first; otherwise setUserInfoListener receives
     * null.
     */
    public void getUserInfo() {
        Logger.t(TAG).i("getSplashAdInfo");
        // This null check appears in every request method, so the order in which callers reach
        // them does not matter.
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        // The listener is set again on every call, before the request starts, so the fetcher
        // always reports to whatever the field holds at that moment.
        userInfoDataFetcher.setUserInfoListener(userInfoListener);
        userInfoDataFetcher.getUserInfo();
    }

    /**
     * Follows the same first-versus-repeat rule as observeUserInfoListener, for the listener that
     * getLoginOut hands to the fetcher.
     */
    public void observeLoginOutListener(LifecycleOwner lifecycleOwner, ISettingListener iSettingListener) {
        if (this.iSettingListener == null) {
            this.iSettingListener = observe(lifecycleOwner, iSettingListener, ISettingListener.class);
        } else {
            observeRepeat(lifecycleOwner, iSettingListener, this.iSettingListener);
        }
    }

    /**
     * Sets the stored settings listener and then calls loginOut with the caller's Context. This is
     * the only request method that takes a Context.
     */
    public void getLoginOut(Context context) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setSettingListener(iSettingListener);
        userInfoDataFetcher.loginOut(context);
    }

    /**
     * Registers the listener that modifyBasicInfo hands to the fetcher, using the same
     * first-versus-repeat rule.
     */
    public void observeModifyBasicInfoListener(LifecycleOwner lifecycleOwner, IModifyBasicUserInfoListener iModifyBasicUserInfoListener) {
        if (this.iModifyBasicUserInfoListener == null) {
            this.iModifyBasicUserInfoListener = observe(lifecycleOwner, iModifyBasicUserInfoListener, IModifyBasicUserInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyBasicUserInfoListener, this.iModifyBasicUserInfoListener);
        }
    }

    /**
     * All four strings are forwarded unchanged to the fetcher's modifyBasicInfo.
     */
    public void modifyBasicInfo(String nameFlag, String name, String sex, String birthday) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setModifyBasicInfoListener(iModifyBasicUserInfoListener);
        userInfoDataFetcher.modifyBasicInfo(nameFlag, name, sex, birthday);
    }

    /**
     * This listener is shared by modifyOtherInfo and modifyUserHeadImg, so both report their
     * results to the same observer.
     */
    public void observeModifyOtherInfoListener(LifecycleOwner lifecycleOwner, IModifyOtherUserInfoListener modifyOtherUserInfoListener) {
        if (iModifyOtherUserInfoListener == null) {
            this.iModifyOtherUserInfoListener = observe(lifecycleOwner, modifyOtherUserInfoListener, IModifyOtherUserInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, modifyOtherUserInfoListener, this.iModifyOtherUserInfoListener);
        }
    }

    /**
     * The six arguments go to the fetcher in the same order they arrive. A seventh value, an empty
     * string, is appended to them.
     */
    public void modifyOtherInfo(String intent, String classify, String mobiletPhone, String personalSignature, String areaFlag, String userAddress) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setModifyOtherInfoListener(iModifyOtherUserInfoListener);
        // The last position is the one modifyUserHeadImg fills with the face URL. Here it is left
        // as an empty string.
        userInfoDataFetcher.modifyOtherInfo(intent, classify, mobiletPhone, personalSignature, areaFlag, userAddress, "");
    }

    /**
     * Reuses the other-info listener and request. The six leading text fields are sent as empty
     * strings, and only the final argument carries userFaceUrl.
     */
    public void modifyUserHeadImg(String userFaceUrl) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setModifyOtherInfoListener(iModifyOtherUserInfoListener);
        userInfoDataFetcher.modifyOtherInfo("", "", "", "", "", "", userFaceUrl);
    }

    /**
     * Registers the listener used by loginUserMsgAndCheckMine, and therefore also by loginUserMsg.
     */
    public void observeLoginUserDataListener(LifecycleOwner lifecycleOwner, ILoginUserDataListener iLoginUserDataListener) {
        if (this.iLoginUserDataListener == null) {
            this.iLoginUserDataListener = observe(lifecycleOwner, iLoginUserDataListener, ILoginUserDataListener.class);
        } else {
            observeRepeat(lifecycleOwner, iLoginUserDataListener, this.iLoginUserDataListener);
        }
    }

    /**
     * The flag is forwarded unchanged to the fetcher's signUser.
     */
    public void loginUserMsgAndCheckMine(boolean isLoadWhenCheckMyInFo) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setLoginUserDataListener(iLoginUserDataListener);
        userInfoDataFetcher.signUser(isLoadWhenCheckMyInFo);
    }

    /**
     * Same call as loginUserMsgAndCheckMine(false).
     */
    public void loginUserMsg() {
        loginUserMsgAndCheckMine(false);
    }

    /**
     * Registers the listener that uploadCreatorHeadImg hands to the fetcher, using the same
     * first-versus-repeat rule.
     */
    public void observeUploadCreatorHeadImgListener(LifecycleOwner lifecycleOwner, IUploadCreatorHeadImgListener iUploadCreatorHeadImgListener) {
        if (this.iUploadCreatorHeadImgListener == null) {
            this.iUploadCreatorHeadImgListener = observe(lifecycleOwner, iUploadCreatorHeadImgListener, IUploadCreatorHeadImgListener.class);
        } else {
            observeRepeat(lifecycleOwner, iUploadCreatorHeadImgListener, this.iUploadCreatorHeadImgListener);
        }
    }

    /**
     * Forwards resourceId and filePath unchanged to the fetcher's uploadCreatorHeadImg.
     */
    public void uploadCreatorHeadImg(String resourceId, String filePath) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setuploadCreatorHeadImgListener(iUploadCreatorHeadImgListener);
        userInfoDataFetcher.uploadCreatorHeadImg(resourceId, filePath);
    }

    /**
     * Registers the listener that modifyCreatorName hands to the fetcher.
     */
    public void observeModifyCreatorNameListener(LifecycleOwner lifecycleOwner, IModifyCreatorNameListener iModifyCreatorNameListener) {
        if (this.iModifyCreatorNameListener == null) {
            this.iModifyCreatorNameListener = observe(lifecycleOwner, iModifyCreatorNameListener, IModifyCreatorNameListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyCreatorNameListener, this.iModifyCreatorNameListener);
        }
    }

    /**
     * Forwards resourceId and the new name unchanged to the fetcher's modifyCreatorName.
     */
    public void modifyCreatorName(String resourceId, String name) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setModifyCreatorNameListener(iModifyCreatorNameListener);
        userInfoDataFetcher.modifyCreatorName(resourceId, name);
    }

    /**
     * Registers the listener that modifyCreatorIntroduction hands to the fetcher.
     */
    public void observeModifyCreatorIntroductionListener(LifecycleOwner lifecycleOwner, IModifyCreatorIntroductionListener iModifyCreatorIntroductionListener) {
        if (this.iModifyCreatorIntroductionListener == null) {
            this.iModifyCreatorIntroductionListener = observe(lifecycleOwner, iModifyCreatorIntroductionListener, IModifyCreatorIntroductionListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyCreatorIntroductionListener, this.iModifyCreatorIntroductionListener);
        }
    }

    /**
     * Forwards resourceId and introduction unchanged to the fetcher's modifyCreatorIntroduction.
     */
    public void modifyCreatorIntroduction(String resourceId, String introduction) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setModifyCreatorIntroductionListener(iModifyCreatorIntroductionListener);
        userInfoDataFetcher.modifyCreatorIntroduction(resourceId, introduction);
    }

    /**
     * Registers the listener that modifyCreatorArea hands to the fetcher.
     */
    public void observeModifyCreatorAreaListener(LifecycleOwner lifecycleOwner, IModifyCreatorAreaListener iModifyCreatorAreaListener) {
        if (this.iModifyCreatorAreaListener == null) {
            this.iModifyCreatorAreaListener = observe(lifecycleOwner, iModifyCreatorAreaListener, IModifyCreatorAreaListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyCreatorAreaListener, this.iModifyCreatorAreaListener);
        }
    }

    /**
     * The three codes are passed in country, province, city order, after resourceId.
     */
    public void modifyCreatorArea(String resourceId, String countryCode, String provinceCode, String cityCode) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setCreatorAreaListener(iModifyCreatorAreaListener);
        userInfoDataFetcher.modifyCreatorArea(resourceId, countryCode, provinceCode, cityCode);
    }

    /**
     * Although the name starts with "query", this method only registers the listener. It follows
     * the same observe or observeRepeat rule, and the request itself is sent by
     * queryCreatorModifyNameTimes.
     */
    public void queryCreatorModifyNameTimesListener(LifecycleOwner lifecycleOwner, IModifyCreatorTimesListener iModifyCreatorTimesListener) {
        if (this.iModifyCreatorTimesListener == null) {
            this.iModifyCreatorTimesListener = observe(lifecycleOwner, iModifyCreatorTimesListener, IModifyCreatorTimesListener.class);
        } else {
            observeRepeat(lifecycleOwner, iModifyCreatorTimesListener, this.iModifyCreatorTimesListener);
        }
    }

    /**
     * Uses the listener stored by queryCreatorModifyNameTimesListener, so that method must be
     * called first.
     */
    public void queryCreatorModifyNameTimes(String resourceId) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setQueryCreatorModifyNameTimesListener(iModifyCreatorTimesListener);
        userInfoDataFetcher.queryCreatorModifyNameTimes(resourceId);
    }

    /**
     * Registers the listener that getCreatorInfo hands to the fetcher.
     */
    public void observeCreatorInfoListener(LifecycleOwner lifecycleOwner, IGetCreatorInfoListener iGetCreatorInfoListener) {
        if (this.iGetCreatorInfoListener == null) {
            this.iGetCreatorInfoListener = observe(lifecycleOwner, iGetCreatorInfoListener, IGetCreatorInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iGetCreatorInfoListener, this.iGetCreatorInfoListener);
        }
    }

    /**
     * Forwards resourceId unchanged to the fetcher's getCreatorInfo.
     */
    public void getCreatorInfo(String resourceId) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setCreatorInfoListener(iGetCreatorInfoListener);
        userInfoDataFetcher.getCreatorInfo(resourceId);
    }

    /**
     * Registers the listener that getSTSToken hands to the fetcher.
     */
    public void observeGetSTSTokenListener(LifecycleOwner lifecycleOwner, IGetSTSTokenListener iGetSTSTokenListener) {
        if (this.iGetSTSTokenListener == null) {
            this.iGetSTSTokenListener = observe(lifecycleOwner, iGetSTSTokenListener, IGetSTSTokenListener.class);
        } else {
            observeRepeat(lifecycleOwner, iGetSTSTokenListener, this.iGetSTSTokenListener);
        }
    }

    /**
     * Takes no arguments. The result reaches only the listener registered through
     * observeGetSTSTokenListener.
     */
    public void getSTSToken() {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setGetSTSTokenListener(iGetSTSTokenListener);
        userInfoDataFetcher.getSTSToken();
    }

    /**
     * Unlike the other request methods, this one sets no listener. It creates the fetcher if
     * needed and passes the caller's IUnsubscribe straight to unsubscribe.
     */
    public void goUnsubscribe(IUnsubscribe unsubscribe) {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.unsubscribe(unsubscribe);
    }

    //----------------------------------获取OSS参数----------------------------------

    public void observeGetOssParamsListener(LifecycleOwner lifecycleOwner, IGetOssParamsListener iGetOssParamsListener) {
        // Registers the listener that getOssParams hands to the fetcher, using the same
        // first-versus-repeat rule.
        if (this.iGetOssParamsListener == null) {
            this.iGetOssParamsListener = observe(lifecycleOwner, iGetOssParamsListener, IGetOssParamsListener.class);
        } else {
            observeRepeat(lifecycleOwner, iGetOssParamsListener, this.iGetOssParamsListener);
        }
    }

    /**
     * Takes no arguments. The result reaches only the listener registered through
     * observeGetOssParamsListener.
     */
    public void getOssParams() {
        if (userInfoDataFetcher == null) {
            userInfoDataFetcher = new UserInfoDataFetcher();
        }
        userInfoDataFetcher.setGetOssParamsListener(iGetOssParamsListener);
        userInfoDataFetcher.getOssParams();
    }

}
