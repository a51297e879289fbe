/*
 * Runs the profile-editing screen for either a regular user or a creator, reached through the
 * router path on the class. On every resume it refills the views from the single locally stored
 * user record, then asks UserInfoViewModel for fresh data; the callbacks registered in
 * initViewModel write the results back into the views, the local database and SpUtils. Each
 * profile field is edited on a separate screen opened through ProcessUtils, and a resume
 * afterwards reloads the data. A new head photo goes from camera or album to crop, then
 * compression, then an OSS upload on an IO thread, and the resulting object key is handed to the
 * view model. The shared fields userType, uid and creatorId come from the loaded data and decide
 * which requests are sent. The OSS credentials, endpoint settings and head-change quota are
 * fetched during setup and must arrive before an upload or a quota check can use them.
 */
package com.ralrobex.personalcentre.userinfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.internal.LinkedTreeMap;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.dialog.SelectPicDialog;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.response.AuthorInfoBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.image.LuBanZipCallBack;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.matisse.Matisse;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.utils.MatisseStaticConstant;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.feedback.vm.IGetSTSTokenListener;
import com.ralrobex.personalcentre.settings.vm.IGetOssParamsListener;
import com.ralrobex.personalcentre.settings.vm.ILoginUserDataListener;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.personalcentre.userinfo.vm.IGetCreatorInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyCreatorTimesListener;
import com.ralrobex.personalcentre.userinfo.vm.IModifyOtherUserInfoListener;
import com.ralrobex.personalcentre.userinfo.vm.IUploadCreatorHeadImgListener;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The tracing annotation and the router path together let the activity be opened by path through
 * ARouter, and initData injects router fields into it.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_PERSON_INFO)
public class PersonInfoActivity extends BaseActivity {
    private static final String TAG = "PersonInfoActivity";
    private LinearLayout llSexChoice;
    private LinearLayout llBirthdayChoice;
    private TextView addressEdt;
    private TextView sexEdt;
    private TextView birthdayEdt;
    private TextView nameEdt;
    private TextView contentEdt;
    private TextView tvIntroduction;
    private RoundImageView ivHead;
    private CustomTitleBar titleBar;
    private UserInfoViewModel userInfoViewModel;
    /**
     * These request codes tell album results apart from camera results in onActivityResult, while
     * the crop result comes back under UCrop.REQUEST_CROP.
     */
    private final static int REQUEST_ALBUM = 101;
    private final static int REQUEST_CAMERA = 102;
    public NBSTraceUnit _nbs_trace;

    /**
     * This value is compared with both the userType field and the stored SpUtils user type, so any
     * other value is treated as a creator.
     */
    private final int TYPE_USER = 1;
    private final int TYPE_NONE = 0;
    private LinearLayout llBottom;

    private ImageView ivAuthentication;
    private TextView tvAuthentication;
    private LinearLayout llAuthentication;
    /**
     * Holds the album picker's selection; it is cleared before each album launch and replaced from
     * the picker result when the album path did not use the camera.
     */
    private List<Item> selectedItems = new ArrayList<>();
    private UserInfoDao userInfoDao;
    private String userName = "";
    /**
     * Set only when the nickname status in the local record equals 1, and used as the prefill for
     * the user name editor, whereas userName is used for creators.
     */
    private String savedUserName = "";
    /**
     * Starts as TYPE_USER, so before any record is loaded, loadUserInfo takes the user branch;
     * fillUserInfo overwrites it from the stored model.
     */
    private int userType = TYPE_USER;
    /**
     * A value of -1 means no record has been loaded; the creator branch of loadUserInfo sends no
     * request until fillUserInfo sets it.
     */
    private long uid = -1;
    /**
     * A value of -1 means no creator data has arrived; the quota query, the creator head upload
     * and the creator edit strings all depend on it.
     */
    private long creatorId = -1;
    /**
     * oss sts 配置信息
     */
    private String accessKeyId = "";
    private String accessKeySecret = "";
    private String securityToken = "";
    /**
     * 剩余可修改头像次数(limitType=3)
     *     -1表示未成功获取到
     */
    private int modifyHeadTimes = -1;

    /**
     * oss 配置信息
     */
    private String ossEndPoint = "";
    private String ossBucketName = "";
    /**
     * oss 上传路径，用户和作者分开
     */
    private String ossUploadPath = "";

    /**
     * area info
     */
    private String provinceCode;
    /**
     * The province code stays null and the other two keep their initial values until creator info
     * arrives; resetCreatorAreaInfo resolves these codes into display text.
     */
    private String cityCode;
    private String districtCode = "";

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        addressEdt = findViewById(R.id.address_edt);
        sexEdt = findViewById(R.id.sex_edt);
        birthdayEdt = findViewById(R.id.birthday_edt);
        ivHead = findViewById(R.id.iv_head);
        nameEdt = findViewById(R.id.name_edt);
        contentEdt = findViewById(R.id.content_edt);
        tvIntroduction = findViewById(R.id.tv_introduction);
        titleBar = findViewById(R.id.title_bar);
        llSexChoice = findViewById(R.id.ll_sex_choice);
        llBirthdayChoice = findViewById(R.id.ll_birthday_choice);
        llBottom = findViewById(R.id.ll_bottom);
        llAuthentication = findViewById(R.id.ll_authentication);
        tvAuthentication = findViewById(R.id.tv_authentication);
        ivAuthentication = findViewById(R.id.iv_authentication);
    }

    @Override
    public void setTopMargin(int topMarginValue) {
        // Changes the title bar's top margin in place; the cast requires the title bar's parent to
        // be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMarginValue;
    }

    @Override
    protected void initData() {
        // Router injection runs first so that the intent extras are ready, then the badge is set
        // up, and the DAO is created here because loadUserInfo in onResume queries it.
        ARouter.getInstance().inject(this);
        initAuthentication();
        userInfoDao = new UserInfoDao(BaseApplication.getInstance());
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_information_page",null);
    }

    /**
     * 作者认证信息
     */
    private void initAuthentication() {
        // The badge is configured only when the extras carry an ActionBean whose pageID equals the
        // comment route and whose params are not blank; any other case returns early and leaves
        // the layout's default visibility.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        Serializable object = bundle.getSerializable("action_key");
        if (!(object instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) object;
        String pageID = actionBean.paramBean.pageID;
        if (StringUtils.isBlank(pageID)) {
            return;
        }
        if (!"/personal/path_person_info_comment".equals(pageID)) {
            return;
        }
        String params = actionBean.paramBean.params;
        if (StringUtils.isBlank(params)) {
            return;
        }

        // The params JSON is parsed again for each key; true shows the badge with its title and
        // icon, and false hides it.
        boolean isAuthentication = JsonParseUtil.parseJsonObject(params).getBoolean("isAuthentication");
        if (isAuthentication) {
            String authTitle = JsonParseUtil.parseJsonObject(params).getString("authTitle");
            String authIcon = JsonParseUtil.parseJsonObject(params).getString("authIcon");
            llAuthentication.setVisibility(View.VISIBLE);
            tvAuthentication.setText(StrUtils.getStringValue(authTitle));
            ImageUtils.getInstance().loadImage(ivAuthentication,authIcon, R.drawable.rmrb_placeholder_default);
        }else {
            llAuthentication.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Reloading on every resume is how changes made on the edit screens appear after the user
        // returns.
        loadUserInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void loadUserInfo() {
        // Local data is shown first, so the screen is filled even when the network request is
        // skipped or still pending.
        List<UserInfoModel> userInfoModelList = userInfoDao.query();
        UserInfoModel userInfoModel = null;
        // With more than one stored record, nothing is filled and userInfoModel stays null, so any
        // offline hint check runs against null.
        if (null != userInfoModelList && userInfoModelList.size() > 1) {
            Logger.t(TAG).d("本地有不止一条用户信息记录");
        } else if (null != userInfoModelList && userInfoModelList.size() == 1) {
            userInfoModel = userInfoModelList.get(0);
            fillUserInfo(userInfoModel);
        }

        // With network and a token, the bottom hint is decided later in onGetUserDataSuccess;
        // otherwise it is decided right away from the local record.
        if (userType == TYPE_USER) {
            if (NetworkUtils.isNetAvailable(PersonInfoActivity.this)&&!TextUtils.isEmpty(SpUtils.getUserToken())) {
                startLoading();
                userInfoViewModel.loginUserMsg();
            } else {
                updateBottomVisibility(userInfoModel);
            }
        } else {
            llBottom.setVisibility(View.GONE);
            // Creators never see the bottom hint, and their info request also needs a loaded uid,
            // because the uid is sent as the query string.
            if (NetworkUtils.isNetAvailable(PersonInfoActivity.this)&&!TextUtils.isEmpty(SpUtils.getUserToken())&&uid!=-1) {
                startLoading();
                userInfoViewModel.getCreatorInfo(uid + "");
            }
        }
    }

    /**
     * 资料不完整时显示底部提示
     */
    private void updateBottomVisibility(UserInfoModel userInfoModel) {
        // The head photo is judged from the model, while every other field is judged from the text
        // currently in its view.
        boolean hasHeadPhotoUrl = false;
        if (null != userInfoModel && !TextUtils.isEmpty(userInfoModel.headPhotoUrl)) {
            hasHeadPhotoUrl = true;
        }

        String userInfoHeadPhoto = "userInfoModel == null";
        if (null != userInfoModel) {
            userInfoHeadPhoto = userInfoModel.headPhotoUrl;
        }

        Logger.t(TAG).i("hasHeadPhotoUrl:" + userInfoHeadPhoto);
        String name_edt_text = nameEdt.getText().toString();
        String content_edt_text = contentEdt.getText().toString();
        String tv_introduction_text = tvIntroduction.getText().toString();
        String tvSexText = sexEdt.getText().toString();
        String tvBirthdayText = birthdayEdt.getText().toString();
        String tvAddressText = addressEdt.getText().toString();
        Logger.t(TAG).i("hasHeadPhotoUrl:" + hasHeadPhotoUrl +
                ",name_edt_text:" + name_edt_text +
                ",content_edt_text:" + content_edt_text +
                ",tv_introduction_text:" + tv_introduction_text +
                ",tvSexText:" + tvSexText +
                ",tvBirthdayText:" + tvBirthdayText +
                ",tvAddressText:" + tvAddressText);

        // The hint shows if any one of the seven values is empty. For example, sex 0 leaves sexEdt
        // as "" and the hint becomes visible even when all other fields are filled.
        boolean hasEmpty = !hasHeadPhotoUrl ||
                TextUtils.isEmpty(name_edt_text) ||
                TextUtils.isEmpty(content_edt_text) ||
                TextUtils.isEmpty(tv_introduction_text) ||
                TextUtils.isEmpty(tvSexText) ||
                TextUtils.isEmpty(tvBirthdayText) ||
                TextUtils.isEmpty(tvAddressText);

        if (hasEmpty) {
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * 用户信息填充
     */
    private void fillUserInfo(UserInfoModel userInfoModel) {
        if (null == userInfoModel) {
            return;
        }
        // contentEdt shows the uid, which is one of the fields updateBottomVisibility checks.
        contentEdt.setText(userInfoModel.uid + "");
        userType = userInfoModel.userType;
        uid = userInfoModel.uid;
        // Any type other than 1 only updates the uid, type and contentEdt here; creator details
        // come from fillCreatorInfo instead.
        if (userType == 1) {
            int nickNameStatus = userInfoModel.userNameStatus;
            userName = StringUtils.isBlank(userInfoModel.userName) ? "" : userInfoModel.userName;
            // The nickname is shown and remembered only when its status is 1; otherwise nameEdt
            // keeps its previous text.
            if (nickNameStatus == 1) {
                nameEdt.setText(userName);
                savedUserName = userName;
            }
            if (!TextUtils.isEmpty(userInfoModel.headPhotoUrl)) {
                ImageUtils.getInstance().loadImage(ivHead, userInfoModel.headPhotoUrl, R.mipmap.default_head_portrait);
                SpUtils.saveHeadPhotoUrl(userInfoModel.headPhotoUrl);
            } else {
                ivHead.setImageResource(R.drawable.icon_touxiang_xiangji);
            }
            //地址
            final String addressSpace = " ";
            // A separator is added only when the next level is non-empty. For example, province
            // "P", city "C" and county "D" give "P C D", while province "P", city "" and county
            // "D" give "P" + " " + "D", that is "P D".
            String provinceStr = userInfoModel.province != null && !TextUtils.isEmpty(userInfoModel.city) ? userInfoModel.province + addressSpace :
                    userInfoModel.province != null ? userInfoModel.province : "";
            String cityStr = userInfoModel.city != null && !TextUtils.isEmpty(userInfoModel.county) ? userInfoModel.city + addressSpace :
                    userInfoModel.city != null ? userInfoModel.city : "";
            String countyStr = userInfoModel.county != null ? userInfoModel.county : "";
            addressEdt.setText(provinceStr + cityStr + countyStr);
            //简介
            if (userInfoModel.introduction != null) {
                tvIntroduction.setText(userInfoModel.introduction);
            }
            //性别
            if (userInfoModel.sex == 0) {
                sexEdt.setText("");
            } else if (userInfoModel.sex == 1) {
                sexEdt.setText("男");
            } else if (userInfoModel.sex == 2) {
                sexEdt.setText("女");
            } else {
                sexEdt.setText("");
            }
            //生日
            if (userInfoModel.birthday != null) {
                birthdayEdt.setText(userInfoModel.birthday);
            }
            // Reports the values as finally displayed, so the sex value passed is the label text
            // rather than the stored number.
            BuryingUtils.updateUserInfor(sexEdt.getText().toString(), userInfoModel.introduction, birthdayEdt.getText().toString());
        }
    }


    public void resetCreatorAreaInfo() {
        // Replaces the address only when the codes resolve to non-empty text, so unresolved codes
        // leave the current address in place.
        String provinceValue = ProvinceDataManager.getInstance().find(provinceCode, cityCode, districtCode);
        if (!TextUtils.isEmpty(provinceValue)) {
            addressEdt.setText(provinceValue);
        }
    }


    /**
     * 作者信息填充
     *
     * @param authorInfoBean
     */
    private void fillCreatorInfo(AuthorInfoBean authorInfoBean) {
        if (null == authorInfoBean) {
            return;
        }
        // Copies creator fields into the same views used for users; an empty name resets userName
        // so the creator name editor gets an empty prefill.
        contentEdt.setText(authorInfoBean.userId + "");
        TextViewUtils.setText(nameEdt, authorInfoBean.name);
        if (TextUtils.isEmpty(authorInfoBean.name)) {
            userName = "";
        } else {
            userName = authorInfoBean.name;
        }
        if (!TextUtils.isEmpty(authorInfoBean.headerPhotoUrl)) {
            ImageUtils.getInstance().loadImage(ivHead, authorInfoBean.headerPhotoUrl, R.mipmap.default_head_portrait);
            SpUtils.saveHeadPhotoUrl(authorInfoBean.headerPhotoUrl);
        } else {
            ivHead.setImageResource(R.drawable.icon_touxiang_xiangji);
        }

        if (null != authorInfoBean.introduction) {
            tvIntroduction.setText(authorInfoBean.introduction);
        }
        // Sex and birthday rows are hidden for creators, and the area codes are stored for
        // resetCreatorAreaInfo to resolve afterwards.
        llSexChoice.setVisibility(View.GONE);
        llBirthdayChoice.setVisibility(View.GONE);
        provinceCode = authorInfoBean.provinceCode;
        cityCode = authorInfoBean.cityCode;
        districtCode = authorInfoBean.districtCode;
    }

    @Override
    protected void initViewModel() {
        // Registers every result callback before the first requests go out at the end of this
        // method; loadUserInfo later relies on userInfoViewModel being set.
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        userInfoViewModel.observeLoginUserDataListener(this, new ILoginUserDataListener() {
            @Override
            public void onGetUserDataSuccess(LoginUserData loginUserData, boolean isSyncData) {
                try {
                    // The modify limit from the server is copied into a global only when it is
                    // present, so a missing value keeps the previous one.
                    if (null != loginUserData && null != loginUserData.getModifyNumber()) {
                        GloadLogicParams.updateLimitDay = loginUserData.getModifyNumber();
                    }
                    UserInfoModel userInfoModel = LoginDataChangeUtils.loginMsgData(loginUserData);
                    if (null != userInfoModel) {
                        SpUtils.saveUserName(String.valueOf(userInfoModel.userName));
                        fillUserInfo(userInfoModel);
                        userInfoDao.syncUserInfo(userInfoModel);
                        SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(userInfoModel.headPhotoUrl) ? "" : userInfoModel.headPhotoUrl);
                        updateBottomVisibility(userInfoModel);
                    }
                    // Loading is stopped on both the normal path and the exception path, so a
                    // failure while converting or saving never leaves the spinner running.
                    stopLoading();
                } catch (Exception e) {
                    stopLoading();
                }
            }

            @Override
            public void onGetPhoneLoginFailed(String errorMsg) {
                // A fresh model is passed instead of null, and the hint is still evaluated from
                // whatever the views currently show.
                updateBottomVisibility(new UserInfoModel());
                stopLoading();
            }
        });


        /**
         *  作者信息
         */
        userInfoViewModel.observeCreatorInfoListener(PersonInfoActivity.this, new IGetCreatorInfoListener() {
            @Override
            public void onSuccess(AuthorInfoBean authorInfoBean) {
                if (null != authorInfoBean) {
                    SpUtils.saveUserName(authorInfoBean.name);
                    // The creator name is saved only when the type is 2 and the returned userId
                    // matches the stored user id, that is, only for the signed-in account's own
                    // creator record.
                    if (authorInfoBean.userType == 2 && (authorInfoBean.userId + "").equals(SpUtils.getUserId())
                    ) {
                        SpUtils.saveUserCreatorName(authorInfoBean.name);
                    }
                    SpUtils.saveLiveControl(String.valueOf(authorInfoBean.liveSwitch));
                    fillCreatorInfo(authorInfoBean);
                    // Must run after fillCreatorInfo, which sets the area codes this method
                    // resolves.
                    resetCreatorAreaInfo();
                    // The quota query waits for a real creatorId, so modifyHeadTimes remains -1
                    // until it returns.
                    creatorId = authorInfoBean.creatorId;
                    if (creatorId != -1) {
                        userInfoViewModel.queryCreatorModifyNameTimes(creatorId + "");
                    }

                }
                stopLoading();
            }

            @Override
            public void onFailed(String msg) {
                stopLoading();
            }
        });

        /*
          oss sts 获取
         */
        userInfoViewModel.observeGetSTSTokenListener(PersonInfoActivity.this, new IGetSTSTokenListener() {
            @Override
            public void onReceiverSuccess(OssTokenBean ossTokenBean) {
                // The credentials are stored for the next upload; on failure they keep their
                // previous values, which start as empty strings.
                accessKeyId = ossTokenBean.getAccessKeyId();
                accessKeySecret = ossTokenBean.getAccessKeySecret();
                securityToken = ossTokenBean.getSecurityToken();
            }

            @Override
            public void onReceiverFailed(String error) {

            }
        });

        /*
          创作者更新成功
         */
        userInfoViewModel.observeUploadCreatorHeadImgListener(PersonInfoActivity.this, new IUploadCreatorHeadImgListener() {
            @Override
            public void onSuccess(String creatorId) {
                // After a successful creator head upload the quota is queried again, so
                // modifyHeadTimes reflects the change just used.
                ToastUtils.showShort(ResUtils.getString(R.string.user_info_wait_update));
                stopLoading();
                if (PersonInfoActivity.this.creatorId != -1) {
                    userInfoViewModel.queryCreatorModifyNameTimes(PersonInfoActivity.this.creatorId + "");
                }

            }

            @Override
            public void onFail(String msg) {
                stopLoading();
            }
        });

        /*
          作者头像修改可修改次数
         */
        userInfoViewModel.queryCreatorModifyNameTimesListener(PersonInfoActivity.this, new IModifyCreatorTimesListener() {
            @Override
            public void onSuccess(LinkedTreeMap<String, Integer> linkedTreeMap) {
                if (null != linkedTreeMap) {
                    // Key "3" is the head-photo limit type named on the field; a missing key
                    // leaves the previous count, so -1 stays -1.
                    Integer headTimes = linkedTreeMap.get("3");
                    if (null != headTimes) {
                        modifyHeadTimes = headTimes;
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Logger.d(msg);
                ToastUtils.showShort(msg);
            }
        });

        /**
         * 用户信息修改成功
         */
        userInfoViewModel.observeModifyOtherInfoListener(this, new IModifyOtherUserInfoListener() {
            @Override
            public void onSuccess() {
                stopLoading();
                // A successful edit reloads the user data, which refills the views, syncs the
                // database and re-evaluates the bottom hint.
                userInfoViewModel.loginUserMsg();
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.showShort(errMsg);
                stopLoading();
            }
        });

        /**
         * oss 参数接口订阅
         */
        userInfoViewModel.observeGetOssParamsListener(this, new IGetOssParamsListener() {
            @Override
            public void onGetOssParamsSuccess(List<OssParamsBean> ossParamsBeans) {
                parseOssParams(ossParamsBeans);
            }

            @Override
            public void onGetOssParamsFailed(String errorInfo) {

            }
        });

        // Both OSS lookups are sent once, at setup; uploadHeadImg depends on their results.
        userInfoViewModel.getSTSToken();
        userInfoViewModel.getOssParams();
    }

    /**
     * 解析Oss 配置参数
     */
    private void parseOssParams(List<OssParamsBean> ossParamsBeanList) {
        // The branch uses the stored SpUtils user type, not the userType field, to pick the upload
        // config.
        int userTypeValue = SpUtils.getUserType();
        if (null == ossParamsBeanList || ossParamsBeanList.size() <= 0) {
            return;
        }
        // The first entry whose type matches wins and the loop returns at once; if nothing
        // matches, or the list is empty, the previous values remain.
        for (int i = 0; i < ossParamsBeanList.size(); i++) {
            if (userTypeValue == TYPE_USER) {
                if (ossParamsBeanList.get(i).type.equals("userPhone")) {
                    ossEndPoint = ossParamsBeanList.get(i).endPoint;
                    ossBucketName = ossParamsBeanList.get(i).bucketName;
                    ossUploadPath = ossParamsBeanList.get(i).uploadPath;
                    return;
                }
            } else {
                if (ossParamsBeanList.get(i).type.equals("creatorPhone")) {
                    ossEndPoint = ossParamsBeanList.get(i).endPoint;
                    ossBucketName = ossParamsBeanList.get(i).bucketName;
                    ossUploadPath = ossParamsBeanList.get(i).uploadPath;
                    return;
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each branch sends its own tracking event; the instrumentation enter call must be paired
        // with exit on every return path.
        int id = view.getId();
        if (id == R.id.iv_head) {
            // Only a count of exactly 0 blocks the change; -1 (quota unknown) and positive counts
            // open the picker.
            if (modifyHeadTimes == 0) {
                ToastUtils.showShort("超过修改头像次数上限");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_head_portrait_click",null);
            showSelectPicDialog();

        } else if (id == R.id.ll_address_choice) {
            Map<String, Object> mapValue = new HashMap<>();
            mapValue.put("show_state", "1");
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_location_click",mapValue);
            // The current address text is passed so the area editor can start from it.
            ProcessUtils.jumpEditArea(addressEdt.getText().toString());

        } else if (id == R.id.ll_sex_choice) {
            if (userType == TYPE_USER) {
                QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_sex_click",null);
                ProcessUtils.jumpSexEdit(sexEdt.getText().toString());
            }

        } else if (id == R.id.ll_birthday_choice) {
            if (userType == TYPE_USER) {
                QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_birthday_click",null);
                ProcessUtils.jumpBirthday(birthdayEdt.getText().toString());
            }


        } else if (id == R.id.ll_edit_name) {
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_nickname_click",null);
            // The editor receives one comma-joined string: a leading code, the creator id for
            // creators, then the current value. The leading code differs between user and creator
            // and between name and introduction.
            if (userType == TYPE_USER) {
                ProcessUtils.jumpEditUserInfo("1," + savedUserName);
            } else {
                ProcessUtils.jumpEditUserInfo("10," + creatorId + "," + userName);
            }

        } else if (id == R.id.ll_edit_introduction) {
            QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(),"edit_information_page","edit_information_click",null);
            // The introduction is sent the same way as the name, using the text shown in
            // tvIntroduction.
            if (userType == TYPE_USER) {
                ProcessUtils.jumpEditUserInfo("2," + tvIntroduction.getText().toString());
            } else {
                ProcessUtils.jumpEditUserInfo("20," + creatorId + "," + tvIntroduction.getText().toString());
            }
        } else if (id == R.id.iv_cancel) {
            // Hides the hint only until the next evaluation, which a resume can trigger.
            llBottom.setVisibility(View.GONE);
        }
        // Ends the click trace that was opened at the top of onClick.
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 选择拍照或相册
     */
    private void showSelectPicDialog() {
        SelectPicDialog selectPicDialog = new SelectPicDialog(this, new SelectPicDialog.OnButtonClickListener() {
            @Override
            public void onCamera() {
                openCamera(REQUEST_CAMERA);
            }

            @Override
            public void onAlbum() {
                // The selection is cleared so the picker starts empty; the result replaces it in
                // onActivityResult.
                selectedItems.clear();
                openAlbum(1, 0, selectedItems, REQUEST_ALBUM);
            }
        });
        selectPicDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so canceled pickers, captures or crops fall through with no
        // action.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK) {
            if (!MatisseStaticConstant.isCamera) {
                List<Item> itemList = Matisse.obtainItem(data);
                if (itemList != null) {
                    // The picker result is read a second time after the null check, and the item
                    // list is kept only when the album did not use the camera.
                    selectedItems = Matisse.obtainItem(data);
                }
            }
            List<String> list = Matisse.obtainPathResult(data);
            if (list.size() > 0) {
                // Only the first picked path is used, and cropping starts only when
                // checkFileMaxSize returns false; otherwise the photo is silently dropped.
                boolean checkFileMaxSize = OssUploadUtil.getInstance(this).checkFileMaxSize(list.get(0), "2M");
                if (!checkFileMaxSize) {
                    //用户头像裁剪
                    startPhotoCrop(list.get(0));
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The camera writes to the path given by getPhotoPath, and the same size check decides
            // whether cropping starts.
            String photoPath = getPhotoPath();
            boolean checkFileMaxSize = OssUploadUtil.getInstance(this).checkFileMaxSize(photoPath, "2M");
            if (!checkFileMaxSize) {
                //用户头像裁剪
                startPhotoCrop(photoPath);
            }

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The crop output URI's path is compressed, and the upload starts only from the
            // compression callback.
            if (data == null) {
                return;
            }
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            String mCropImagePath = resultUri.getPath();
            // Compression runs asynchronously, and the upload type is read from userType when the
            // callback fires: 1 for a user, 2 for any other type. A compression error ends the
            // flow with no message.
            OssUploadUtil.getInstance(this).uploadImageZipFor2M(mCropImagePath, new LuBanZipCallBack() {
                @Override
                public void onZipSuccess(File file) {
                    String postImgPath = file.getAbsolutePath();
                    if (userType == TYPE_USER) {
                        uploadHeadImg(postImgPath, 1);
                    } else {
                        uploadHeadImg(postImgPath, 2);
                    }
                }

                @Override
                public void onZipError() {

                }
            });
        }
    }

    /**
     * 个人头像裁剪
     *
     * @param photoPath
     */
    private void startPhotoCrop(String photoPath) {
        // The crop opens only when the file exists at the given path.
        File uri = new File(photoPath);
        if (uri.exists()) {
            ToolsUtil.photoCrop(this, uri);
        }
    }

    /**
     * 上传头像到 oss，creatorType 1 为用户，2 为作者
     *
     * @param filePath 处理后的图片路径
     */
    private void uploadHeadImg(String filePath, int creatorType) {
        // Without endpoint, bucket and path from parseOssParams, nothing is uploaded and only a
        // log line is written; a new client is built on every call.
        if (TextUtils.isEmpty(ossEndPoint) || TextUtils.isEmpty(ossBucketName) || TextUtils.isEmpty(ossUploadPath)) {
            Logger.d("未获取到oss 配置参数");
            return;
        }
        startLoading();
        // The credentials are whatever the STS callback last stored, which start as empty strings.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        OSS oss = new OSSClient(BaseApplication.getInstance(), ossEndPoint, credentialProvider, conf);
        // The upload runs on an IO scheduler, and the result is delivered on the main thread,
        // where the view model calls and toasts are made.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Log.e("Observable", "订阅成功，开始上传..");
                Log.e("Observable", "bucketName->" + ossBucketName);
                String timeString = new SimpleDateFormat("yyyyMMddHH").format(new Date());
                Log.e("objectKey", "之前objectKey>>>" + ossUploadPath);
                // The key is built from the upload path, then a ten-digit hour stamp in yyyyMMddHH
                // form, a slash, the UUID with its four hyphens removed (32 hex characters), and
                // ".png".
                String objectKey = ossUploadPath + timeString + "/" + UUID.randomUUID().toString().replaceAll("-", "") + ".png";
                Log.e("objectKey", "之后objectKey>>>" + objectKey);
                PutObjectRequest putObjectRequest = new PutObjectRequest(ossBucketName, objectKey, filePath);
                try {
                    PutObjectResult putObjectResult = oss.putObject(putObjectRequest);
                    // Only status 200 emits the key; any other status emits nothing and goes
                    // straight to completion.
                    if (putObjectResult.getStatusCode() == 200) {
                        emitter.onNext(objectKey);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
                // Reached on both success and failure, after either onNext or onError.
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String objectKey) {
                        handleUrl(objectKey);
                    }

                    // A creator upload (type 2) is sent only when creatorId is known, whereas a
                    // user upload (type 1) is sent whether or not creatorId is set.
                    public void handleUrl(String url) {
                        if (creatorId != -1) {
                            if (creatorType == 2) {
                                userInfoViewModel.uploadCreatorHeadImg(url, creatorId + "");
                            } else if (creatorType == 1) {
                                userInfoViewModel.modifyUserHeadImg(url);
                            }
                        } else if (creatorType == 1) {
                            userInfoViewModel.modifyUserHeadImg(url);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the generic upload-failure text, replaced by the network message
                        // when ExceptionHandle says the error warrants that tip.
                        stopLoading();
                        ResponseException responeThrowable = ExceptionHandle.handleException(e);
                        String errorMsg = AppContext.getContext().getString(com.ralrobex.common.R.string.toast_upload_failure_retry);
                        if (ExceptionHandle.showErrorTips(responeThrowable)) {
                            errorMsg = "网络出小差了，请检查下网络";
                        }
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to the gesture tracker before normal dispatch, and the return
        // value of normal dispatch is left unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the activity setup it runs is inside the traced
        // span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end markers bracket super.onRestart, so the restart time is measured.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start is recorded before super.onStart and is closed after it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // The stop is recorded before the framework's stop handling runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
