/*
 * Sets up the full-screen portrait one-key-login page. configAuthPage first registers a handler
 * for the SDK's built-in controls. It then replaces any custom layouts with one that adds a
 * settings icon. Finally it builds the page's look, privacy links and orientation. The handler
 * switches on the SDK's event code strings and routes to the ordinary login screen, to quitting
 * the page or to a toast. It parses the event's JSON payload when one is given.
 */
package com.ralrobex.common.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.idsmanager.tallario.config.BaseUIConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.R;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.kittools.sp.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {
    /**
     * The log tag is the simple class name.
     */
    private final String TAG = FullPortConfig.class.getSimpleName();

    public FullPortConfig(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void configAuthPage(PhoneNumberAuthHelper mAuthHelper) {
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                Logger.t(TAG).i("code:" + code + ",jsonString:" + jsonString);
                // A non-empty payload that fails to parse becomes an empty JSONObject, so the opt
                // getters return their defaults. An empty payload leaves jsonObj null.
                JSONObject jsonObj = null;
                try {
                    jsonObj = !TextUtils.isEmpty(jsonString) ? new JSONObject(jsonString) : null;
                } catch (JSONException e) {
                    jsonObj = new JSONObject();
                }
                switch (code) {
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        // 700001, logged as switching login method, opens the ordinary login
                        // activity without quitting this page.
                        ProcessUtils.toLoginActivity();
                        break;
                    case "700003":
                        Log.e(TAG, "checkbox状态变为" + jsonObj.optBoolean("isChecked"));
                        break;
                    case "700004":
                        Log.e(TAG, "点击协议，name: " + jsonObj.optString("name") + ", url: " + jsonObj.optString("url"));
                        break;
                    case "700002":
                        // The toast shows whenever isChecked is missing or false. Both
                        // {"isChecked":false} and an unparsable payload trigger it.
                        if (!jsonObj.optBoolean("isChecked")) {
                            ToastUtils.showShort("请阅读并勾选用户协议&隐私政策");
                        }
                        break;
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        // 700000, the default back button, closes the login page through the
                        // helper.
                        mAuthHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        });
        // Clearing both kinds of registered config first means that repeated calls leave only the
        // layout added below.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Tapping the settings icon in the custom layout opens the settings page.
                        findViewById(R.id.iv_setting_icon).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ProcessUtils.jumpSettingPage();
                            }
                        });
                    }
                }).build());

        // Exactly API 26 gets SCREEN_ORIENTATION_BEHIND, which follows the activity beneath. Every
        // other level uses sensor-driven portrait.
        int screenOrientationCode = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        // Agreement links come from stored preferences and fall back to fixed defaults when the
        // stored value is null or empty. Each getter is called twice, and the second read is the
        // one used.
        String privateRule1Url = TextUtils.isEmpty(SpUtils.getUserAgreeUrl()) ? "https://protocol.example/app/103/protocol-1007.html" : SpUtils.getUserAgreeUrl();
        String privateRule2Url = TextUtils.isEmpty(SpUtils.getPrivateAgreeUrl()) ? "https://protocol.example/app/103/protocol-1009.html" :SpUtils.getPrivateAgreeUrl();
        String privateRule1Name = "《用户协议》";
        String privateRule2Name = "《隐私协议》";
        final int PRIVACY_OFFSETY = 200;
        // The check boxes, back icon, logo, button background and page background are given as
        // resource names in strings. The compiler therefore does not check that those resources
        // exist. "#00000000" makes the nav bar fully transparent.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(privateRule1Name, privateRule1Url)
                .setAppPrivacyTwo(privateRule2Name, privateRule2Url)
                .setAppPrivacyColor(Color.parseColor("#333333"), Color.parseColor("#FE4B05")) // 协议默认文字颜色, 协议链接颜色
                .setPrivacyOffsetY(PRIVACY_OFFSETY)
                .setCheckedImgPath("one_key_check_box_true")
                .setUncheckedImgPath("one_key_check_box_false")
                .setSloganHidden(true)
                .setLogBtnToastHidden(true)
                .setNavColor(Color.parseColor("#00000000"))
                .setStatusBarColor(Color.parseColor("#FFFFFF"))
                .setWebViewStatusBarColor(Color.parseColor("#FFFFFF"))
                .setWebNavColor(Color.parseColor("#FFFFFF"))
                .setWebNavTextColor(Color.parseColor("#FFFFFF"))
                .setNavReturnImgPath("icon_close")
                .setNavReturnImgWidth(36)
                .setNavReturnImgHeight(36)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setLogoImgPath("ic_logo_login")
                .setLogoOffsetY(20)
                .setNumberSizeDp(24)  //手机号元素大小
                .setNumFieldOffsetY(140)  //手机号位置
                .setLogBtnBackgroundPath("one_key_login_btn_bg")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnOffsetY(260)
                .setSwitchAccText("其它手机号登录")
                .setSwitchAccTextSizeDp(16)
                .setSwitchAccTextColor(Color.parseColor("#FE4B05"))
                .setSwitchOffsetY(340)
                .setLightColor(true)
                .setWebNavTextSizeDp(20)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_white")
                .setScreenOrientation(screenOrientationCode)
                .create());
    }
}
