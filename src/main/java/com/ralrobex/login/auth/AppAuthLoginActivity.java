/*
 * Screen where the user confirms or refuses an authorization using a temporary token passed in the
 * launching intent. Confirm sends operation "1" and is allowed only while the agreement box is
 * ticked. Cancel and the back paths send "0". Each request records its kind in loginAction before
 * it starts, so the shared result callbacks registered in initViewModel can choose whether to
 * toast and whether to close the screen. The lifecycle overrides wrap the base calls with NBS
 * instrumentation begin and end calls.
 */
package com.ralrobex.login.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.login.R;
import com.ralrobex.login.auth.vm.IScanAuthListener;
import com.ralrobex.login.auth.vm.ScanAuthLoginViewModel;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;

@Route(path = RouterConstants.APP_AUTH_LOGIN)
@NBSInstrumented
public class AppAuthLoginActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private CheckBox agreementCheckBox;
    private ScanAuthLoginViewModel scanAuthLoginViewModel;
    /**
     * Stays null when the extras hold no ActionBean, and in that case null is sent as the token.
     */
    private String tempToken;
    /**
     * 0 until a request starts, then 1 for confirm, 2 for cancel and 3 for back; read by the
     * callbacks when the reply arrives.
     */
    private int loginAction;
    private TextView authLoginButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_auth_login;
    }

    @Override
    protected void initView() {
        agreementCheckBox = ViewUtils.findViewById(this, R.id.cb_agreement);
        authLoginButton = ViewUtils.findViewById(this, R.id.auth_login);
        // From here on, the login button's background and enabled state follow the agreement box.
        bindAgreementListener();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initData() {
        Serializable serializable = getIntent().getExtras().getSerializable("action_key");
        // Any other extra type leaves tempToken unset.
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        // The token is the "tempToken" field of the action's JSON params string.
        tempToken = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("tempToken");
    }

    @Override
    protected void initViewModel() {
        scanAuthLoginViewModel = getViewModel(ScanAuthLoginViewModel.class);
        scanAuthLoginViewModel.observeScanLoginListener(this, new IScanAuthListener() {
            @Override
            public void authLoginFail(String errMsg, String code) {
                stopLoading();
                // A failure after a back press shows nothing because the screen is already
                // closing; for confirm or cancel the screen stays open, so the user can retry.
                if (3 != loginAction) {
                    ToastUtils.showShort(errMsg);
                }
            }

            @Override
            public void authLoginSuccess() {
                stopLoading();
                // Only a confirm shows the success toast; a successful cancel or back closes
                // without one.
                if (1 == loginAction) {
                    ToastUtils.showShort(getString(com.ralrobex.login.R.string.scan_auth_login_success));
                }
                finish();
            }

            @Override
            public void authLoginError(String errMsg) {
                stopLoading();
                // An error closes the screen only for confirm or cancel, since a back press has
                // already closed it.
                if (3 != loginAction) {
                    ToastUtils.showShort(errMsg);
                    finish();
                }
            }
        });
    }

    private void bindAgreementListener() {
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked gives the active background and enables the button; unticked disables it
                // with the other background.
                if (isChecked) {
                    authLoginButton.setBackgroundResource(R.mipmap.login_tv_bg_s);
                    authLoginButton.setEnabled(true);
                } else {
                    authLoginButton.setBackgroundResource(R.mipmap.auth_login_cancle);
                    authLoginButton.setEnabled(false);
                }
            }
        });
    }

    //确认登录
    public void appAuthLoginClick(View view) {
        // Checked again here, even though an unticked box already disables the button.
        if (!isAgreementChecked()) {
            ToastUtils.showShort(getString(R.string.agree_tip));
            return;
        }
        startLoading();
        // Set before the request so that callbacks arriving later see this action.
        loginAction = 1;
        scanAuthLoginViewModel.authLogin(tempToken, "1");
    }

    //取消登录
    public void cancelClick(View view) {
        startLoading();
        loginAction = 2;
        scanAuthLoginViewModel.authLogin(tempToken, "0");
    }

    private boolean isAgreementChecked() {
        if (agreementCheckBox.isChecked()) {
            return true;
        }
        return false;
    }

    //用户协议
    public void userAgreementClick(View view) {
        ProcessUtils.userConceal(2);
    }

    //隐私政策
    public void polickClick(View view) {
        ProcessUtils.userConceal(1);
    }

    @Override
    public void onBackPressed() {
        // The base call closes the screen first; the refusal "0" is still sent, with loginAction 3
        // so that later failures stay silent.
        super.onBackPressed();
        loginAction = 3;
        scanAuthLoginViewModel.authLogin(tempToken, "0");
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
        // The toolbar's left button goes through onBackPressed so that it also sends the refusal.
        onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "AppAuthLoginActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before, and the end marker comes after, the base onCreate, which runs the
        // layout and init hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
