/*
 * Drives an account screen that shows the bound phone and three third-party bindings, lets the
 * user bind or unbind each platform, routes to a password page and runs account cancellation.
 * initViewModel registers observers on AccountSafetyViewModel and fires querySecurity, whose
 * result fills the rows through showSecurityInfo and formatBindText. Tapping a platform row either
 * starts authorization through LoginHelper, whose loginCallBack feeds requestBind, or opens the
 * unbind dialog that leads to requestUnbind; a successful bind or unbind re-runs querySecurity.
 * The shared field currentBindType tells showBoundState and showUnboundState which row to relabel,
 * and cancellation swaps the mPart1 and mPart3 panels, which navigateBack unwinds.
 */
package com.ralrobex.personalcentre.settings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.LoginHelper;
import com.ralrobex.baseinteract.listen.ILoginCallBack;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.oss.IOssUploadCallBack;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.entity.custom.bind.BindPhoneBean;
import com.ralrobex.entity.response.IfSetPasswordBean;
import com.ralrobex.entity.response.SecurityBean;
import com.ralrobex.kittools.file.MyFileUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.vm.AccountSafetyViewModel;
import com.ralrobex.personalcentre.settings.vm.IAccountSafetyListener;
import com.ralrobex.personalcentre.settings.vm.IBindListener;
import com.ralrobex.personalcentre.settings.vm.IQuerySecurityListener;
import com.ralrobex.personalcentre.settings.vm.IUnbindListener;
import com.ralrobex.personalcentre.settings.vm.IUnsubscribe;
import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.share.api.constant.ShareTarget;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：帐号与安全页
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_ACCOUNT_SAFETY)
public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private final String logTag = AccountSafetyActivity.class.getSimpleName();

    private AccountSafetyViewModel mAsvm;
    private UserInfoViewModel mUserInfoViewModel;

    private CustomTitleBar mTitleBar;
    /**
     * mPart1 is the main settings panel and mPart3 the cancellation panel; the ll_logout branch of
     * onClick and navigateBack move between them by swapping their visibility.
     */
    private LinearLayout mPart1, mPart3;
    private TextView tvPhone, tvWx, tvWb, tvQq;
    private TextView mBottomTitle;

    /**
     * Two different dialog types are held here: unbindDialog comes from the widget builder in
     * showUnbindDialog, dialog from the common dialog class in showCancelDialog; onDestroy drops
     * both references.
     */
    private AlertDialog unbindDialog;
    private com.ralrobex.common.dialog.AlertDialog dialog;
    /**
     * Wait time formatted into the cancellation tips and the type-1 confirmation text; it keeps
     * this default until a security result carries a non-blank value.
     */
    private String logOffWaitTime = "7";
    /**
     * Server text for the non-type-1 cancellation dialog; showSecurityInfo overwrites it on every
     * result, even with null, and showCancelDialog falls back to a resource string when it is
     * blank.
     */
    private String logOffMessage;
    // 绑定类型：3 QQ，4 微信，5 微博
    private int currentBindType = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_F9F9F9_DARK_ENUM;
    }

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected void initView() {
        // The four clickable rows stay local because only their listeners are needed; the text
        // views become fields since bind, unbind and query results relabel them later.
        LinearLayout mPsymine = findViewById(R.id.ll_mine_password);
        LinearLayout mPsyWx = findViewById(R.id.ll_wx);
        LinearLayout mPsyQq = findViewById(R.id.ll_qq);
        LinearLayout mPsyWb = findViewById(R.id.ll_wb);
        // 初始化控件
        mTitleBar = findViewById(R.id.title_bar);
        mPart1 = findViewById(R.id.ll_part1);
        mPart3 = findViewById(R.id.ll_part3);
        tvPhone = findViewById(R.id.tv_photo_num);
        tvWx = findViewById(R.id.tv_wx);
        tvWb = findViewById(R.id.tv_wb);
        tvQq = findViewById(R.id.tv_qq);
        mBottomTitle = findViewById(R.id.tv_logout_protocol);
        // 修改密码事件
        mPsymine.setOnClickListener(this);
        // 绑定第三方事件
        mPsyWx.setOnClickListener(this);
        mPsyQq.setOnClickListener(this);
        mPsyWb.setOnClickListener(this);
        mBottomTitle.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // LoginHelper is a shared instance tied to this activity here, together with
        // loginCallBack; authorizeLogin in onThirdPartyClick and the hooks in onActivityResult
        // depend on this setup having run first.
        LoginHelper.getInstance().init(this);
        LoginHelper.getInstance().setLoginCallBack(loginCallBack);
        // Records a page-view event for the account screen each time data is initialised.
        QuickTrackingUtils
                .getInstance().doTrace(AppContext.getContext(), "account_safe_center_page", "account_safe_center_page",
                null);
    }

    @Override
    protected void initViewModel() {
        mUserInfoViewModel = getViewModel(UserInfoViewModel.class);
        mAsvm = getViewModel(AccountSafetyViewModel.class);
        // Password-state observer: every branch stops the loading indicator started by
        // checkPasswordSet before reacting.
        mAsvm.observeIfSetPasswordListener(this, new IAccountSafetyListener() {
            @Override
            public void onIfSetPasswordSpecialCode(int code, String message) {
                Logger.t(logTag).i("onIfSetPasswordSpecialCode code:" + code + " ,message:" + message);
                stopLoading();
                // A special code with an empty message closes the loading state silently, with no
                // toast.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onIfSetPasswordCustomSuccess(IfSetPasswordBean ifSetPasswordBean) {
                String json = JsonUtils.objToJson(ifSetPasswordBean);
                Logger.t(logTag).i("onIfSetPasswordCustomSuccess resultJson:" + json);
                stopLoading();
                // Routing to the set, forgot or modify password page is decided by
                // handlePasswordStatus from the returned bean.
                handlePasswordStatus(ifSetPasswordBean);
            }

            @Override
            public void onIfSetPasswordFailed(String msg) {
                Logger.t(logTag).i("onIfSetPasswordFailed error:" + msg);
                stopLoading();
                ToastUtils.showShort(getString(R.string.module_personal_center_net_error));
            }
        });
        // Security-info observer; its success is what fills the phone and platform rows and the
        // cancellation fields.
        mAsvm.observeQuerySecurityListener(this, new IQuerySecurityListener() {
            @Override
            public void onQuerySecuritySpecialCode(int code, String message) {
                Logger.t(logTag).i("onQuerySecuritySpecialCode code:" + code + " ,message:" + message);
                // Unlike the password special code, this path toasts the message without checking
                // it for emptiness.
                ToastUtils.showShort(message);
            }

            @Override
            public void onQuerySecuritySuccess(SecurityBean resultBean) {
                Logger.t(logTag).i("onQuerySecuritySuccess result:" + JsonUtils.objToJson(resultBean));
                showSecurityInfo(resultBean);
            }

            @Override
            public void onQuerySecurityFailed(String msg) {
                // A failed query only logs, so the rows keep whatever text they showed before.
                Logger.t(logTag).i("onQuerySecurityFailed error:" + msg);
            }
        });
        //获取帐号安全信息
        mAsvm.querySecurity();


        // The unbind and bind observers are registered after the first querySecurity call; they
        // react to requests started later by user taps.
        mAsvm.observeUnBindListener(this, new IUnbindListener() {
            @Override
            public void onUnbindSuccess(Object o) {
                stopLoading();
                Logger.t(logTag).i("onUnbindSuccess result:" + JsonUtils.objToJson(o));
                // Relabels the row picked by currentBindType at once, before the follow-up query
                // refreshes every row from the server.
                showUnboundState();
                //请求更新绑定信息
                mAsvm.querySecurity();
            }

            @Override
            public void onUnbindFailed(String msg) {
                stopLoading();
                Logger.t(logTag).i("onUnbindFailed error:" + msg);
                ToastUtils.showShort("解绑失败");
            }
        });
        mAsvm.observeBindListener(this, new IBindListener() {
            @Override
            public void onBindSpecialCode(int code, String message) {
                stopLoading();
                Logger.t(logTag).i("onBindSpecialCode code:" + code + ",message:" + message);
                // An empty message gives a plain failure toast; any non-empty message is shown as
                // the fixed text saying the platform is already bound to another account, not the
                // server message itself.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort("绑定失败");
                } else {
                    ToastUtils.showShort("绑定失败，已绑定其他账号");
                }
            }

            @Override
            public void onBindSuccess(BindPhoneBean bindPhoneBean) {
                stopLoading();
                Logger.t(logTag).i("onBindSuccess:" + JsonUtils.objToJson(bindPhoneBean));
                // Marks the tapped row bound immediately, then getNetOrBitmap copies the platform
                // avatar in the background while querySecurity reloads the real values.
                showBoundState();
                getNetOrBitmap(bindPhoneBean);
                //请求更新绑定信息
                mAsvm.querySecurity();
            }

            @Override
            public void onBindFailed(String e) {
                stopLoading();
                Logger.t(logTag).i("onBindFailed e:" + e);
                ToastUtils.showShort("绑定失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Row ids map to bind types 4 for ll_wx, 3 for ll_qq and 5 for ll_wb, the same codes used
        // by currentBindType and sent as bindType.
        if (v.getId() == R.id.ll_mine_password) {
            //1.修改密码
            checkPasswordSet();
        } else if (v.getId() == R.id.ll_wx) {
            //2.绑定第三方，OAuth鉴权，成功后上传token
            onThirdPartyClick(4);
        } else if (v.getId() == R.id.ll_qq) {
            //2.绑定第三方，OAuth鉴权，成功后上传token
            onThirdPartyClick(3);
        } else if (v.getId() == R.id.ll_wb) {
            //2.绑定第三方，OAuth鉴权，成功后上传token
            onThirdPartyClick(5);
        } else if (v.getId() == R.id.ll_logout) {
            // Switching to the cancellation panel happens only from the main panel; a second tap
            // while mPart3 is already shown does nothing, so the tracking events fire once per
            // entry.
            if (mPart1.getVisibility() == View.VISIBLE) {
                BuryingUtils.setPageAction(6);
                mPart1.setVisibility(View.GONE);
                mPart3.setVisibility(View.VISIBLE);
                mTitleBar.setTitle(getString(R.string.setting_logout_title));
                QuickTrackingUtils
                        .getInstance().doTrace(AppContext.getContext(), "account_safe_center_page", "cancel_account_click",
                        null);
            }
        } else if (v.getId() == R.id.btn_cancel_ensure) {
            //注销
            showCancelDialog();
        }else if(v.getId() == R.id.btn_cancel_logout){
            //返回
            navigateBack();
        }else if(v.getId() == R.id.tv_logout_protocol){
            // Opens the cancellation agreement through ProcessUtils with the code 6.
            ProcessUtils.userConceal(6);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Back handling for both panels: from the cancellation panel it restores the main panel and
     * its title and hides mPart3; from the main panel it finishes the activity.
     */
    private void navigateBack() {
        if (mPart3.getVisibility() == View.VISIBLE) {
            mPart1.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(getString(R.string.news_personal_account_and_safe));
        }
        // This check still sees mPart3 visible after the block above, because that block changes
        // only mPart1, so both branches together complete the swap back.
        if (mPart3.getVisibility() == View.VISIBLE) {
            mPart3.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 类描述：第三方登录回调接口
     */
    private final ILoginCallBack loginCallBack = new ILoginCallBack() {
        @Override
        public void onAuthorizeSuccess(String token, String uId, int type) {
            // The type delivered by the authorizer, not currentBindType, is what requestBind
            // sends, and requestBind then stores it as currentBindType.
            Logger.t(logTag).i("uId:" + uId + ",type:" + type);
            requestBind(token, type, uId);
        }

        @Override
        public void onAuthorizeFailure(ShareTarget platform) {
            Logger.t(logTag).i("绑定失败");
            ToastUtils.showShort("绑定失败");
        }
    };

    /**
     * Storing the type first lets the later bind or unbind result relabel the right row. A row
     * whose text equals the unbound label, which formatBindText shows for an empty binding, starts
     * authorization; any other text, such as a bound account name, opens the unbind dialog
     * instead.
     */
    private void onThirdPartyClick(int bindType) {
        currentBindType = bindType;
        if (bindType == 3) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tvQq.getText().toString())) {
                LoginHelper.getInstance().authorizeLogin(ShareTarget.QQ_CLIENT);
            } else {
                showUnbindDialog(bindType);
            }
        } else if (bindType == 4) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tvWx.getText().toString())) {
                LoginHelper.getInstance().authorizeLogin(ShareTarget.WEI_XIN);
            } else {
                showUnbindDialog(bindType);
            }
        } else if (bindType == 5) {
            if (getResources().getString(R.string.news_personal_unbind).equalsIgnoreCase(tvWb.getText().toString())) {
                LoginHelper.getInstance().authorizeLogin(ShareTarget.SINA_WEIBO);
            } else {
                showUnbindDialog(bindType);
            }
        }
    }

    /**
     * Both cancel controls only dismiss; just the tv_button confirm path sends the unbind request
     * for the bind type captured here.
     */
    private void showUnbindDialog(int bindType) {
        unbindDialog = new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_account_and_safe_unbind)
                .setOnClickListener(R.id.iv_cancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_button_cancel, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_button, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                        // The dialog is dismissed before the request starts, so the loading state
                        // is not shown behind it.
                        requestUnbind(bindType);
                    }
                })
                .show(this);
    }

    private void requestUnbind(int bindType) {
        startLoading();
        // The unbind request carries only the numeric bindType, for example 4 for the ll_wx row.
        Map<String, Object> map = new HashMap<>();
        map.put("bindType", bindType);
        mAsvm.unBind(map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // LoginHelper gets the result both before and after the superclass handles it; the calls
        // keep this order so the authorization flow can finish and fire loginCallBack.
        LoginHelper.getInstance().onActivityResultBeforeSupper(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        LoginHelper.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    //显示第三方绑定状态
    private void showBoundState() {
        // Types outside 3, 4 and 5 leave every row unchanged; showUnboundState follows the same
        // mapping with the unbound label.
        if (currentBindType == 3) {
            tvQq.setText(getResources().getString(R.string.news_personal_bind));
        } else if (currentBindType == 4) {
            tvWx.setText(getResources().getString(R.string.news_personal_bind));
        } else if (currentBindType == 5) {
            tvWb.setText(getResources().getString(R.string.news_personal_bind));
        }
    }

    //显示第三方解绑状态
    private void showUnboundState() {
        if (currentBindType == 3) {
            tvQq.setText(getResources().getString(R.string.news_personal_unbind));
        } else if (currentBindType == 4) {
            tvWx.setText(getResources().getString(R.string.news_personal_unbind));
        } else if (currentBindType == 5) {
            tvWb.setText(getResources().getString(R.string.news_personal_unbind));
        }
    }

    /* 处理密码设置状态 */

    /**
     * 检查密码设置状态
     */
    private void checkPasswordSet() {
        startLoading();
        mAsvm.ifSetPassword();
    }

    /**
     * 根据密码设置状态跳转页面
     */
    private void handlePasswordStatus(IfSetPasswordBean ifSetPasswordBean) {
        // A missing bean or an empty hasSet value is treated as no password and opens the
        // set-password page.
        if (ifSetPasswordBean == null) {
            ProcessUtils.jumpSetPasswordPage();
            return;
        }

        String hasSet = ifSetPasswordBean.getHasSet();
        if (TextUtils.isEmpty(hasSet)) {
            ProcessUtils.jumpSetPasswordPage();
            return;
        }

        // hasSet equal to "0" leads to the forgot page with an empty first argument and mode 2;
        // every other non-empty value, such as "1", opens the modify-password page.
        if ("0".equals(hasSet)) {
            ProcessUtils.jumpForgetCipherPage("", 2);
        } else {
            ProcessUtils.jumpModifyPasswordPage();
        }
    }

    /**
     * A null result is ignored, leaving rows and cancellation fields as they were.
     */
    private void showSecurityInfo(SecurityBean bindPhoneBean) {
        if (bindPhoneBean == null) {
            return;
        }
        tvPhone.setText(formatBindText(bindPhoneBean.getPhone()));
        tvWx.setText(formatBindText(bindPhoneBean.getWechatBinding()));
        tvWb.setText(formatBindText(bindPhoneBean.getWeiboBinding()));
        tvQq.setText(formatBindText(bindPhoneBean.getQqBinding()));
        // A blank wait time keeps the previous value, so the tips never show an empty time.
        if (!StringUtils.isBlank(bindPhoneBean.getLogOffWaitTime())) {
            logOffWaitTime = bindPhoneBean.getLogOffWaitTime();
        }
        logOffMessage = bindPhoneBean.getLogOffMsg();
        // Tips are refreshed here so they reflect the wait time just read.
        updateCancelTips();
    }

    /**
     * 刷新注销账号相关提示
     */
    private void updateCancelTips() {
        // Only user type 1 sees the tips, with logOffWaitTime filled into the resource format;
        // other types get the view hidden.
        TextView tipsView = findViewById(R.id.cancel_account_tips);
        if (1 == SpUtils.getUserType()) {
            tipsView.setText(String.format(getString(R.string.cancel_account_tips), logOffWaitTime));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text becomes the unbound label, which onThirdPartyClick later compares against. Longer
     * text is cut to 12 characters plus an ellipsis: a 16-character name such as abcdefghijklmnop
     * shows as abcdefghijkl..., while exactly 12 characters pass through unchanged.
     */
    private String formatBindText(String text) {
        if (TextUtils.isEmpty(text)) {
            return getResources().getString(R.string.news_personal_unbind);
        }
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    /**
     * @param token 第三方返回的授权token
     */
    private void requestBind(String token, int bindType, String uId) {
        // The request map holds the authorization token, the platform user id under thirdInfo and
        // the bind type; the observer registered in initViewModel handles the reply.
        startLoading();
        currentBindType = bindType;
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("thirdInfo", uId);
        map.put("bindType", bindType);
        Logger.t(logTag).i("bind request bindType:" + bindType);
        mAsvm.bind(map);
    }

    /**
     * Returns at once when the bean or its thirdHeadImg is empty, so no thread is started.
     */
    public void getNetOrBitmap(BindPhoneBean bindPhoneBean) {
        if (bindPhoneBean == null) {
            return;
        }
        String thirdHeadImg = bindPhoneBean.thirdHeadImg;
        if (TextUtils.isEmpty(thirdHeadImg)) {
            return;
        }
        // Download, file save and upload all run on this new thread, off the main thread; a failed
        // download ends the thread quietly.
        new Thread(() -> {
            Bitmap bitmap;
            bitmap = ImageUtils.netToLocalBitmap(thirdHeadImg);
            if (bitmap == null) {
                return;
            }
            // The bitmap is written under the fixed names shareData and myThirdHeadImg, so each
            // bind reuses the same file name.
            String saveImagePath =
                    MyFileUtils.saveIconBitmap(bitmap, "shareData", "myThirdHeadImg");
            // Called from the worker thread, so the upload is started from there as well.
            uploadThirdAvatar(bindPhoneBean, saveImagePath);
        }).start();
    }

    private void uploadThirdAvatar(BindPhoneBean bindPhoneBean, String savePath) {
        // Endpoint, bucket and rmrbHeadImg all come from the bind reply; the callbacks only log,
        // so an upload failure does not reach the user.
        OssUploadUtil.getInstance(this).uploadFile(bindPhoneBean.endPoint, bindPhoneBean.bucketName,
                bindPhoneBean.rmrbHeadImg, savePath, new IOssUploadCallBack() {
                    @Override
                    public void onOssUploadOk(String url) {
                        Logger.t(logTag).i("第三方头像上传成功！" + url);
                    }

                    @Override
                    public void onOssUploadFailure(String error) {
                        Logger.t(logTag).e("第三方头像上传失败！" + error);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References are cleared but neither dialog is dismissed here.
        if (unbindDialog != null) {
            unbindDialog = null;
        }
        if (dialog != null) {
            dialog = null;
        }
    }

    /**
     * 显示注销确认弹窗
     */
    private void showCancelDialog() {
        String msg;
        // Type-1 users get a confirmation whose positive button calls the cancellation request;
        // other users get a notice whose only button returns through navigateBack without any
        // request.
        if (1 == SpUtils.getUserType()) {
            msg = ResUtils.getString(R.string.cancel_account_sure_tips);
            msg = String.format(msg, logOffWaitTime);
            dialog = new com.ralrobex.common.dialog.AlertDialog(this)
                    .builder()
                    .setTitle("确认注销？")
                    .setMsg(msg)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // 注销接口
                            requestUnsubscribe();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        } else {
            msg = ResUtils.getString(R.string.author_deactivated_sure_tips);
            // A non-blank server message replaces the default notice text.
            if (!StringUtils.isBlank(logOffMessage)) {
                msg = logOffMessage;
            }
            dialog = new com.ralrobex.common.dialog.AlertDialog(this)
                    .builder()
                    .setTitle("温馨提醒")
                    .setMsg(msg)
                    .setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            navigateBack();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
        // Both branches assign dialog, so it is non-null here.
        dialog.show();
    }


    // 注销账号
    private void requestUnsubscribe() {
        startLoading();
        // Success stops loading inside onCancelAccountSuccess; failure stops it here, shows the
        // server message and logs the failed attempt with the value 0.
        mUserInfoViewModel.goUnsubscribe(new IUnsubscribe() {
            @Override
            public void onUnsubscribeSuccess(String msg) {
                //处理注销成功逻辑
                onCancelAccountSuccess(msg);
            }

            @Override
            public void onLogoutFailed(String msg) {
                stopLoading();
                ToastUtils.showShort(msg);
                BuryingUtils.cancelAccounPageAction();
                BuryingUtils.confirm_cancel_account_click(0);
            }
        });
    }

    private void onCancelAccountSuccess(String msg) {
        stopLoading();
        BuryingUtils.confirm_cancel_account_click(1);
        // Announces on the event bus that the user is no longer logged in and that the stored user
        // type should be cleared, before leaving for the main page.
        LiveDataBus.getInstance().with("action_user_already_login").postValue(false);
        LiveDataBus.getInstance().with("clear_mine_user_type").postValue(true);
        // Falls back to a fixed success text when the server message is empty.
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "注销成功" : msg);
        ProcessUtils.goMainPage();
    }


    /**
     * The title-bar back button and the system back key share navigateBack, so both leave the
     * cancellation panel before closing the screen.
     */
    @Override
    public void onLeftClick() {
        navigateBack();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the activity's own setup falls inside the
        // measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events pass straight to the superclass; back handling lives in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart, resume and start overrides bracket the superclass call with begin and end
        // instrumentation hooks.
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
        // Start and stop are reported to the application state monitor before the superclass call.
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
