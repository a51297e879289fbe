/*
 * Registration screen: collects a name, a phone number, the password twice and an SMS code, checks
 * them locally and sends them through RegisterViewModel. Tapping the code button checks the phone
 * number and asks the view model to send a code. A Handler-driven 60-second countdown on the
 * button text starts only when the code-sent callback fires, and the captchaCountingDown flag it
 * sets blocks further code requests until the countdown ends. A successful registration shows a
 * toast and moves to the one-key login screen; a failed one shows the server message.
 */
package com.ralrobex.login.register;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.RegisterBean;
import com.ralrobex.login.R;
import com.ralrobex.login.register.vm.IRegisterCodeListener;
import com.ralrobex.login.register.vm.IRegisterListener;
import com.ralrobex.login.register.vm.RegisterViewModel;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**是否正在倒计时*/
    private boolean captchaCountingDown = false;
    /** 获取验证码 */
    private TextView captchaView;
    /**注册按钮 */
    private Button registerButton;
    /**隐私政策 */
    private TextView privacyPolicyView;
    /**同意用户协议勾选框 */
    private CheckBox agreementCheckBox;
    /**服务协议 */
    private TextView agreementView;
    /** 手机号码 */
    private EditText phoneEdit;
    /**密码 */
    private EditText cipherEdit;
    /**确认密码 */
    private EditText againCipherEdit;
    /**
     * Name input; its text is sent under the key username and must be non-empty.
     */
    private EditText snameEdit;
    /**
     * Verification code input, sent under the key code.
     */
    private EditText codeEdit;
    /**ViewModel */
    private RegisterViewModel registerViewModel;
    /**获取验证码倒计时秒数 */
    private int countdownSeconds;
    /**
     * Created anew on each code request in getCaptcha; the no-argument Handler binds to the
     * calling thread's looper, here the UI thread, so the countdown runs where the views can be
     * updated.
     */
    private Handler handler;
    /**
     * Countdown task built in getCaptcha, first posted from the code-sent callback, then reposting
     * itself each second.
     */
    private Runnable countdownRunnable;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        captchaView = findViewById(R.id.get_captcha_code);
        registerButton = findViewById(R.id.register_btn);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        phoneEdit  = findViewById(R.id.phone_edit);
        cipherEdit = findViewById(R.id.cipher_edit);
        againCipherEdit = findViewById(R.id.again_cipher_edit);
        agreementView = findViewById(R.id.tv_agreement);
        snameEdit = findViewById(R.id.sname_edit);
        codeEdit = findViewById(R.id.yzm_edit);
        privacyPolicyView = findViewById(R.id.tv_private_policy);

        agreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        captchaView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initViewModel() {
        registerViewModel = getViewModel(RegisterViewModel.class);
        registerViewModel.observeRegisterListener(this, new IRegisterListener() {
            @Override
            public void onRegisterSuccess(RegisterBean registerBean) {
                ToastUtils.showShort("注册成功");
                ProcessUtils.toOneKeyLoginActivity();
            }

            @Override
            public void onGetRegisterFailed(String retMsg) {
                ToastUtils.showShort(retMsg);
            }
        });
        registerViewModel.observeRegisterCodeListener(this, new IRegisterCodeListener() {
            @Override
            public void onRegisterCodeSuccess(String str) {
                // Relies on getCaptcha having built handler and countdownRunnable before sending
                // the request; the 100 ms delay starts the first tick almost at once.
                handler.postDelayed(countdownRunnable, 100);
            }

            @Override
            public void onGetRegisterError(String retMsg) {

            }

            @Override
            public void onGetRegisterFailed(String retMsg) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_captcha_code) {
            // The flag becomes true only when the first countdown tick runs, so taps between the
            // request and its success still reach getCaptcha.
            if (!captchaCountingDown) {
                getCaptcha();
            }
        } else if (view.getId() == R.id.register_btn) {
            submitRegister();
        }
    }

    private void submitRegister() {
        String phone = phoneEdit.getText().toString();
        String cipher = cipherEdit.getText().toString();
        String againCipher = againCipherEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String sname = snameEdit.getText().toString();

        // Checks run in a fixed order and stop at the first failure with one toast: name, phone
        // and password, code, confirmation, match, agreement box.
        if (TextUtils.isEmpty(sname)) {
            ToastUtils.showShort(getString(R.string.sname_tip));
            return;
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(cipher)) {
            ToastUtils.showShort(getString(R.string.modify_cipher_tip));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.code_tip));
            return;
        }
        if (TextUtils.isEmpty(againCipher)) {
            ToastUtils.showShort(getString(R.string.aggin_cipher_tip));
            return;
        }
        if(!cipher.equals(againCipher)){
            ToastUtils.showShort(getString(R.string.two_input_diverse));
            return;
        }
        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showShort("请先阅读并同意用户协议和隐私政策");
            return;
        }
        //姓名、密码、手机号、验证码
        Map<String, String> map = new HashMap<>();
        map.put("username",sname);
        map.put("password",cipher);
        map.put("rePassword",againCipher);
        map.put("phone",phone);
        map.put("code",code);
        registerViewModel.sendRegisterMsg(map);
    }

    public void getCaptcha() {
        // Resetting to 60 here means each countdown shows 60s down to 1s, then the reset label on
        // the following tick, about 60 seconds after the first post.
        countdownSeconds = 60;
        handler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace from 60: show 60, repost in 1000 ms, decrement to 59; repeating this
                // reaches the tick where the value is 0, which clears the flag and restores the
                // label instead of reposting.
                if (countdownSeconds == 0) {
                    captchaCountingDown = false;
                    captchaView.setText("获取验证码");
                    handler.removeCallbacks(this);
                } else if (countdownSeconds > 0) {
                    captchaCountingDown = true;
                    captchaView.setText(countdownSeconds + "s后重新获取");
                    handler.postDelayed(this, 1000);
                    countdownSeconds--;
                }
            }
        };
        String phone = phoneEdit.getText().toString();
        // Accepts any 11-character string without checking for digits. The handler and runnable
        // above are built even when this check fails, but nothing posts them.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort("请先填写正确的手机号用以获取验证码");
            return;
        }
        registerViewModel.sendPhoneCode(phone);
    }

    @Override
    protected String getTag() {
        return "RegisterActivity";
    }
}
