/*
 * Lets a user get and check an SMS verification code before changing the account password, then
 * passes the server's temporary tokens on to the password-change page. initView reads the routed
 * params fromPage and phone. refreshPageState uses fromPage to pick the title and, for 2 or 3, to
 * lock the phone field to the stored user phone. Tapping the send view calls getCaptcha, which
 * prepares a 60-second countdown that a view-model success callback later starts; tapping the
 * login view calls submit. For fromPage 2 or 3 both steps use the token-based view-model calls,
 * otherwise they send the phone number.
 */
package com.ralrobex.login.modifycipher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.login.R;
import com.ralrobex.login.login.vm.ILoginCodeListener;
import com.ralrobex.login.login.vm.LoginViewModel;
import com.ralrobex.login.modifycipher.vm.ICheckVerifyCodeByTokenListener;
import com.ralrobex.login.modifycipher.vm.IForgetCipherListener;
import com.ralrobex.login.modifycipher.vm.ISendVerifyCodeByTokenListener;
import com.ralrobex.login.modifycipher.vm.ModifyCipherViewModel;
import com.ralrobex.login.utils.PhoneNumberUtils;
import com.ralrobex.login.utils.PowerfulEditText;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened through the router path; the launcher passes an ActionBean under "action_key" whose
 * params JSON carries fromPage and phone.
 */
@Route(path = RouterConstants.PATH_MODULE_FORGET)
@NBSInstrumented
public class ForgetCipherActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private TextView sendCodeView, loginView, titleView;
    private final String className = ForgetCipherActivity.class.getSimpleName();
    private LoginViewModel loginViewModel;
    private PowerfulEditText phoneEdit;
    private EditText cipherEdit;
    /**
     * Phone number from the routed params; it stays empty when no extras or no ActionBean arrive.
     */
    String phoneNumber = "";
    // 来源页面，决定标题和验证码的发送方式
    private int fromPage;
    // 用于倒计时
    private Handler handler;
    /**
     * Seconds left on the resend timer; getCaptcha sets it to 60 and the countdown runnable
     * decrements it to 0.
     */
    private int countdown;
    private Runnable countdownRunnable;
    /**
     * True while the timer shows remaining seconds; it drives the send view's enabled state and
     * its text color.
     */
    private boolean isCounting = false;
    private ModifyCipherViewModel modifyCipherViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_cipher;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.p_back).setOnClickListener(this);
        phoneEdit = findViewById(R.id.et_phoneNumber);
        cipherEdit = findViewById(R.id.cipher_edit);
        loginView = findViewById(R.id.tv_login);
        titleView = findViewById(R.id.page_title);
        loginView.setOnClickListener(this);
        // 设置 EditText 的最大长度和空格位置
        ArrayList<Integer> spacingPositions = new ArrayList<>();
        // Caps the phone field at 11 characters and passes an empty list of spacing positions.
        phoneEdit.setMaxLengthAndSpacing(11, spacingPositions);
        // 添加 TextWatcher 监听器，监听验证码输入框内容变化
        cipherEdit.addTextChangedListener(cipherTextWatcher);
        sendCodeView = findViewById(R.id.tv_send_code);
        // 获取传递的 Bundle 数据
        Bundle extras = getIntent().getExtras();
        // Without extras, fromPage stays 0 and refreshPageState is not run, so the title keeps its
        // layout text and the phone field stays editable.
        if (extras == null) {
            return;
        }
        // 检查是否包含 ActionBean 参数
        Serializable bean = extras.getSerializable("action_key");
        if (!(bean instanceof ActionBean)) {
            return;
        }
        // 解析 ActionBean 参数
        ActionBean actionBean = (ActionBean) bean;
        // fromPage decides both the title and whether later send and check requests go by token or
        // by phone number.
        fromPage = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getIntValue("fromPage");
        Logger.t(className).i("fromPage:" + fromPage);
        phoneNumber = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("phone");
        // The routed phone fills the field only when it passes the phone-number check; for
        // fromPage 2 or 3, refreshPageState may then replace it with the stored phone.
        if (PhoneNumberUtils.verifyIsPhoneNumber(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
        }
        // 刷新页面
        refreshPageState();
    }

    /**
     * fromPage 1 or 3 shows the resetting title and any other value shows the set title. Values 2
     * or 3 prefill and disable the phone field, but only when a stored phone exists, so an empty
     * store leaves the field editable. Example: fromPage 3 gets the resetting title and a locked
     * stored phone.
     */
    private void refreshPageState() {
        // 根据不同的 fromPage 值刷新页面状态
        if (fromPage == 1 || fromPage == 3) {
            titleView.setText(getString(R.string.resetting_cipher));
        } else {
            titleView.setText(getString(R.string.set_cipher));
        }
        if (fromPage == 2 || fromPage == 3) {
            String phone = SpUtils.getUserPhone();
            if (!TextUtils.isEmpty(phone)) {
                phoneEdit.setText(phone);
                phoneEdit.setEnabled(false);
            }

        }
    }

    /**
     * Clears the stored refresh token before closing, unlike the back view handled in onClick,
     * which only finishes.
     */
    public void loginBackClick(View view) {
        SpUtils.saveRefreshToken("");
        finish();
    }

    @Override
    protected void initViewModel() {
        // 获取和观察登录视图模型
        loginViewModel = getViewModel(LoginViewModel.class);
        // Result of phone-based code sending, used when fromPage is not 2 or 3.
        loginViewModel.observeCodeLoginListener(this, new ILoginCodeListener() {
            @Override
            public void onGetPhoneNumSuccess(String msg) {
                stopLoading();
                // With base URL tag "2" the server's message is shown as it is; with any other tag
                // a fixed success tip is shown.
                if ("2".equals(SpUtils.getBaseUrlTag())) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(getString(R.string.yzm_code_success_tip));
                }
                // Starts the countdown only after the server accepts the request. It relies on
                // getCaptcha having already created handler and countdownRunnable before sending.
                handler.postDelayed(countdownRunnable, 100);
                BuryingUtils.loginGetCodeClick(2, 1);
            }

            @Override
            public void onGetPhoneNumFailed(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
                BuryingUtils.loginGetCodeClick(2, 0);
            }

            @Override
            public void onGetPhoneNumError(String errorMsg) {
                stopLoading();
                ToastUtils.showShort(getString(R.string.request_failed_tip));
                BuryingUtils.loginGetCodeClick(2, 0);
            }
        });
        modifyCipherViewModel = getViewModel(ModifyCipherViewModel.class);
        // Result of the phone-based check in submit; on success the temp token, JWT token and
        // fromPage go to the password-change page and this screen closes.
        modifyCipherViewModel.observeForgetCipherListener(this, new IForgetCipherListener() {
            @Override
            public void onForgetCipherSuccess(ForgetCipherBean response) {
                stopLoading();
                ProcessUtils.jumpModifyCipherPage(response.getTempToken(), response.getJwtToken(), fromPage);
                finish();
            }

            @Override
            public void onForgetCipherFailed(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
                // A failed check wipes the stored refresh token.
                SpUtils.saveRefreshToken("");
            }
        });
        // 观察发送验证码的监听器
        modifyCipherViewModel.observeSendVerifyCodeByTokenListener(this, new ISendVerifyCodeByTokenListener() {
            // Token-based sending for fromPage 2 or 3; success mirrors the phone-based path,
            // including starting the countdown.
            @Override
            public void onSendVerifyCodeByTokenSuccess(String msg) {
                stopLoading();
                if ("2".equals(SpUtils.getBaseUrlTag())) {
                    ToastUtils.showShort(msg);
                } else {
                    ToastUtils.showShort(getString(R.string.yzm_code_success_tip));
                }
                handler.postDelayed(countdownRunnable, 100);
                BuryingUtils.loginGetCodeClick(2, 1);
            }

            @Override
            public void onSendVerifyCodeByTokenFailed(String msg) {
                stopLoading();
                // An empty server message falls back to the generic failure tip.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(getString(R.string.request_failed_tip));
                } else {
                    ToastUtils.showShort(msg);
                }
                BuryingUtils.loginGetCodeClick(2, 0);
            }
        });
        // 观察检查验证码的监听器
        modifyCipherViewModel.observeCheckVerifyCodeByTokenListener(this, new ICheckVerifyCodeByTokenListener() {
            // Token-based check that submit uses for fromPage 2 or 3; success forwards both tokens
            // and fromPage and closes this screen, just like the phone-based check.
            @Override
            public void onCheckVerifyCodeByTokenSuccess(ForgetCipherBean response) {
                stopLoading();
                ProcessUtils.jumpModifyCipherPage(response.getTempToken(), response.getJwtToken(), fromPage);
                finish();
            }

            @Override
            public void onCheckVerifyCodeByTokenFailed(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
                SpUtils.saveRefreshToken("");
            }
        });
    }


    // 用于监听验证码输入框内容变化的 TextWatcher
    TextWatcher cipherTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Only the button's look changes here: six or more characters give the selected style.
            // submit applies its own length rule whatever the style.
            if (charSequence.length() > 5 && isCipherNotEmpty()) {
                updateLoginButton(true);
            } else {
                updateLoginButton(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // 在文本更改后执行的操作
            if (cipherEdit.getText().toString().length() > 0 && phoneEdit.hasFocus()) {
                // Skips resetting the hint while the phone field has focus and the code field
                // holds text.
                return;
            }
            // A blank or all-space code brings back the code hint.
            if (editable.toString().trim().length() == 0) {
                cipherEdit.setHint(getString(R.string.code_tip));
            }
        }
    };

    // 判断验证码输入框是否非空
    private boolean isCipherNotEmpty() {
        return !TextUtils.isEmpty(cipherEdit.getText().toString());
    }

    // 更新登录按钮的状态和样式
    private void updateLoginButton(boolean isSelected) {
        // Pure styling: picks the selected or normal background and white or grey text; the view
        // stays clickable either way.
        if (isSelected) {
            loginView.setBackground(getDrawable(R.mipmap.login_tv_bg_s));
            loginView.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
        } else {
            loginView.setBackground(getDrawable(R.mipmap.login_tv_bg_n));
            loginView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    /**
     * Checks the phone, builds a fresh handler and countdown runnable, shows loading, then sends
     * the request. The countdown starts only from the success callbacks, so a failed request
     * leaves the send view enabled.
     */
    public void getCaptcha() {
        String phone = phoneEdit.getText().toString();
        // The raw text must be exactly 11 characters, and this is checked before spaces are
        // removed.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort(getString(R.string.tight_phone));
            return;
        }
        // The timer is reset to 60 on every call, before the server has answered.
        countdown = 60;
        handler = new Handler();
        countdownRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspect = this.nbsRunnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                // Example: starting at 60, the first run shows "60s" and leaves 59, and the run
                // that sees 1 shows "1s" and leaves 0. The next run shows the retry text, ends
                // counting and posts nothing further, which makes 61 runs about one second apart.
                if (countdown == 0) {
                    isCounting = false;
                    sendCodeView.setText("重新获取");
                    handler.removeCallbacks(this);
                } else if (countdown > 0) {
                    isCounting = true;
                    sendCodeView.setText(countdown + "s");
                    handler.postDelayed(this, 1000);
                    countdown--;
                }
                // Runs after both branches, so color and enabled state always follow isCounting:
                // grey and disabled while counting, orange and enabled afterwards.
                updateSendCodeColor(isCounting);
                sendCodeView.setEnabled(!isCounting);
                NBSRunnableInspect inspectAfter = this.nbsRunnableInspect;
                if (inspectAfter != null) {
                    inspectAfter.sufRunMethod();
                }
            }
        };
        // Spaces are stripped only for the phone-based request.
        String phoneNum = phone.replaceAll(" ", "");
        //发送验证码
        startLoading();
        // Token-based sending takes no phone argument; the server identifies the user from the
        // token.
        if (fromPage == 2 || fromPage == 3) {
            modifyCipherViewModel.sendVerifyCodeByToken();
        } else {
            loginViewModel.getPhoneCode(phoneNum);
        }
    }


    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the dispatch; ids other than the three
        // handled ones do nothing.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.tv_send_code) {
            getCaptcha();
        } else if (id == R.id.tv_login) {
            // 校验验证码
            submit();
        } else if (id == R.id.p_back) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void submit() {
        // 检查是否快速点击
        if (FastClickUtil.isFastClick()) {
            // Repeated taps inside FastClickUtil's window are dropped before any check or request.
            return;
        }
        // 获取输入框中的手机号和验证码
        String phone = phoneEdit.getText().toString();
        // The checks run in order, phone first, so each tap shows at most one tip; the code must
        // have at least four characters.
        String pwd = cipherEdit.getText().toString();
        // 检查手机号是否为空或长度是否正确
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            // 当手机号为空或长度不对
            ToastUtils.showShort(getString(R.string.tight_phone));
        } else if (TextUtils.isEmpty(pwd) || pwd.length() < 4) {
            // 当验证码为空或长度不符合要求
            ToastUtils.showShort(getString(R.string.code_tip));
        } else {
            // 弹出加载动画
            startLoading();
            String phoneNum = phone.replaceAll(" ", "");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("verifyCode", pwd);
            // For fromPage 2 or 3 only verifyCode is sent; otherwise the phone with spaces
            // stripped is added, giving {verifyCode, phone}.
            if (fromPage == 2 || fromPage == 3) {
                modifyCipherViewModel.checkVerifyCodeByToken(paramsMap);
            } else {
                paramsMap.put("phone", phoneNum);
                modifyCipherViewModel.goForgetCipher(paramsMap);
            }
        }
    }

    /**
     * Grey while counting, orange once the resend view can be used again.
     */
    private void updateSendCodeColor(boolean isCounting) {
        if (isCounting) {
            sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        } else {
            sendCodeView.setTextColor(ContextCompat.getColor(this, R.color.color_FE4B05));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hands every touch event to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        // Returns null as this screen's tag for BaseActivity.
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so work done in the base class's creation falls
        // inside the trace.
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
        // The lifecycle overrides wrap the superclass call in begin and end instrumentation hooks
        // and add no other behavior.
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
