/*
 * Lets a user change their password by entering the old password and then the new one twice. Text
 * watchers on the three fields restyle the submit text once every field holds at least eight
 * characters, and each eye icon toggles masking for its own field. A submit click validates the
 * input, RSA-encrypts both passwords and hands them to ModifyPasswordViewModel, whose listener
 * callbacks clear the loading indicator and report the outcome. A logout path through
 * UserInfoViewModel ends in handleLogoutSuccess, which broadcasts state over LiveDataBus and opens
 * the main page, and the lifecycle and touch overrides wrap the base behaviour in NetworkBench
 * hooks.
 */
package com.ralrobex.personalcentre.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.utils.RSA1Util;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.UserInfoDao;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.IModifyPasswordListener;
import com.ralrobex.personalcentre.settings.vm.ISettingListener;
import com.ralrobex.personalcentre.settings.vm.ModifyPasswordViewModel;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;

@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_MODIFY_PASSWORD)
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Trace handle for the NetworkBench agent; it is public and is not assigned anywhere in this
     * class.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Logger tag for every log line in this class; it holds the same value that getTag returns.
     */
    private final String tag = ModifyPasswordActivity.class.getSimpleName();
    private EditText oldCipherEdit;
    private EditText cipherEdit;
    private EditText againCipherEdit;
    private ImageView backView;
    private ImageView oldCipherImg;
    private ImageView cipherImg;
    private ImageView againCipherImg;
    private TextView loginText;
    private TextView forgetPasswordText;
    /**
     * Its listener is registered in initViewModel and reports the result of each resetPassword
     * call made by submitPasswordChange.
     */
    private ModifyPasswordViewModel modifyPasswordViewModel;
    private UserInfoViewModel userInfoViewModel;
    /**
     * Created in initData and only used by logout, which clears the stored user table.
     */
    private UserInfoDao userInfoDao;

    /**
     * Each of the three watchers reads its own field rather than the Editable and then rechecks
     * all three lengths, so typing in any field can restyle the submit text.
     */
    SimpleTextWatcher oldCipherWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String string = oldCipherEdit.getText().toString();
            Logger.t(tag).i("oldCipherWatcher afterTextChanged length:" + string.length());
            setLoginButtonEnabled(verifyThreeEditTextGreaterThanDigit());

        }
    };
    SimpleTextWatcher cipherWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String string = cipherEdit.getText().toString();
            Logger.t(tag).i("cipherWatcher afterTextChanged length:" + string.length());
            setLoginButtonEnabled(verifyThreeEditTextGreaterThanDigit());
        }
    };
    SimpleTextWatcher againCipherWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String string = againCipherEdit.getText().toString();
            Logger.t(tag).i("againCipherWatcher afterTextChanged length:" + string.length());
            setLoginButtonEnabled(verifyThreeEditTextGreaterThanDigit());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected String getTag() {
        return ModifyPasswordActivity.class.getSimpleName();
    }

    /**
     * Every view is looked up before any listener is attached, so a watcher never fires while
     * another field is still null.
     */
    @Override
    protected void initView() {
        oldCipherEdit = findViewById(R.id.old_cipher_edit);
        againCipherEdit = findViewById(R.id.again_cipher_edit);
        cipherEdit = findViewById(R.id.cipher_edit);
        backView = findViewById(R.id.p_back);
        oldCipherImg = findViewById(R.id.old_cipher_img);
        cipherImg = findViewById(R.id.cipher_img);
        againCipherImg = findViewById(R.id.again_img);
        loginText = findViewById(R.id.tv_login);
        forgetPasswordText = findViewById(R.id.tv_forget_password);
        oldCipherEdit.addTextChangedListener(oldCipherWatcher);
        cipherEdit.addTextChangedListener(cipherWatcher);
        againCipherEdit.addTextChangedListener(againCipherWatcher);

        oldCipherImg.setOnClickListener(this);
        cipherImg.setOnClickListener(this);
        againCipherImg.setOnClickListener(this);
        loginText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * The DAO is built on the application context rather than the activity, so it does not hold a
     * reference to this screen.
     */
    @Override
    protected void initData() {
        userInfoDao = new UserInfoDao(BaseApplication.getInstance());
    }

    @Override
    protected void initViewModel() {
        modifyPasswordViewModel = getViewModel(ModifyPasswordViewModel.class);
        // Each callback calls stopLoading, which pairs it with the startLoading in
        // submitPasswordChange. Only the success path closes the screen; a special code or a
        // failure leaves the entered text in place so the user can retry.
        modifyPasswordViewModel.observeIfSetPasswordListener(this, new IModifyPasswordListener() {
            @Override
            public void onResetPasswordSpecialCode(int code, String hint) {
                stopLoading();
                ToastUtils.showShort(hint);
            }

            @Override
            public void onResetPasswordCustomSuccess(Object data) {
                stopLoading();
                ToastUtils.showShort("修改成功");
                finish();
            }

            @Override
            public void onResetPasswordFailed(String errMsg) {
                stopLoading();
                ToastUtils.showShort(errMsg);
            }
        });
        userInfoViewModel = getViewModel(UserInfoViewModel.class);
        // A failed logout only stops loading and shows the error, whereas a successful one is
        // handed to handleLogoutSuccess.
        userInfoViewModel.observeLoginOutListener(this, new ISettingListener() {
            @Override
            public void onLogoutSuccess(String msg) {
                handleLogoutSuccess(msg);
            }

            @Override
            public void onLogoutFailed(String errorMsg) {
                stopLoading();
                ToastUtils.showShort(errorMsg);
                Logger.t(tag).i("退出登录失败");
            }
        });
    }

    /**
     * Every exit path, including the null check, calls onClickEventExit so that each
     * onClickEventEnter has a matching exit call.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_login) {
            submitPasswordChange();
        } else if (v.getId() == R.id.old_cipher_img) {
            // The same three steps run for each eye icon: read the field's current state, flip its
            // masking, then set the icon from the state it had before the flip.
            boolean isVisible = isPasswordVisible(oldCipherEdit);
            setPasswordVisible(oldCipherEdit, isVisible);
            updateEyeIcon(oldCipherImg, isVisible);
        } else if (v.getId() == R.id.cipher_img) {
            boolean isVisible = isPasswordVisible(cipherEdit);
            setPasswordVisible(cipherEdit, isVisible);
            updateEyeIcon(cipherImg, isVisible);
        } else if (v.getId() == R.id.again_img) {
            boolean isVisible = isPasswordVisible(againCipherEdit);
            setPasswordVisible(againCipherEdit, isVisible);
            updateEyeIcon(againCipherImg, isVisible);
        } else if (v.getId() == R.id.tv_forget_password) {
            // The current screen is finished after the jump, so going back from the
            // forgot-password page skips this one.
            ProcessUtils.jumpForgetCipherPage("", 3);
            finish();
        } else if (v.getId() == R.id.p_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Loading is started before the request, and the callbacks in initViewModel stop it. The local
     * user table is cleared right after the request is sent, without waiting for its result.
     */
    private void logout() {
        BuryingUtils.setPageAction(4);
        startLoading();
        userInfoViewModel.getLoginOut(this);
        userInfoDao.clearUserInfoTable();
        OneKeyLoginHelperImpl oneKeyLoginHelper = new OneKeyLoginHelperImpl();
        oneKeyLoginHelper.init();
    }

    /**
     * Checks run in order: any empty field shows the please-input toast, and a new password that
     * differs from the confirmation shows the mismatch toast. Neither check looks at length. Only
     * the old and new passwords go to the view model, and both are encrypted first.
     */
    private void submitPasswordChange() {
        String oldPassword = oldCipherEdit.getText().toString();
        String newPassword = cipherEdit.getText().toString();
        String confirmPassword = againCipherEdit.getText().toString();

        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(getString(R.string.module_personal_center_please_input_password));
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            ToastUtils.showShort(getString(R.string.module_personal_center_two_input_diverse));
            return;
        }

        // Loading starts only after both checks pass, because an early return here would have no
        // callback to stop it.
        startLoading();

        oldPassword = RSA1Util.encrypt(oldPassword);
        newPassword = RSA1Util.encrypt(newPassword);
        modifyPasswordViewModel.resetPassword(oldPassword, newPassword);
    }

    /**
     * The field's tag holds its visible state; a field with no tag yet counts as hidden, so its
     * first click shows the text.
     */
    private boolean isPasswordVisible(EditText editText) {
        return editText.getTag() != null && (Boolean) editText.getTag();
    }

    /**
     * isVisible is the state before the toggle. For example, a field that was visible is now
     * masked and gets the closed-eye icon, while a field that was hidden is now shown and gets the
     * open-eye icon.
     */
    private void updateEyeIcon(ImageView imageView, boolean isVisible) {
        Drawable drawable = isVisible ?
                ContextCompat.getDrawable(getBaseContext(), R.mipmap.module_personal_center_close_eye) :
                ContextCompat.getDrawable(getBaseContext(), R.mipmap.module_personal_center_open_eye);
        imageView.setImageDrawable(drawable);
    }

    private void setPasswordVisible(EditText editText, boolean isVisible) {
        if (editText == null) {
            return;
        }

        // The stored flag is flipped before the transformation is applied, so the tag always
        // records the state that the branch below sets up.
        editText.setTag(!isVisible);

        if (isVisible) {
            // 隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 显示密码
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Returns true only when every field holds at least eight characters. For example, lengths 8,
     * 8 and 7 give false. Empty fields give length 0 and also return false.
     */
    public boolean verifyThreeEditTextGreaterThanDigit() {
        int oldCipherLength = oldCipherEdit.getText().toString().length();
        int cipherLength = cipherEdit.getText().toString().length();
        int againCipherLength = againCipherEdit.getText().toString().length();
        boolean complete = false;

        complete = oldCipherLength >= 8 &&
                cipherLength >= 8 &&
                againCipherLength >= 8;
        return complete;
    }

    /**
     * Only the text color and background change here; the click listener stays attached in both
     * states.
     */
    private void setLoginButtonEnabled(boolean complete) {
        if (complete) {
            loginText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_ffffff));
            loginText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.mipmap.module_personal_center_login_tv_bg_s));
        } else {
            loginText.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.color_999999));
            loginText.setBackground(ContextCompat.getDrawable(getBaseContext(), R.mipmap.module_personal_center_login_tv_bg_n));
        }
    }

    /**
     * Stops loading first, then clears the logged-in flag and the personal-centre identity through
     * LiveDataBus before the toast, analytics and navigation steps run.
     */
    private void handleLogoutSuccess(String msg) {
        stopLoading();
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        //清除一级页面个人中心身份
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
        // An empty or null message falls back to the default logged-out text.
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "你已退出登录" : msg);
        BuryingUtils.logoutClick();
        BuryingUtils.updateGolabParameter("0", "");
        QuickTrackingUtils.getInstance().doTraceUserPro(this, null);
        QuickTrackingUtils.getInstance().onProfileSignOff(this);
        ProcessUtils.goMainPage();
        // Switches the home page to tab 0 after the main page has been requested.
        LiveDataBus.getInstance().with("switch_home_tab").postValue(0);
    }

    /**
     * The gesture hook sees each event before normal dispatch, and the result of super is returned
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Tracing starts before super.onCreate, so the base activity's creation work falls inside the
     * trace.
     */
    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Delegates unchanged to the base class, so key handling such as Back is the same as in
     * BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each of these lifecycle overrides places its agent calls around super, with the begin call
     * before it and the end call after.
     */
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Only a stop notice is sent, before super; no end hook follows here.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
