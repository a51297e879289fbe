package com.ralrobex.login.bind;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.onekey.UserStatusFetcher;
import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.impl.UserInfoFetcherImpl;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.login.R;
import com.ralrobex.login.bind.vm.BindPhoneViewModel;
import com.ralrobex.login.bind.vm.IBindPhoneListener;
import com.ralrobex.login.login.vm.ILoginCodeListener;
import com.ralrobex.login.login.vm.LoginViewModel;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import com.ralrobex.routermanager.router.data.ActionBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @description 三方账号首次登录后绑定手机号：获取验证码，提交 auth/thirdPartyBind，成功后与登录相同地保存用户信息
 */
@Route(path = RouterConstants.PATH_MODULE_BIND_PHONE)
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "BindPhoneActivity";
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private LoginViewModel loginViewModel;
    private BindPhoneViewModel bindPhoneViewModel;
    /**
     * 登录页传来的三方登录信息（loginType、tempToken 等），没有参数时为空对象
     */
    private BindPhoneBean bindPhoneBean = new BindPhoneBean();
    private Handler handler;
    private Runnable countdownRunnable;
    private int countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        phoneEdit = findViewById(R.id.phone_edit);
        codeEdit = findViewById(R.id.code_edit);
        sendCodeView = findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        Serializable bean = extras.getSerializable("action_key");
        if (bean instanceof ActionBean) {
            BindPhoneBean parsed = GsonUtils.fromJson(((ActionBean) bean).paramBean.params, BindPhoneBean.class);
            if (parsed != null) {
                bindPhoneBean = parsed;
            }
        }
    }

    @Override
    protected void initViewModel() {
        loginViewModel = getViewModel(LoginViewModel.class);
        loginViewModel.observeCodeLoginListener(this, new ILoginCodeListener() {
            @Override
            public void onGetPhoneNumSuccess(String phoneNum) {
                stopLoading();
                ToastUtils.showShort(getString(R.string.yzm_code_success_tip));
                handler.postDelayed(countdownRunnable, 100);
            }

            @Override
            public void onGetPhoneNumFailed(String errorCode) {
                stopLoading();
                ToastUtils.showShort(errorCode);
            }

            @Override
            public void onGetPhoneNumError(String errorCode) {
                stopLoading();
                ToastUtils.showShort(getString(R.string.request_failed_tip));
            }
        });
        bindPhoneViewModel = getViewModel(BindPhoneViewModel.class);
        bindPhoneViewModel.observeBindPhoneListener(this, new IBindPhoneListener() {
            @Override
            public void onBindPhoneSuccess(LoginDataBean info) {
                if (info == null) {
                    stopLoading();
                    ToastUtils.showShort(getString(R.string.get_user_failed));
                    return;
                }
                // 绑定成功即登录成功：保存token、拉取用户信息并通知已登录
                new UserInfoFetcherImpl().goPhoneLoginSuccess(info, new OneKeyLoginCallBack() {
                    @Override
                    public void onSuccess(String message) {
                        stopLoading();
                        new UserStatusFetcher().queryUserStatus();
                        ToastUtils.showShort(getString(R.string.login_success_tip));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        stopLoading();
                        ToastUtils.showShort(getString(R.string.get_user_failed));
                    }
                });
            }

            @Override
            public void onBindPhoneFailed(String error) {
                stopLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_send_code) {
            getCaptcha();
        } else if (view.getId() == R.id.tv_bind) {
            bindPhone();
        }
    }

    private String getPhone() {
        return phoneEdit.getText().toString().replaceAll(" ", "");
    }

    private void getCaptcha() {
        String phone = getPhone();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort(getString(R.string.tight_phone));
            return;
        }
        countdown = 60;
        handler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (countdown == 0) {
                    sendCodeView.setText("重新获取");
                    sendCodeView.setEnabled(true);
                } else {
                    sendCodeView.setText(countdown + "s");
                    sendCodeView.setEnabled(false);
                    countdown--;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        startLoading();
        loginViewModel.getPhoneCode(phone);
    }

    private void bindPhone() {
        String phone = getPhone();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showShort(getString(R.string.tight_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(getString(R.string.code_tip));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verificationCode", code);
        map.put("tempToken", bindPhoneBean.tempToken);
        map.put("loginType", bindPhoneBean.loginType);
        map.put("deviceId", DeviceUtil.getDeviceId(this));
        startLoading();
        bindPhoneViewModel.goBindPhone(map);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
