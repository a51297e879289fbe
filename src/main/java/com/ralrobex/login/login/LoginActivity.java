/*
 * Runs the login screen. A phone-and-SMS-code page and an account-and-password page share one
 * activity, and one-key login and WeChat, QQ and Weibo authorization are offered as alternatives.
 * The phone, password and third-party paths each build a parameter map and send it through
 * LoginViewModel.loginPhone. Each path first records itself in the shared loginType field, which
 * the result callbacks read for phone binding and statistics. On success the view model's
 * callbacks either send a first-time user to phone binding, or store the tokens and request the
 * profile, then persist it and finish. Text watchers and the agreement checkbox only restyle the
 * login buttons; the click handlers repeat every check.
 */
package com.ralrobex.login.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.ralrobex.common.widget.CustomTitleBar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.LoginHelper;
import com.ralrobex.baseinteract.listen.ILoginCallBack;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivityWithFragment;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.onekey.UserStatusFetcher;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.onekey.impl.OneKeyLoginManagerImpl;
import com.ralrobex.common.onekey.inter.IOneKeyLoginHelper;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.LoginDataChangeUtils;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.login.R;
import com.ralrobex.login.login.vm.ILoginCodeListener;
import com.ralrobex.login.login.vm.ILoginPhoneListener;
import com.ralrobex.login.login.vm.ILoginUserDataListener;
import com.ralrobex.login.login.vm.LoginViewModel;
import com.ralrobex.login.utils.PhoneNumberUtils;
import com.ralrobex.login.utils.PowerfulEditText;
import com.ralrobex.login.utils.SHA256Util;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @description 登录
 */
@Route(path = RouterConstants.PATH_MODULE_LOGIN)
@NBSInstrumented
public class LoginActivity extends BaseActivityWithFragment implements View.OnClickListener {
    /**
     * Watches the SMS code field on the phone page and restyles the phone login button as the user
     * types.
     */
    TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Highlights the button once the code has more than five characters (six or more) and
            // the agreement is checked. The phone number is not checked here. hasCodeInput also
            // refreshes the code field as a side effect.
            setLoginButtonState(charSequence.length() > 5 && isAgreed() && hasCodeInput());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String codeStr = codeEdit.getText().toString();
            // Restores the code hint when the field is cleared. Because of the outer condition,
            // this happens when the code is empty or the phone field does not hold focus.
            if (codeStr.length() <= 0 || !phoneEdit.hasFocus()) {
                if (editable.toString().trim().length() == 0) {
                    codeEdit.setHint(getString(R.string.code_tip));
                }
            }
        }
    };
    /**
     * Watches the password field on the account page and restyles the account login button.
     */
    TextWatcher cipherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Needs more than five password characters, the agreement checked and any non-empty
            // account text. The account value is not checked for phone format here, so user names
            // count too.
            boolean hasCode = charSequence.length() > 5 && isAgreed() && hasAccountPhone();
            if (hasCode) {
                setAccountLoginState(true);
            } else {
                setAccountLoginState(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String cipherStr = cipherEdit.getText().toString();
            // While the field has text and focus nothing changes. Otherwise an emptied field gets
            // its hint back.
            if ((cipherStr.length() > 0 && cipherEdit.hasFocus())) {

            } else if (editable.toString().trim().length() == 0) {
                cipherEdit.setHint(getString(R.string.input_cipher));
            }
        }
    };
    /**
     * Receives the result of LoginHelper authorization for the WeChat, QQ and Weibo buttons. A
     * failure is ignored, so the screen stays as it was.
     */
    private ILoginCallBack loginCallBack = new ILoginCallBack() {
        @Override
        public void onAuthorizeSuccess(String token, String thirdDataStr, int loginType) {
            // The loading indicator starts here because loginWithThird does not start one itself.
            // stopLoading runs in the loginPhone success and failure callbacks.
            startLoading();
            loginWithThird(token, thirdDataStr, loginType);
        }

        @Override
        public void onAuthorizeFailure(ShareTarget platformType) {

        }
    };
    /**
     * Used only by oneKeyClick once initialization is known to be good. It opens one-key
     * authorization and closes this screen shortly after.
     */
    OneKeyLoginCheckEnvAvailableCallBack oneKeyLoginCallBack = new OneKeyLoginCheckEnvAvailableCallBack() {
        @Override
        public void onSuccess() {
            oneKeyHelper.toLogin();
            // Finishing after a 500 ms delay, rather than at once, leaves time for the
            // authorization page to open first.
            finishDelayed();
        }

        @Override
        public void onFailure() {
            ToastUtils.showShort(getString(R.string.lib_common_login_fail));
        }
    };
    /**
     * Either result re-enables the one-key image that oneKeyClick disabled. The user must tap
     * again to continue, because initialization does not start the login itself.
     */
    OneKeyLoginInitCallBack oneKeyInitCallBack = new OneKeyLoginInitCallBack() {
        @Override
        public void onSuccess() {
            setOneKeyClickable(true);
        }

        @Override
        public void onFailure() {
            setOneKeyClickable(true);
        }
    };
    /**
     * Reports the result of the environment check made in initView, and shows the one-key image
     * only when that check succeeds.
     */
    OneKeyLoginCheckEnvAvailableCallBack oneKeyVisibilityCallBack = new OneKeyLoginCheckEnvAvailableCallBack() {
        @Override
        public void onSuccess() {
            setOneKeyVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure() {
            setOneKeyVisibility(View.GONE);
        }
    };
    private final String TAG = "LoginActivity";
    private final String globalLoginPageId = "login_page";
    /**
     * Obtained in initViewModel. Every login request and its result goes through this object.
     */
    private LoginViewModel viewModel;
    private LinearLayout phonePage; //手机号登录页
    private RelativeLayout tipLayout; //错误提示布局
    private TextView phoneLoginText;  //手机号登录按钮
    private TextView cipherLoginText; //密码登录按钮
    private LinearLayout accountPage;  //账号密码页
    private PowerfulEditText accountPhoneEdit;  //账号手机号输入框
    private EditText cipherEdit;  //账号密码输入框
    private TextView accountLoginText; //账号密码页登录按钮
    private ImageView eyeImage;  //密码开关
    private TextView sendCodeText;  //获取验证码
    private PowerfulEditText phoneEdit;  //手机号输入框
    private EditText codeEdit;  //验证码输入框
    private CheckBox agreementCheck;  //是否同意用户协议
    private TextView agreementText; //用户协议文字
    private TextView privatePolicyText; //隐私政策
    /**
     * Holds the last phone text read by isPhoneValid, with spaces still in it. loginByPhone and
     * getCaptcha read it right after validating.
     */
    private String phone; //手机号
    /**
     * Holds the last code text read by hasCodeInput. loginByPhone sends it.
     */
    private String code;  //验证码
    private TextView loginText;  //登录
    private UserInfoDao userInfoDao;
    private TextView errorTipText;  //错误提示
    /**
     * Starts at 60 in getCaptcha and is counted down once per tick by captchaRunnable.
     */
    private int captchaCountdown;  //验证码倒计时
    private String pendingText = "";
    private boolean captchaRunning = false;
    /**
     * Created anew by each getCaptcha call. onGetPhoneNumSuccess posts to it, so getCaptcha must
     * run before a code request succeeds.
     */
    private Handler handler;
    private Runnable captchaRunnable;
    private boolean passwordVisible = false;
    /**
     * Login method code shared by every path: 0 phone plus password, 1 user name plus password, 2
     * SMS. Third-party logins use the code their callback supplies. loginTypeName turns it into a
     * statistics label.
     */
    private int loginType = 0;
    private IOneKeyLoginHelper oneKeyHelper;
    private OneKeyLoginHelperImpl oneKeyHelperImpl;
    private ImageView oneKeyImage;
    private static boolean agreeStatic = false;

    /**
     * Binds views and click listeners for both pages. Then it starts the asynchronous one-key
     * environment check and registers the third-party login callback. The agreement listener is
     * attached last, after every view it reads has been found.
     */
    @Override
    protected void initView() {
        errorTipText = findViewById(R.id.error_tip);
        tipLayout = findViewById(R.id.r_tip);
        ((CustomTitleBar) findViewById(R.id.title_bar)).setRightText(getString(R.string.login_register));
        //phone
        phonePage = ViewUtils.findViewById(this, R.id.phone_page);
        accountPage = ViewUtils.findViewById(this, R.id.account_page);
        oneKeyImage = ViewUtils.findViewById(this, R.id.img_one_key);
        sendCodeText = ViewUtils.findViewById(this, R.id.tv_send_code);
        sendCodeText.setOnClickListener(this);
        loginText = ViewUtils.findViewById(this, R.id.tv_login);
        loginText.setOnClickListener(this);
        phoneEdit = ViewUtils.findViewById(this, R.id.et_phoneNumber);
        codeEdit = ViewUtils.findViewById(this, R.id.code_edit);
        ArrayList<Integer> integers = new ArrayList<>();
        // The same empty list is passed to both phone fields. The phone field is capped at 11
        // characters and the account field, which also takes user names, at 20.
        phoneEdit.setMaxLengthAndSpacing(11, integers);
        codeEdit.addTextChangedListener(codeWatcher);
        //account
        phoneLoginText = ViewUtils.findViewById(this, R.id.phone_login);
        phoneLoginText.setOnClickListener(this);
        cipherLoginText = findViewById(R.id.cipher_login);
        cipherLoginText.setOnClickListener(this);
        accountPhoneEdit = findViewById(R.id.et_account_phone);
        cipherEdit = findViewById(R.id.cipher_edit);
        accountLoginText = findViewById(R.id.account_login);
        eyeImage = findViewById(R.id.img_eye);
        accountPhoneEdit.setMaxLengthAndSpacing(20, integers);
        cipherEdit.addTextChangedListener(cipherWatcher);
        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
        // The password starts masked, which matches passwordVisible = false.
        cipherEdit.setTransformationMethod(method);
        eyeImage.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
        findViewById(R.id.tv_forget).setOnClickListener(this);
        // agreement
        agreementCheck = ViewUtils.findViewById(this, R.id.cb_agreement);
        agreementText = ViewUtils.findViewById(this, R.id.tv_agreement);
        privatePolicyText = ViewUtils.findViewById(this, R.id.tv_private_policy);
        agreementText.getPaint().setAntiAlias(true);
        //一键登录
        checkOneKeyEnv();
        LoginHelper.getInstance().init(this);
        LoginHelper.getInstance().setLoginCallBack(loginCallBack);
        bindAgreementListener();
    }

    /**
     * Pending countdown ticks are removed before teardown so they cannot touch views after
     * destruction. Only the handler from the most recent getCaptcha call is cleared. The listener
     * fields are then nulled, and the login helper and one-key manager singletons are released.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        LoginHelper.getInstance().release();
        oneKeyVisibilityCallBack = null;
        codeWatcher = null;
        oneKeyLoginCallBack = null;
        oneKeyInitCallBack = null;
        oneKeyHelper = null;
        oneKeyHelperImpl = null;
        loginCallBack = null;
        cipherWatcher = null;
        OneKeyLoginManagerImpl.getInstance().release();
    }

    private void checkOneKeyEnv() {
        // Uses its own helper instance. oneKeyHelper, the one used for the actual login, is
        // created lazily in oneKeyClick.
        oneKeyHelperImpl = new OneKeyLoginHelperImpl();
        oneKeyHelperImpl.checkEnvAvailable(oneKeyVisibilityCallBack);
    }

    private void setOneKeyVisibility(final int visibility) {
        // Posting through runOnUiThread lets the environment-check callback arrive on any thread
        // and still change the view safely.
        runOnUiThread(() -> setOneKeyImageVisibility(visibility));
    }

    private void setOneKeyImageVisibility(final int visibility) {
        oneKeyImage.setVisibility(visibility);
    }

    /**
     * Keeps the button look in step with the checkbox and saves the choice to preferences.
     * Checking it highlights only the button of the visible page, and only when that page's inputs
     * already qualify. Unchecking greys out both buttons.
     */
    private void bindAgreementListener() {
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (phonePage.getVisibility() == View.VISIBLE) {
                        // On the phone page a full 11-character number and a non-empty code are
                        // required, which is stricter than the codeWatcher rule.
                        if (isPhoneValid() && hasCodeInput()) {
                            setLoginButtonState(true);
                        }
                    } else if (accountPage.getVisibility() == View.VISIBLE) {
                        if (hasAccountPhone() && isCipherValid()) {
                            setAccountLoginState(true);
                        }
                    }
                    SpUtils.savePrivacyAgreement(true);
                } else {
                    setLoginButtonState(false);
                    setAccountLoginState(false);
                    SpUtils.savePrivacyAgreement(false);
                }
            }
        });
    }

    /**
     * Valid means exactly 11 characters of raw text. Stores the text in phone as a side effect, so
     * callers read phone after this returns true.
     */
    private boolean isPhoneValid() {
        Editable editableText = phoneEdit.getText();
        Objects.requireNonNull(editableText);
        phone = editableText.toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any non-empty code passes. The code field is updated as a side effect.
     */
    private boolean hasCodeInput() {
        code = codeEdit.getText().toString();
        return !TextUtils.isEmpty(code);
    }

    /**
     * Changes only colour and background. Clicks still reach loginByPhone, which validates again.
     */
    private void setLoginButtonState(boolean canLogin) {
        if (canLogin) {
            loginText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            loginText.setBackground(getDrawable(R.mipmap.login_tv_bg_s));
        } else {
            loginText.setBackground(getDrawable(R.mipmap.login_tv_bg_n));
            loginText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    private boolean isAgreed() {
        if (agreementCheck.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean getAgreeStatic() {
        return agreeStatic;
    }

    @Override
    public void onRightClick() {
        //注册页
        ProcessUtils.jumpRegisterPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The DAO created here is used when the profile arrives in onGetUserDataSuccess. A page-view
     * trace is recorded under the same id for both arguments.
     */
    @Override
    protected void initData() {
        userInfoDao = new UserInfoDao(BaseApplication.getInstance());
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), globalLoginPageId, globalLoginPageId, null);
    }

    /**
     * Registers the three view-model listeners: the SMS code request, the login request shared by
     * every login path, and the profile fetch made after a successful login.
     */
    @Override
    protected void initViewModel() {
        viewModel = getViewModel(LoginViewModel.class);
        viewModel.observeCodeLoginListener(this, new ILoginCodeListener() {
            @Override
            public void onGetPhoneNumSuccess(String data) {
                stopLoading();
                // When the base URL tag is "2", the server's message is shown as is. Otherwise a
                // fixed success text is shown.
                if ("2".equals(SpUtils.getBaseUrlTag())) {
                    ToastUtils.showShort(data);
                } else {
                    ToastUtils.showShort(getString(R.string.yzm_code_success_tip));
                }
                //开始倒计时
                handler.postDelayed(captchaRunnable, 100);
                //埋点
                BuryingUtils.loginGetCodeClick(1, 1);
            }

            @Override
            public void onGetPhoneNumFailed(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
                BuryingUtils.loginGetCodeClick(1, 0);
            }

            @Override
            public void onGetPhoneNumError(String msg) {
                stopLoading();
                ToastUtils.showShort(getString(R.string.request_failed_tip));
                BuryingUtils.loginGetCodeClick(1, 0);
            }
        });
        viewModel.observeLoginPhoneListener(this, new ILoginPhoneListener() {
            @Override
            public void onGetPhoneLoginSuccess(LoginDataBean userBean) {
                stopLoading();
                // A null bean ends the flow with a toast. Nothing is stored and the screen stays
                // open.
                if (userBean == null) {
                    ToastUtils.showShort(getString(R.string.get_user_failed));
                    return;
                }
                // A first-login mark of "1" sends the user to phone binding with the temporary
                // token and image data. No token is saved and no profile is requested on this
                // branch.
                if (userBean.getFirstLoginMark() != null && "1".equals(userBean.getFirstLoginMark())) {
                    BindPhoneBean bindPhoneBean = new BindPhoneBean();
                    bindPhoneBean.loginType = loginType;
                    bindPhoneBean.tempToken = userBean.getTempToken();
                    bindPhoneBean.bucketName = userBean.getBucketName();
                    bindPhoneBean.endPoint = userBean.getEndPoint();
                    bindPhoneBean.rmrbHeadImg = userBean.getRmrbHeadImg();
                    bindPhoneBean.thirdHeadImg = userBean.getThirdHeadImg();
                    ProcessUtils.jumpBindPhonePage(bindPhoneBean);
                } else {
                    String firstMark = userBean.getFirstMark();
                    String longTimeNoLoginMark = userBean.getLongTimeNoLoginMark();
                    Logger.t(getTag()).i("firstMark:" + firstMark + ",longTimeNoLoginMark:" + longTimeNoLoginMark);
                    // A first-time or long-absent user gets the interest-tag screen as well. The
                    // rest of this branch runs either way.
                    if ("1".equalsIgnoreCase(firstMark) || "1".equalsIgnoreCase(longTimeNoLoginMark)) {
                        ProcessUtils.toInterestTagActivity(true);
                    }
                    // Tokens and the user id are stored before loginUserMsg is called, so the
                    // profile request can use them.
                    SpUtils.saveUserToken(userBean.getJwtToken());
                    SpUtils.saveRefreshToken(userBean.getRefreshToken());
                    SpUtils.saveEndPoint(userBean.getEndPoint());
                    SpUtils.saveRmrbHeadImg(userBean.getRmrbHeadImg());
                    SpUtils.saveThirdHeadImg(userBean.getThirdHeadImg());
                    SpUtils.saveUserType(userBean.getUserType());
                    String id = String.valueOf(userBean.getId());
                    SpUtils.saveUserId(id);
                    //获取用户信息
                    viewModel.loginUserMsg();
                    //登录成功后查询用户状态
                    new UserStatusFetcher().queryUserStatus();
                    //通知已登录
                    LiveDataBus.getInstance().with("action_user_already_login").postValue(true);
                    //统计登录方式
                    BuryingUtils.updateGolabParameter("1", loginTypeName(loginType));
                    QuickTrackingUtils.getInstance().doTraceUserPro(LoginActivity.this, null);
                    //发送登录行为
                    QuickTrackingUtils.getInstance().onProfileSignIn(LoginActivity.this, id);
                    // The label follows which page is visible, so third-party and one-key results
                    // are labelled phone or password the same way.
                    BuryingUtils.loginButtonClick("1", phonePage.getVisibility() == View.VISIBLE ? "phone" : "password");
                }

            }

            @Override
            public void onGetPhoneLoginFailed(String msg) {
                stopLoading();
                BuryingUtils.loginButtonClick("0", phonePage.getVisibility() == View.VISIBLE ? "phone" : "password");
                ToastUtils.showShort(msg);
                BuryingUtils.updateGolabParameter("0", loginTypeName(loginType));
            }
        });
        viewModel.observeLoginUserDataListener(this, new ILoginUserDataListener() {
            @Override
            public void onGetUserDataSuccess(LoginUserData data) {
                try {
                    // A null data object skips the limit update. Whether the converter accepts
                    // null decides the rest, and any exception it throws is only logged.
                    if (data != null && data.getModifyNumber() != null) {
                        GloadLogicParams.updateLimitDay = data.getModifyNumber();
                    }
                    UserInfoModel model = LoginDataChangeUtils.loginMsgData(data);
                    if (model != null) {
                        // These values are saved with String.valueOf, so a null user name or phone
                        // is stored as the text "null". A blank photo URL is stored as an empty
                        // string instead.
                        SpUtils.saveCreatorId(String.valueOf(model.creatorId));
                        SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(model.headPhotoUrl) ? "" : model.headPhotoUrl);
                        SpUtils.saveUserName(String.valueOf(model.userName));
                        SpUtils.saveUserPhone(String.valueOf(model.phone));
                        //写入数据库
                        userInfoDao.syncUserInfo(model);
                    }
                } catch (Exception e) {
                    Logger.d("保存用户信息失败");
                }
                // The success toast and finish run even when saving failed inside the try block. A
                // fresh manager instance is used to close any one-key authorization page that is
                // still open.
                ToastUtils.showShort(getString(R.string.login_success_tip));
                finish();
                new OneKeyLoginManagerImpl().quitOneKeyLoginPage(); //尝试关闭一键登录授权页

            }

            // A failed profile fetch leaves the tokens already saved and keeps the screen open.
            @Override
            public void onGetPhoneLoginFailed(String msg) {
                ToastUtils.showShort(getString(R.string.get_user_failed));
            }
        });
    }

    /**
     * Dispatches every click registered in initView. The tracing enter and exit calls wrap the
     * whole branch chain.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.tv_send_code) {
            //获取验证码
            getCaptcha();
        } else if (id == R.id.tv_login) {
            //手机号登录
            loginByPhone();
        } else if (id == R.id.phone_login) {
            //切换到账号密码页
            phonePage.setVisibility(View.GONE);
            accountPage.setVisibility(View.VISIBLE);
            String phone = phoneEdit.getText().toString();
            if (PhoneNumberUtils.verifyIsPhoneNumber(phone)) {
                accountPhoneEdit.setText(phone);
            }
        } else if (id == R.id.cipher_login) {
            //切换到手机号页
            phonePage.setVisibility(View.VISIBLE);
            accountPage.setVisibility(View.GONE);
            String phone = accountPhoneEdit.getText().toString();
            if (PhoneNumberUtils.verifyIsPhoneNumber(phone)) {
                phoneEdit.setText(phone);
            }
        } else if (id == R.id.img_eye) {
            //切换密明文状态
            if (passwordVisible) {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                passwordVisible = false;
                PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                cipherEdit.setTransformationMethod(method);
            } else {
                eyeImage.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                passwordVisible = true;
                HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                cipherEdit.setTransformationMethod(method);
            }
        } else if (id == R.id.tv_forget) {
            //忘记密码
            ProcessUtils.jumpForgetCipherPage(accountPhoneEdit.getText().toString(), 1);
        } else if (id == R.id.account_login) {
            //账号密码登录
            loginByAccount();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Records type 2 first, so the result callbacks report an SMS login even when a later check
     * returns early.
     */
    private void loginByPhone() {
        loginType = 2;
        if (!isPhoneValid()) {
            ToastUtils.showShort(getString(R.string.tight_phone));
            return;
        }
        // The checks run in a fixed order: number, agreement, code. Only the first failure is
        // shown. isPhoneValid and hasCodeInput also fill phone and code, which are read below.
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        if (!hasCodeInput()) {
            ToastUtils.showShort(getString(R.string.code_tip));
            return;
        }
        // Spaces are stripped after the 11-character check, so text such as "138 0000 00" passes
        // the check but sends a shorter number.
        String finalPhone = phone.replaceAll(" ", ""); //去除空格
        startLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", finalPhone);
        map.put("verificationCode", code);
        map.put("loginType", loginType);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        viewModel.loginPhone(map);
    }

    /**
     * 发送验证码
     */
    public void getCaptcha() {
        captchaCountdown = 60;
        handler = new Handler();
        captchaRunnable = new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = this.runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                // Trace from 60: each tick shows the count, posts the next tick a second later and
                // decrements. The user sees 60s down to 1s over 60 ticks, and the 61st tick shows
                // the retry label and stops.
                if (captchaCountdown == 0) {
                    captchaRunning = false;
                    sendCodeText.setText("重新获取");
                    handler.removeCallbacks(this);
                } else if (captchaCountdown > 0) {
                    captchaRunning = true;
                    sendCodeText.setText(captchaCountdown + "s");
                    handler.postDelayed(this, 1000);
                    captchaCountdown--;
                }
                setSendCodeState(captchaRunning);
                // The send button is disabled while counting, which prevents a second request and
                // a second handler during a countdown.
                sendCodeText.setEnabled(!captchaRunning);
                NBSRunnableInspect endInspect = this.runnableInspect;
                if (endInspect != null) {
                    endInspect.sufRunMethod();
                }
            }
        };
        if (!isPhoneValid()) {
            ToastUtils.showShort(getString(R.string.tight_phone));
            return;
        }
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }

        // Uses the phone field that isPhoneValid just refreshed. The tracking event is sent as
        // soon as the request is made, before its result is known.
        String finalPhone = phone.replaceAll(" ", ""); //去除空格
        startLoading();
        viewModel.getPhoneCode(finalPhone);
        ConvertQtBean qtBean = new ConvertQtBean();
        qtBean.login_page();
        BaseUserActionQtTrack.get_verification_code_click(qtBean);
    }

    private void setSendCodeState(boolean needCountdown) {
        if (needCountdown) {
            sendCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            sendCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_FE4B05));
        }
    }

    private void setAccountLoginState(boolean canLogin) {
        if (canLogin) {
            accountLoginText.setBackground(getDrawable(R.mipmap.login_tv_bg_s));
            accountLoginText.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        } else {
            accountLoginText.setBackground(getDrawable(R.mipmap.login_tv_bg_n));
            accountLoginText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    private boolean isAccountPhoneValid() {
        String phoneStr = accountPhoneEdit.getText().toString();
        // Requires exactly 11 characters. None of the code shown calls it; the account checks use
        // hasAccountPhone.
        if (TextUtils.isEmpty(phoneStr) || phoneStr.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    private boolean hasAccountPhone() {
        String phoneStr = accountPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr) || phoneStr.length() < 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Six or more characters count as valid for highlighting the account button.
     */
    private boolean isCipherValid() {
        String cipher = cipherEdit.getText().toString();
        return cipher.length() > 5;
    }

    /**
     * Reports an empty account first, then an empty password, then a missing agreement. The second
     * test repeats the account check, so in practice it catches an empty password.
     */
    private void loginByAccount() {
        String phoneStr = accountPhoneEdit.getText().toString().trim();
        String cipher = cipherEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(getString(R.string.tight_phone_or_nickname));
            return;
        }
        if (TextUtils.isEmpty(phoneStr) || TextUtils.isEmpty(cipher)) {
            ToastUtils.showShort(getString(R.string.user_cipher_isempty));
            return;
        }
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        String finalPhone = phoneStr.replaceAll(" ", ""); //去除空格
        boolean isPhone = PhoneNumberUtils.verifyIsPhoneNumber(finalPhone);
        // A value accepted by verifyIsPhoneNumber is sent under "phone" with type 0. Anything else
        // goes under "userName" with type 1, which has no label in loginTypeName.
        loginType = isPhone ? 0 : 1;
        startLoading();
        Map<String, Object> map = new HashMap<>();
        map.put(isPhone ? "phone" : "userName", finalPhone);
        // Only the SHA-256 hex string of the password is put into the request map.
        map.put("password", SHA256Util.getSHA256StrJava(cipher));
        map.put("loginType", loginType);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        viewModel.loginPhone(map);
    }


    /**
     * A null or empty tip is shown as empty text. The exit animation is set to start 2000 ms late
     * and to keep its final state.
     */
    private void showErrorTip(String tip) {
        if (TextUtils.isEmpty(tip)) {
            tip = "";
        }
        errorTipText.setText(tip);
        Animation enterAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_top);
        tipLayout.startAnimation(enterAnimation);
        //错误提示显示2秒后消失
        Animation exitAnimation = AnimationUtils.loadAnimation(this, R.anim.exit_bottom);
        exitAnimation.setStartOffset(2000);
        exitAnimation.setFillAfter(true); //停留在动画结束的位置
        tipLayout.startAnimation(exitAnimation);
    }

    /**
     * 返回
     *
     * @param view
     */
    public void loginBackClick(View view) {
        backToPrevious();
    }

    /**
     * 跳转到设置
     *
     * @param view
     */
    public void toSetPageClick(View view) {
        ProcessUtils.jumpSettingPage();
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first and then backToPrevious, which may finish the
        // activity again or open the main page.
        super.onBackPressed();
        backToPrevious();
    }

    /**
     * When the saved flag is set it is cleared first, so only the next back action goes to the
     * main page and selects home tab 0. Otherwise the activity simply finishes.
     */
    private void backToPrevious() {
        //标记为真时返回首页
        if (SpUtils.getHttp377()) {
            SpUtils.saveHttp377(false);
            ProcessUtils.goMainPage();
            //跳转首页
            LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
        } else {
            this.finish();
        }
    }

    /**
     * 跳转用户协议
     *
     * @param view
     */
    public void userAgreementClick(View view) {
        ProcessUtils.userConceal(2);
    }

    /**
     * 跳转隐私政策
     *
     * @param view
     */
    public void polickClick(View view) {
        ProcessUtils.userConceal(1);
    }

    /**
     * Needs the agreement. If the manager initialized and its token is still valid, the
     * environment is checked and login starts. Otherwise the image is disabled and initialization
     * runs again, so the user taps once more afterwards.
     */
    public void oneKeyClick(View view) {
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        if (oneKeyHelper == null) {
            oneKeyHelper = new OneKeyLoginHelperImpl();
        }
        if (OneKeyLoginManagerImpl.getInstance().initIsSuccess() && OneKeyLoginManagerImpl.getInstance().tokenIsInExpires()) {
            oneKeyHelper.checkEnvAvailable(oneKeyLoginCallBack);
        } else {
            setOneKeyClickable(false);
            oneKeyHelper.init(oneKeyInitCallBack);
        }

    }

    private void setOneKeyClickable(final boolean canClick) {
        oneKeyImage.setClickable(canClick);
    }

    private void finishDelayed() {
        ThreadPoolUtils.postToMainDelay(new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = this.runnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                finishSafely();
                NBSRunnableInspect endInspect = this.runnableInspect;
                if (endInspect != null) {
                    endInspect.sufRunMethod();
                }
            }
        }, 500);
    }

    /**
     * The delayed finish may fire after the user has left or the activity is gone. This guard
     * skips finish in that case.
     */
    private void finishSafely() {
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    /**
     * The three social buttons share one pattern: the agreement check, then authorization through
     * LoginHelper. The result arrives in loginCallBack.
     */
    public void weixinClick(View view) {
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        LoginHelper.getInstance().authorizeLogin(ShareTarget.WEI_XIN);
    }

    public void loginQQClick(View view) {
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        LoginHelper.getInstance().authorizeLogin(ShareTarget.QQ_CLIENT);
    }

    public void weiboClick(View view) {
        if (!isAgreed()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        LoginHelper.getInstance().authorizeLogin(ShareTarget.SINA_WEIBO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginHelper handles the result both before and after the superclass handler. Keeping
        // this order means both helper stages see every activity result.
        LoginHelper.getInstance().onActivityResultBeforeSupper(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Sends the platform token and user info string under the login type supplied by the
     * authorization callback. Unlike the other paths it runs no local checks, since the click
     * handlers already required the agreement.
     */
    private void loginWithThird(String codeOrToken, String userMsg, int third) {
        loginType = third;
        Map<String, Object> map = new HashMap<>();
        map.put("token", codeOrToken);
        map.put("thirdInfo", userMsg);
        map.put("loginType", loginType);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        viewModel.loginPhone(map);
    }

    /**
     * 统计：登录方式名称
     */
    private String loginTypeName(int loginType) {
        // Codes other than 0, 2, 3, 4 and 5, including 1 for user-name login, give an empty label.
        String name = "";
        switch (loginType){
            case 0:
                name = "passwd";
                break;
            case 2:
                name = "smslogin";
                break;
            case 3:
                name = "qq";
                break;
            case 4:
                name = "wechat";
                break;
            case 5:
                name = "weibo";
                break;
        }
        return name;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Passes the touch event to the gesture-tracing hook, then dispatches it normally.
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    protected String getTag() {
        return TAG;
    }   	public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before the superclass onCreate so that the creation work is timed. Its
        // end is marked after it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop hooks report visibility changes to the application-state monitor. The
        // resume and restart hooks wrap the superclass calls with begin and end markers.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
