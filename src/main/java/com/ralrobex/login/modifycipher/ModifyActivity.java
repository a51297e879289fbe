/*
 * Screen where the user sets or resets a password by typing it twice. initView wires the two
 * fields, their show/hide toggles and text watchers, then reads tempToken, token and fromPage from
 * the launching intent and picks the title from fromPage. The submit button calls modifyCipher,
 * which checks the confirmation entry and the match, encrypts the password and hands it with
 * tempToken to ModifyCipherViewModel. The listener registered in initViewModel then either sends
 * the user back to login (fromPage 1) or closes the screen. The lifecycle overrides wrap their
 * super calls in tracing hooks.
 */
package com.ralrobex.login.modifycipher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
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
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.utils.RSA1Util;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.login.R;
import com.ralrobex.login.modifycipher.vm.IModifyCipherListener;
import com.ralrobex.login.modifycipher.vm.ModifyCipherViewModel;
import com.ralrobex.routermanager.router.data.ActionBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opened through the router under RouterConstants.PATH_MODULE_REGISTER; the launcher should put an
 * ActionBean under "action_key" in the extras, or the tokens stay null and fromPage stays 0.
 */
@Route(path = RouterConstants.PATH_MODULE_REGISTER)
@NBSInstrumented
public class ModifyActivity extends BaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private final String TAG = ModifyActivity.class.getSimpleName();
    private ModifyCipherViewModel viewModel;
    private TextView loginButton, titleView;
    private EditText cipherEdit, againCipherEdit;
    private ImageView cipherEyeImg, againEyeImg;
    /**
     * Whether each field currently shows plain text; each eye click flips one flag and sets the
     * icon and transformation together, so flag, icon and field stay in step.
     */
    private boolean cipherVisible = false, againVisible = false;
    /**
     * Read once from the intent in parseIntentParams; tempToken goes into the request body, while
     * token is passed to goModifyCipher as a separate argument.
     */
    private String token, tempToken;
    /**
     * Caller's origin code: 1 or 3 gives the reset title, and only 1 triggers the logout path on
     * success; it stays 0 when the intent carries no ActionBean.
     */
    private int fromPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected void initView() {
        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        againCipherEdit = findViewById(R.id.again_cipher_edit);
        cipherEdit = findViewById(R.id.cipher_edit);
        cipherEyeImg = findViewById(R.id.cipher_img);
        againEyeImg = findViewById(R.id.again_img);
        titleView = findViewById(R.id.page_title);
        cipherEdit.addTextChangedListener(newCipherWatcher);
        againCipherEdit.addTextChangedListener(againCipherWatcher);
        cipherEyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // A visible field goes back to masked dots with the closed-eye icon; otherwise
                // HideReturnsTransformationMethod shows the text as typed with the open-eye icon.
                if (cipherVisible) {
                    cipherEyeImg.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                    cipherVisible = false;
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    cipherEdit.setTransformationMethod(method);
                } else {
                    cipherEyeImg.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                    cipherVisible = true;
                    TransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    cipherEdit.setTransformationMethod(method);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Same toggle for the confirmation field, with its own flag so the two fields can be shown
        // or hidden independently.
        againEyeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (againVisible) {
                    againEyeImg.setImageDrawable(getResources().getDrawable(R.mipmap.close_eye));
                    againVisible = false;
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    againCipherEdit.setTransformationMethod(method);
                } else {
                    againEyeImg.setImageDrawable(getResources().getDrawable(R.mipmap.open_eye));
                    againVisible = true;
                    TransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    againCipherEdit.setTransformationMethod(method);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Order matters: updateTitle reads fromPage, so the intent must be parsed first; without
        // extras fromPage is 0 and the set-password title is shown.
        parseIntentParams();
        updateTitle();
    }

    //更新标题
    private void updateTitle() {
        // Example: fromPage 3 shows the resetting title, while 0 or 2 shows the set title.
        if (fromPage == 1 || fromPage == 3) {
            titleView.setText(getString(R.string.resetting_cipher));
        } else {
            titleView.setText(getString(R.string.set_cipher));
        }
    }

    /**
     * True only for six or more characters, so the watcher on the other field can ask whether this
     * one is ready too.
     */
    private boolean isAgainCipherValid() {
        String cip = againCipherEdit.getText().toString();
        return !TextUtils.isEmpty(cip) && cip.length() >= 6;
    }

    private boolean isCipherValid() {
        String cip = cipherEdit.getText().toString();
        return !TextUtils.isEmpty(cip) && cip.length() >= 6;
    }

    TextWatcher newCipherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The button looks enabled only when both fields hold six or more characters; length >
            // 5 is the same rule as >= 6 in isAgainCipherValid. Example: six characters here and
            // five in the confirmation field gives false.
            boolean isValid = charSequence.length() > 5 && isAgainCipherValid();
            updateLoginButton(isValid);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Puts the hint back when the field is empty or unfocused and its trimmed text is
            // empty, such as after the user clears it.
            if (!(cipherEdit.getText().toString().length() > 0 && cipherEdit.hasFocus())) {
                if (editable.toString().trim().length() == 0) {
                    cipherEdit.setHint(getString(R.string.p_new_cipher_tip));
                }
            }
        }
    };

    TextWatcher againCipherWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Mirror of the first watcher: the new confirmation text must exceed five characters
            // and the first field must pass isCipherValid.
            boolean isValid = charSequence.length() > 5 && isCipherValid();
            updateLoginButton(isValid);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same hint rule as the first field, using the confirmation hint text.
            if (!(againCipherEdit.getText().toString().length() > 0 && againCipherEdit.hasFocus())) {
                if (editable.toString().trim().length() == 0) {
                    againCipherEdit.setHint(getString(R.string.sure_cipher));
                }
            }
        }
    };

    //获取动作参数
    private void parseIntentParams() {
        Bundle arguments = getIntent().getExtras();
        // With no extras or no ActionBean the method returns quietly, leaving the tokens null and
        // fromPage 0.
        if (arguments == null) {
            return;
        }
        Serializable datas = arguments.getSerializable("action_key");
        if (!(datas instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) datas;
        // All three values come from the JSON string in paramBean.params, which is parsed anew for
        // each key.
        tempToken = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("tempToken");
        token = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("token");
        fromPage = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getIntValue("fromPage");
        Logger.t(TAG).i("fromPage:" + fromPage);
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(ModifyCipherViewModel.class);
        // The listener is tied to this activity as owner; both callbacks stop the loading
        // indicator started in modifyCipher.
        viewModel.observeModifyCipherListener(this, new IModifyCipherListener() {
            @Override
            public void onModifyCipherSuccess(String result) {
                stopLoading();
                Logger.d("修改成功");
                ToastUtils.showShort("修改成功");
                // From page 1 the old session is dropped: the bus is told the user is no longer
                // logged in and the mine page user type should be cleared, then the login screen
                // opens and a new one-key login helper is initialised. Any other fromPage just
                // closes this screen.
                if (fromPage == 1) {
                    LiveDataBus.getInstance().with("action_user_already_login")
                            .postValue(false);
                    LiveDataBus.getInstance().with("clear_mine_user_type")
                            .postValue(true);
                    ProcessUtils.toLoginActivity();
                    OneKeyLoginHelperImpl oneKeyLoginHelper = new OneKeyLoginHelperImpl();
                    oneKeyLoginHelper.init();
                }else {
                    finish();
                }
            }

            @Override
            public void onModifyCipherFailed(String errorMsg) {
                stopLoading();
                Logger.d("修改失败");
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * 进行修改密码
     */
    public void modifyCipher() {
        String cipher = cipherEdit.getText().toString();
        String againCipher = againCipherEdit.getText().toString();
        // Checks run on the confirmation field first; the first rule that fails shows its toast
        // and returns before any network work.
        if (TextUtils.isEmpty(againCipher)) {
            ToastUtils.showShort(getString(R.string.aggin_cipher_tip));
            return;
        }
        // Too short: the length rule is shown as a toast.
        if (againCipher.length() < 6) {
            ToastUtils.showShort(getString(R.string.p_new_cipher_tip));
            return;
        }
        // The equality check also applies the length rule to the first field, since both strings
        // must then be identical. Example: "abc123" against "abc124" shows the mismatch toast.
        if (!againCipher.equals(cipher)) {
            ToastUtils.showShort(getString(R.string.two_input_diverse));
            return;
        }
        // Loading starts only once the input passes; the view-model listener stops it on success
        // or failure.
        startLoading();
        // Only the encrypted form leaves the screen, under the "password" key next to tempToken;
        // token travels as a separate argument.
        String cip = RSA1Util.encrypt(cipher);
        Map<String, String> params = new HashMap<>();
        params.put("tempToken", tempToken);
        params.put("password", cip);
        viewModel.goModifyCipher(params, token);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Only tv_login is given this listener in initView, and its click leads to modifyCipher.
        if (view.getId() == R.id.phone_delete) {

        } else if (view.getId() == R.id.cipher_delete) {

        } else if (view.getId() == R.id.again_cipher_delete) {

        } else if (view.getId() == R.id.tv_login) {
            modifyCipher();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Public with a View argument so it can serve as a click handler; it closes the screen without
     * sending anything.
     */
    public void loginBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {

    }

    /**
     * 更新登录按钮状态
     *
     * @param isValid
     */
    private void updateLoginButton(boolean isValid) {
        // Only the colour and background change; the button stays clickable either way, and
        // modifyCipher does its own checks.
        if (isValid) {
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.color_ffffff));
            loginButton.setBackground(getDrawable(R.mipmap.login_tv_bg_s));
        } else {
            loginButton.setBackground(getDrawable(R.mipmap.login_tv_bg_n));
            loginButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the gesture instrumentation before normal dispatch; the return
        // value is still the superclass's.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        // Fixed string with the same value as TAG, the simple class name.
        return "ModifyActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done in super.onCreate falls inside the
        // trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The remaining lifecycle methods bracket the super call with begin and end hooks; onStop only
     * records the stop before calling super.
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

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
