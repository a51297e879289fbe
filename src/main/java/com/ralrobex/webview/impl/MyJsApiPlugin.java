/*
 * Bridges H5 page calls to native code. onPrepare subscribes to every action from getAPIS(), and
 * handleEvent dispatches each incoming action to a helper that reads its JSON params and answers
 * through H5BridgeContext. Actions in PROVIDER_APIS depend on the routed IJSProvicer and are
 * rejected up front when none is registered. Some actions reply at once with sendSuccess or
 * sendBridgeResult, while provider callbacks reply later when the native flow finishes. Page
 * chrome actions go to the CustomH5ViewImpl installed as MPNebula's custom view provider and are
 * skipped when another provider is installed.
 */
package com.ralrobex.webview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5StatusBarUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.interceptor.TokenInterceptor;
import com.ralrobex.network.refreshtoken.IRefreshTokenForJsCallBack;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.routermanager.router.provider.IJSProvicer;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.ralrobex.webview.api.ApiName;
import com.ralrobex.webview.view.CustomH5ViewImpl;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * H5 页面调用原生能力的 JsApi 插件
 *
 * H5ContainerUtils.registerCustomJsapi 以 page 作用域注册，getAPIS() 为其处理的全部 action；
 * 需要原生页面或 SDK 的能力交给 IJSProvicer（JsProviderImpl），结果经 H5BridgeContext 回传页面。
 */
public class MyJsApiPlugin extends H5SimplePlugin {

    private static final String TAG = "MyJsApiPlugin";

    /**
     * 本插件处理的全部 action
     */
    public static String[] getAPIS() {
        // A new array is built on each call. An action added here without a matching case in
        // handleEvent falls to the default branch and returns false.
        return new String[]{
                ApiName.JSCALL_GETAPPLOGINAUTHINFO,
                ApiName.JSCALL_REFRESHTOKEN,
                ApiName.JSCALL_ALIPAYBIND,
                ApiName.JSCALL_SETH5PAGE_TITLE,
                ApiName.JSCALL_SAVEPHOTO,
                ApiName.JSCALL_GETAPPPUBLICINFO,
                ApiName.JSCALL_ONEKEYLOGIN,
                ApiName.JSCALL_ALIPAYOPENAUTHSCHEME,
                ApiName.JSCALL_APPINNERLINKMETHOD,
                ApiName.JSCALL_APPSHARE,
                ApiName.JSCALL_OPEN_APPSHARE,
                ApiName.JSCALL_RECEIVEH5DATA,
                ApiName.JSCALL_H5TRACKINGEVENT,
                ApiName.JSCALL_JUMPFEEDBACK,
                ApiName.JSCALL_CURRENTPAGEOPERATE,
                ApiName.JSCALL_CLOSEH5PAGE,
                ApiName.JSCALL_CLOSEWEBVIEW,
                ApiName.JSCALL_USERINFOALIPAYBIND,
                ApiName.JSCALL_SHOW_CASHIER_DESK,
                ApiName.JSCALL_DPTOPX,
        };
    }

    /**
     * 需要 IJSProvicer 的 action
     */
    private static final List<String> PROVIDER_APIS = Arrays.asList(
            ApiName.JSCALL_SAVEPHOTO,
            ApiName.JSCALL_GETAPPPUBLICINFO,
            ApiName.JSCALL_ONEKEYLOGIN,
            ApiName.JSCALL_ALIPAYOPENAUTHSCHEME,
            ApiName.JSCALL_ALIPAYBIND,
            ApiName.JSCALL_USERINFOALIPAYBIND,
            ApiName.JSCALL_APPINNERLINKMETHOD,
            ApiName.JSCALL_APPSHARE,
            ApiName.JSCALL_RECEIVEH5DATA,
            ApiName.JSCALL_JUMPFEEDBACK,
            ApiName.JSCALL_SHOW_CASHIER_DESK);

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        for (String api : getAPIS()) {
            filter.addAction(api);
        }
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        JSONObject param = event.getParam();
        // Checked before the switch, so each provider-dependent case below and getPublicInfo can
        // call jsProvider() without its own null check.
        if (PROVIDER_APIS.contains(action) && jsProvider() == null) {
            // 原生能力服务未注册（路由表缺失）时告知页面失败
            context.sendError(event, H5Event.Error.UNKNOWN_ERROR);
            return true;
        }
        // Handled cases return true. The reply goes out either immediately or from the provider's
        // callback.
        switch (action) {
            case ApiName.JSCALL_GETAPPLOGINAUTHINFO:
                context.sendBridgeResult(getLoginAuthInfo());
                return true;
            case ApiName.JSCALL_REFRESHTOKEN:
                refreshToken(context);
                return true;
            case ApiName.JSCALL_SETH5PAGE_TITLE:
                // A missing title is passed on as null, and success is sent even when no
                // CustomH5ViewImpl is installed.
                setPageTitle(param.getString("title"));
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_SAVEPHOTO:
                savePhoto(event, param, context);
                return true;
            case ApiName.JSCALL_GETAPPPUBLICINFO:
                context.sendBridgeResult(getPublicInfo(event.getActivity()));
                return true;
            case ApiName.JSCALL_ONEKEYLOGIN:
                jsProvider().oneKeyLogin();
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_ALIPAYOPENAUTHSCHEME:
                // Every entry of data is turned into a string with String.valueOf, so numbers and
                // nested objects reach the page as text; a key named code or msg in data
                // overwrites those two fields.
                jsProvider().openAuthScheme((code, msg, data) -> {
                    JSONObject result = new JSONObject();
                    result.put("code", code);
                    result.put("msg", msg);
                    if (data != null) {
                        for (String key : data.keySet()) {
                            result.put(key, String.valueOf(data.get(key)));
                        }
                    }
                    context.sendBridgeResult(result);
                });
                return true;
            case ApiName.JSCALL_ALIPAYBIND:
                // 支付宝授权并绑定：授权码交给服务端绑定
                jsProvider().userInfoAlipayAuth(param.getString("scope"), response -> context.sendBridgeResult((JSONObject) JSONObject.toJSON(response)));
                return true;
            case ApiName.JSCALL_USERINFOALIPAYBIND:
                jsProvider().userInfoAlipayBind(response -> context.sendBridgeResult((JSONObject) JSONObject.toJSON(response)));
                return true;
            case ApiName.JSCALL_APPINNERLINKMETHOD:
                jsProvider().jump(param.getString("url"), param.getString("title"));
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_APPSHARE:
                share(event.getActivity(), param, context);
                return true;
            case ApiName.JSCALL_OPEN_APPSHARE:
                setShareInfo(param);
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_RECEIVEH5DATA:
                // 页面数据交给发布视频流程，返回是否已处理
                context.sendBridgeResult("result", jsProvider().publishVideo(param.toJSONString()));
                return true;
            case ApiName.JSCALL_H5TRACKINGEVENT:
                trackEvent(event.getActivity(), param);
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_JUMPFEEDBACK:
                jsProvider().feedback(param.getString("content"));
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_CURRENTPAGEOPERATE:
                currentPageOperate(param);
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_CLOSEH5PAGE:
            // Both close actions share this path. Success is sent before closePage, while the page
            // still exists to receive it.
            case ApiName.JSCALL_CLOSEWEBVIEW:
                context.sendSuccess();
                closePage(event);
                return true;
            case ApiName.JSCALL_SHOW_CASHIER_DESK:
                // getFloatValue yields 0 for a missing amount, and orderNo and payMethod are
                // passed as read, possibly null.
                jsProvider().showCashierDesk(event.getActivity(), param.getString("orderNo"),
                        param.getFloatValue("amount"), param.getString("payMethod"));
                context.sendSuccess();
                return true;
            case ApiName.JSCALL_DPTOPX:
                // A missing dp reads as 0, and 0 × density + 0.5 truncates to 0 px.
                context.sendBridgeResult("px", dpToPx(param.getFloatValue("dp")));
                return true;
            // Returning false leaves the event unhandled by this plugin.
            default:
                return false;
        }
    }

    /**
     * Resolves the provider through the router on every call. It may be null, which handleEvent
     * guards against for PROVIDER_APIS actions.
     */
    private static IJSProvicer jsProvider() {
        return (IJSProvicer) WdRouterRule.getInstance().getProvider(IJSProvicer.class);
    }

    /**
     * 登录信息：未登录时 isLogin 为 false，其余字段为空
     */
    private static JSONObject getLoginAuthInfo() {
        JSONObject result = new JSONObject();
        String token = SpUtils.getUserToken();
        // Login state comes from the stored token alone, so a null or empty token means logged out
        // even if other user fields are stored.
        boolean isLogin = !TextUtils.isEmpty(token);
        result.put("isLogin", isLogin);
        result.put("token", isLogin ? token : "");
        result.put("userId", isLogin ? SpUtils.getUserId() : "");
        result.put("userName", isLogin ? SpUtils.getUserName() : "");
        result.put("creatorId", isLogin ? SpUtils.getCreatorId() : "");
        result.put("userType", isLogin ? SpUtils.getUserType() : 0);
        return result;
    }

    /**
     * Requests a token refresh and answers asynchronously. Success sends {token} and falls back to
     * the stored token when the callback gives no TokenBean; failure forwards the code and message
     * as a bridge error.
     */
    private static void refreshToken(final H5BridgeContext context) {
        new TokenInterceptor(AppContext.getContext()).getRefreshTokenForJs(new IRefreshTokenForJsCallBack() {
            @Override
            public void onSuccess(TokenBean tokenBean) {
                JSONObject result = new JSONObject();
                result.put("token", tokenBean == null ? SpUtils.getUserToken() : tokenBean.getJwtToken());
                context.sendBridgeResult(result);
            }

            @Override
            public void onFailed(int code, String message) {
                context.sendError(code, message);
            }
        });
    }

    private static void savePhoto(H5Event event, JSONObject param, final H5BridgeContext context) {
        H5Page page = event.getH5page();
        // The page host goes to the provider along with url and from. With no page or no URL it is
        // an empty string, and Uri.getHost can still return null for a URL without a host.
        String host = page == null || page.getUrl() == null ? "" : Uri.parse(page.getUrl()).getHost();
        // Each entry of the provider's result map is copied into the reply; a null map produces an
        // empty object.
        jsProvider().savePhoto(param.getString("url"), host, param.getString("from"), map -> {
            JSONObject result = new JSONObject();
            if (map != null) {
                for (Map.Entry<String, Object> e : map.entrySet()) {
                    result.put(e.getKey(), e.getValue());
                }
            }
            context.sendBridgeResult(result);
        });
    }

    private static JSONObject getPublicInfo(Activity activity) {
        // Without an activity, the application context is used so the info can still be built.
        Context context = activity != null ? activity : AppContext.getContext();
        JSONObject result = new JSONObject();
        String versionName = "";
        long versionCode = 0;
        // Any failure leaves versionName empty and versionCode 0, and the remaining fields are
        // still filled.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // 取不到版本信息时返回空值
        }
        result.put("platform", "android");
        result.put("osVersion", Build.VERSION.RELEASE);
        result.put("appVersion", versionName);
        result.put("versionCode", versionCode);
        result.put("channel", ChannelUtil.getChannelName(context));
        result.put("statusBarHeight", H5StatusBarUtils.getStatusBarHeight(context));
        // Needs the provider; handleEvent has already ensured it exists for this action.
        result.put("notchSize", jsProvider().getNotchSize());
        result.put("cityCode", SpUtils.getCityCode());
        result.put("districtCode", SpUtils.getDistrictCode());
        return result;
    }

    private static void share(Activity activity, JSONObject param, final H5BridgeContext context) {
        // fastjson maps the whole param object onto ShareInfoBean. The reply is sent only when the
        // provider calls back, with the chosen position as shareType.
        ShareInfoBean shareInfo = param.toJavaObject(ShareInfoBean.class);
        jsProvider().share(activity, shareInfo, (position, shareBean) -> {
            JSONObject result = new JSONObject();
            result.put("shareType", position);
            context.sendBridgeResult(result);
        });
    }

    private static CustomH5ViewImpl customView() {
        // Returns the custom view provider only when it is a CustomH5ViewImpl, otherwise null,
        // which callers treat as nothing to update.
        return MPNebula.getCustomViewProvider() instanceof CustomH5ViewImpl
                ? (CustomH5ViewImpl) MPNebula.getCustomViewProvider() : null;
    }

    private static void setPageTitle(String title) {
        CustomH5ViewImpl view = customView();
        if (view != null) {
            view.setH5PageTitle(title);
        }
    }

    private static void setShareInfo(JSONObject param) {
        CustomH5ViewImpl view = customView();
        if (view != null) {
            view.setShareInfo(param.toJavaObject(ShareInfoBean.class));
        }
    }

    /**
     * 当前页面操作：hideTitle 隐藏标题栏，showShare 显示或隐藏分享按钮
     */
    private static void currentPageOperate(JSONObject param) {
        CustomH5ViewImpl view = customView();
        if (view == null) {
            return;
        }
        // A missing hideTitle reads as false, so this can only hide the title, never show it.
        // showShare is applied only when the key is present, so omitting it keeps the button as it
        // is.
        if (param.getBooleanValue("hideTitle")) {
            view.hideH5PageTitle();
        }
        if (param.containsKey("showShare")) {
            view.showShareBtn(param.getBooleanValue("showShare"));
        }
    }

    private static void trackEvent(Activity activity, JSONObject param) {
        // When params is absent, an empty map is sent so doTrace always gets a map; pageId and
        // event are passed as read, possibly null.
        JSONObject data = param.getJSONObject("params");
        QuickTrackingUtils.getInstance().doTrace(activity != null ? activity : AppContext.getContext(),
                param.getString("pageId"), param.getString("event"),
                data == null ? new JSONObject() : data.getInnerMap());
    }

    private static void closePage(H5Event event) {
        // Prefers exiting through the H5 page; without one it finishes the host activity, and with
        // neither nothing happens.
        H5Page page = event.getH5page();
        if (page != null) {
            page.exitPage();
        } else if (event.getActivity() != null) {
            event.getActivity().finish();
        }
    }

    private static int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28. For negative dp the cast truncates toward zero instead.
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
