/*
 * Shows a PIN entry panel anchored to the bottom of the screen, checks each completed entry
 * against the stored PIN through EtasAuthentication, and reports the outcome to AuthManager.
 * onCreate sets up the window, fills an IfaaBaseInfo with the user ID and transaction type from
 * the launching Intent, links the password field to a custom keyboard, and attaches the input
 * listener. A wrong entry lowers remainingAttempts. If attempts remain, a retry prompt is shown
 * and the field is cleared after 400 ms; once none remain, error 103 is reported. Success and
 * every cancel path (back key, cancel button, outside touch) finish the activity first, then
 * notify AuthManager on a new thread.
 */
package com.valmeza.etas.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valmeza.etas.ETASManager;
import com.valmeza.etas.IfaaBaseInfo;
import com.valmeza.etas.R;
import com.valmeza.etas.biz.EtasAuthentication;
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
 * PIN码验证界面
 */
@NBSInstrumented
public class PinAuthActivity extends Activity {

    public NBSTraceUnit _nbs_trace;
    
    private IfaaBaseInfo authInfo;
    
    private PasswordEditText passwordInput;
    private TextView promptView;
    
    private CustomKeyboard keyboard;

    /**
     * Read once from ETASManager.getAuthNumber() when the activity is constructed, and lowered by
     * one on each failed entry. Example: starting at 3, failures leave 2, then 1, then 0, and the
     * third failure reports error 103.
     */
    private int remainingAttempts = ETASManager.getAuthNumber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);

        // Must run before bindViews, because setContentView here inflates the layout that
        // findViewById reads.
        setupWindow();
        
        initAuthInfo();

        bindViews();

        bindInputListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }
    
    /**
     * 保存传入的一些信息，userID、transactionType
     */
    private void initAuthInfo() {
        Intent intent = getIntent();
        
        authInfo = new IfaaBaseInfo(this);
        authInfo.setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum.AUTHTYPE_PIN);
        authInfo.setUserID(intent.getStringExtra(PinConstants.PIN_KEY_USER_ID));
        authInfo.setTransactionType(intent.getStringExtra(PinConstants.PIN_KEY_TRANSACTION_TYPE));
    }

    /**
     * 窗体配置，设置窗体为居底
     */
    private void setupWindow() {
        Window window = getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH also delivers ACTION_OUTSIDE to this activity, and onTouchEvent
        // treats that as a cancel.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);                       

        window.setContentView(R.layout.activity_pin_auth);
        // Full width and content height, so together with BOTTOM gravity the panel sits on the
        // lower edge of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialog_open_animation);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * 绑定页面组件
     */
    private void bindViews() {
        promptView = findViewById(R.id.wrong_password_prompt);
        passwordInput = findViewById(R.id.verify_password);
        
        keyboard = new CustomKeyboard(this);
        if (passwordInput != null) {
            keyboard.registerEditText(passwordInput, true); 
        }
    }

    /**
     * 设置文本输入框事件监听
     */
    private void bindInputListener() {
        passwordInput.OnTextInputListener(new PasswordEditText.OnTextInputListener() {
            
            // Set when a retry prompt is shown, so the next non-empty text change clears the
            // prompt once and resets the flag.
            boolean retryPending = false;

            @Override
            public void onInputFinish(String password) {
                // A new EtasAuthentication is built from authInfo for each finished entry, so
                // authInfo must already be filled by initAuthInfo.
                if (verifyPassword2(password)) {
                    finishAuthenticate();
                }
                else {
                    remainingAttempts --;
                    if (remainingAttempts < 1) {
                        String message = getResources().getString(R.string.pin_verify_failed_prompt);
                        reportError(103, message);
                    }
                    else {
                        // The retry format string receives the remaining count. Example: with 3
                        // attempts, the first failure shows it with 2.
                        String message = String.format(getResources().getString(R.string.pin_verify_retry_prompt), remainingAttempts);
                        promptView.setText(message);
                        shakeView(promptView);
                        retryPending = true;
                        // The field is emptied 400 ms later rather than at once, so the prompt and
                        // shake animation play while the entry is still visible.
                        clearPasswordDelayed(passwordInput);
                    }
                }
            }

            @Override
            public void onTextChanged(String password) {
                // The emptiness check means the prompt is cleared only by a non-empty change.
                // Clearing the field to "" leaves the prompt in place until the user types again.
                if (StringUtils.isNotEmpty(password) && retryPending) {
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
        // A Handler created this way posts to the looper of the thread that creates it, so the
        // Runnable runs on that same thread.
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
     * 抖动提示控件
     */
    private void shakeView(View imageView) {
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.wrong_prompt_animation);
        imageView.startAnimation(shakeAnimation);
    }

    /**
     * 取消验证的按钮响应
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
                // Touches outside the panel count as a cancel and are consumed here.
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
        // Does not call super. The activity closes through the finish() inside reportError.
        reportError(102, "Operation cancel.");
    }

    /**
     * 调用框架EtasAuthentication验证密码
     */
    private boolean verifyPassword2(String password) {
        EtasAuthentication authentication = new EtasAuthentication(authInfo);
        // getBytes() with no argument encodes using the platform default charset.
        return authentication.verifyPassword(password.getBytes());
    }
    
    /**
     * 向软件框架发送验证成功的消息
     */
    private void finishAuthenticate() {
        // The activity is finished first, and the AuthManager callback runs on a separate thread,
        // so it is not tied to this activity's lifecycle.
        this.finish();

        new Thread() {
            public void run() {
                AuthManager.getInstance().doAuthenticate();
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
                // The anonymous thread captures errorCode and errorMsg. This file uses 102 for
                // cancel and 103 for exhausted attempts.
                AuthManager.getInstance().doError(errorCode, errorMsg);
            }
        }.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to gesture instrumentation before normal dispatch; the return value
        // comes only from super.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		// Each lifecycle override wraps its super call in begin/end instrumentation calls that
		// take the class name.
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
