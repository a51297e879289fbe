/*
 * Shows a two-field panel at the bottom of the screen for enrolling a new PIN. The first entry
 * must pass Validator.isPassword, and the second must equal it. On a match, the PIN is written
 * through EtasRegister. If the write succeeds, PasswordManager.unlock receives the auth type
 * value, transaction type and user ID, and AuthManager.doRegister is signalled; if it fails, error
 * 101 is reported. Back key, cancel button and outside touch report error 102. The two field
 * listeners share state only through firstPassword, so the confirmation can match only after a
 * valid first entry has been stored.
 */
package com.valmeza.etas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasRegister;
import com.valmeza.etas.manager.PasswordManager;
import com.valmeza.etas.utils.Validator;
import com.valmeza.etas.views.CustomKeyboard;
import com.valmeza.etas.views.PasswordEditText;
import com.zenletra.sdk.authenticatorservice.compat.manager.AuthManager;
import com.zenletra.sdk.authenticatorservice.pin.constants.PinConstants;
import com.zenletra.sdk.util.StringUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * PIN码设置界面
 */
@NBSInstrumented
public class PinSettingActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    
    private IfaaBaseInfo authInfo;
    
    /**
     * Null until the first field finishes with an entry that passes Validator.isPassword. It is
     * overwritten whenever the first field is completed again with a valid value, and an invalid
     * retry leaves the earlier value in place.
     */
    private String firstPassword;
    
    private PasswordEditText providedPassword;
    private PasswordEditText enrolledPassword;
    private TextView promptView;
    
    private CustomKeyboard keyboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Must run before bindViews, because setContentView inflates the layout whose fields
        // bindViews looks up.
        setupWindow();
        
        initAuthInfo();

        bindViews();

        bindInputListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    /**
     * 窗体配置，设置窗体为居底
     */
    private void setupWindow() {
        Window window = getWindow();
        // Together these flags make touches outside the panel arrive as ACTION_OUTSIDE, which
        // onTouchEvent turns into a cancel.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);                       

        window.setContentView(R.layout.activity_pin_setting);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_open_animation);
        window.setGravity(Gravity.BOTTOM);
    }
    
    /**
     * 获取传入的用户信息
     */
    private void initAuthInfo() {
        Intent intent = getIntent();
        
        authInfo = new IfaaBaseInfo(this);
        authInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN);
        authInfo.setUserID(intent.getStringExtra(PinConstants.PIN_KEY_USER_ID));
        authInfo.setTransactionType(intent.getStringExtra(PinConstants.PIN_KEY_TRANSACTION_TYPE));
    }
    
    /**
     * 绑定页面组件
     */
    private void bindViews() {
        promptView = findViewById(R.id.wrong_password_prompt);
        providedPassword = findViewById(R.id.provided_password);
        enrolledPassword = findViewById(R.id.enrolled_password);

        // One CustomKeyboard instance serves both password fields.
        keyboard = new CustomKeyboard(this);
        if (providedPassword != null) {
            keyboard.registerEditText(providedPassword);
        }
        if (enrolledPassword != null) {
            keyboard.registerEditText(enrolledPassword);
        }
    }

    /**
     * 设置文本输入框事件监听，包括第一次密码输入完成
     * 第二次密码输入完成两种监听
     */
    private void bindInputListeners() {
        providedPassword.OnTextInputListener(new PasswordEditText.OnTextInputListener() {
            
            // Each listener has its own flag, so a prompt raised by one field is cleared only by
            // typing in that same field.
            boolean retryPending = false;

            @Override
            public void onInputFinish(String inputedPassword) {
                // On an invalid first entry, focus stays on this field, the rule prompt is shown,
                // and the field is emptied after 400 ms.
                if (!Validator.isPassword(inputedPassword)) {
                    retryPending = true;
                    promptView.setText(R.string.pin_verify_prompt);
                    clearPasswordDelayed(providedPassword);
                }
                else {
                    // Moves the user on to the confirmation field and stores the entry for the
                    // comparison in the second listener.
                    enrolledPassword.requestFocus();
                    firstPassword = inputedPassword;
                }
            }

            @Override
            public void onTextChanged(String inputedPassword) {
                if (StringUtils.isNotEmpty(inputedPassword) && retryPending) {
                    promptView.setText("");
                    retryPending = false;
                }
            }
        });

        enrolledPassword.OnTextInputListener(new PasswordEditText.OnTextInputListener() {
            
            boolean retryPending = false;

            @Override
            public void onInputFinish(String inputedPassword) {
                // Example: first "123456", then "123465" gives a mismatch. Only the confirmation
                // field is cleared, and firstPassword keeps "123456", so the user retypes just the
                // second entry.
                if (StringUtils.equals(firstPassword, inputedPassword)) {
                    boolean succeeded = enrollPassword(inputedPassword);
                    if (succeeded) {
                        // Called only after a successful write and before finishRegister. The auth
                        // type is passed as its getValue() value.
                        PasswordManager.unlock(PinSettingActivity.this, authInfo.getAuthType().getValue(),
                                                                        authInfo.getTransactionType(),
                                                                        authInfo.getUserID());
                        finishRegister();
                    }
                    else {
                        String message = getResources().getString(R.string.pin_enroll_failed_prompt);
                        // Error 101 marks a failed write, as distinct from 102 for a cancel.
                        reportError(101, message);
                    }
                }
                else {
                    retryPending = true;
                    promptView.setText(R.string.pin_enroll_incompatible_prompt);
                    clearPasswordDelayed(enrolledPassword);
                }
            }
            
            @Override
            public void onTextChanged(String inputedPassword) {
                // A non-empty change after a mismatch prompt clears it once; clearing the field to
                // "" does not.
                if (StringUtils.isNotEmpty(inputedPassword) && retryPending) {
                    promptView.setText("");
                    retryPending = false;
                }
            }
        });
    }

    /**
     * 延迟清空密码框
     */
    private void clearPasswordDelayed(final PasswordEditText input) {
        // The Runnable runs on the looper of the thread that creates this Handler, 400 ms after
        // posting.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                if (runnableInspect != null) {
                    runnableInspect.preRunMethod();
                }
                input.setText("");
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
            }
        }, 400);
    }

    /**
     * 调用框架EtasRegister将密码写入
     */
    private boolean enrollPassword(String password) {
        // The password is encoded with getBytes() in the platform default charset. The result of
        // setPassword decides between success and error 101.
        return new EtasRegister(authInfo).setPassword(password.getBytes(), true);
    }

    /**
     * 取消注册的按钮响应
     */
    public void windowBack(View view) {
        // Cancel button shares the back-key path and reports error 102.
        onBackPressed();
    }

    /**
     * 重写此方法，响应外部消息事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_OUTSIDE:
                // Outside touches are consumed here and handled as a cancel.
                onBackPressed();
                return true;
                
            default:
                return super.onTouchEvent(event);
        }
    }
    
    /**
     * 重写返回的监听事件，可以回退操作
     */
    @Override
    public void onBackPressed() {
        // Does not call super. Closing happens through the finish() inside reportError.
        reportError(102, "Operation cancel.");
    }
    
    /**
     * 向软件框架发送注册成功的消息
     */
    private void finishRegister() {
        // The activity is finished before AuthManager is notified on a separate thread, so
        // notification does not wait on the UI.
        this.finish();

        new Thread() {
            public void run() {
                AuthManager.getInstance().doRegister();
            }
        }.start();
    }
    
    /**
     * 向软件框架发送错误的消息
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private void reportError(int errorCode, String errorMsg) {
        this.finish();

        new Thread() {
            public void run() {
                // Codes passed in from this file are 101 for a failed write and 102 for a cancel.
                AuthManager.getInstance().doError(errorCode, errorMsg);
            }
        }.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to gesture instrumentation first; the return value comes only from
        // super.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Lifecycle overrides wrap their super calls in begin/end instrumentation calls that take
		// the class name.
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
