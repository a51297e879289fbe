/*
 * Static entry point to the MPNebula H5 container for the rest of the app. initH5Container
 * installs the UA provider, the MyJsApiPlugin JS APIs and the H5JsApiPermissionProviderImpl
 * singleton. That singleton also holds the two host whitelists that the addWhiteList methods fill:
 * one for JS calls and one for opening pages. startUrl and both startCommonH5Url variants check
 * the url's host against the open whitelist. An allowed page opens in the container, or in
 * AppH5Activity when the url asks for landscape; any other url goes to H5BlockedActivity.
 * startCommonH5Url installs a new CustomH5ViewImpl as the custom view provider before each open,
 * carrying that call's title and share settings.
 */
package com.ralrobex.webview.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5JSApiPermissionProvider;
import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.configservice.adapter.api.MPConfigService;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.webview.R;
import com.ralrobex.webview.impl.H5JsApiPermissionProviderImpl;
import com.ralrobex.webview.impl.H5UaProviderImpl;
import com.ralrobex.webview.impl.MyJsApiPlugin;
import com.ralrobex.webview.ui.AppH5Activity;
import com.ralrobex.webview.ui.H5BlockedActivity;
import com.ralrobex.webview.view.CustomH5ViewImpl;
import com.ralrobex.webview.view.ShareCallBack;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;
import java.util.Map;

public class H5ContainerUtils {

    /**
     * Only static members; no instances.
     */
    private H5ContainerUtils(){

    }

    /**
     * 设置UA
     */
    public static void setUa() {

        // Supplies the container's user agent through H5UaProviderImpl.
        MPNebula.setUa(new H5UaProviderImpl());

    }
    /**
     *  代替系统的startUrl方法，增加域名白名单验证
     * @param url
     * @param bd
     */
    public static void startUrl(String url, Bundle bd){
        if(H5JsApiPermissionProviderImpl.getInstance().isAppWhiteHostForOpen(url == null ? null : Uri.parse(url).getHost())) {
            openUrl(url,bd);
        } else {
            openBlockedUrl(url);
        }
    }

    /**
     * Applies the same direction rule as AppH5Activity.needFullScreen. Only "landscape" starts
     * AppH5Activity, which reads the bundle back from APP_H5_BUNDLE; every other case opens
     * through MPNebula.startUrl.
     */
    private static void openUrl(String h5Url,Bundle bundle) {

        Map<String, String> mapUrl = StrUtils.getUrlParams(h5Url);
        if (mapUrl != null
                && mapUrl.size() > 0) {
            String direction = mapUrl.get("direction");
            if ("landscape".equals(direction)) {//横屏
                // Uses the application context so callers need not hold an Activity.
                Intent intent = new Intent(AppContext.getContext(), AppH5Activity.class);
                intent.putExtra(AppH5Activity.APP_H5_BUNDLE,bundle);
                //非activity环境context里直接startActivity()，必须添加此行
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            } else {
                MPNebula.startUrl(h5Url, bundle);
            }
        } else {
            MPNebula.startUrl(h5Url, bundle);
        }

    }

    private static void openBlockedUrl(String url) {
        // H5BlockedActivity receives the rejected url under the extra "block_h5_url".
        Intent intent = new Intent(AppContext.getContext(), H5BlockedActivity.class);
        intent.putExtra("block_h5_url", url);
        //非activity环境context里直接startActivity()，必须添加此行
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * 打开内部小程序
     * @param appId
     */
    public static void startApp(String appId){
        MPNebula.startApp(appId);
    }

    /**
     * 打开内部小程序
     * @param appId
     * @param bundle
     */
    public static void startApp(String appId, Bundle bundle){
        MPNebula.startApp(appId,bundle);
    }

    /**
     * 创建View 或者加载离线原生页面
     * @param activity
     * @param params
     * @return
     */
    public static View getH5View(Activity activity, Bundle params) {
        // Synchronous form; getH5ViewAsync below delivers the page through the listener instead.
        return MPNebula.getH5View(activity, params);
    }

    /**
     * 创建View 异步或者加载离线原生页面
     * @param activity
     * @param params
     * @param h5PageReadyListener
     */
    public static void getH5ViewAsync(Activity activity, Bundle params, H5PageReadyListener h5PageReadyListener) {
        MPNebula.getH5ViewAsync(activity, params,h5PageReadyListener);
    }

    /**
     * 获取config值
     * @param key
     * @return
     */
    public static String getConfig(String key){
        // Reads a value by key from MPConfigService.
        return MPConfigService.getConfig(key);
    }

    /**
     * 自定义viewProvider
     * @param h5ViewProvider
     */
    public static void setCustomViewProvider(H5ViewProvider h5ViewProvider) {
        // The replace-resource provider, which returns the fixed name from getReplaceResourceName,
        // is registered again on every call, just before the view provider is set.
        H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(),
                (H5ReplaceResourceProvider) () -> H5ContainerUtils.getReplaceResourceName());
        MPNebula.setCustomViewProvider(h5ViewProvider);
    }
    /**
     * 注册自定义 h5Plugin
     */
    public static void registerCustomJsapi() {

        // Registers MyJsApiPlugin under the "page" scope with the action names from
        // MyJsApiPlugin.getAPIS().
        MPNebula.registerH5Plugin(MyJsApiPlugin.class.getName(),
                "", "page", MyJsApiPlugin.getAPIS());

    }

    /**
     * native 调用h5方法无返回值
     * @param funcName
     * @param param
     */
    public static void nativeUseH5(String funcName, JSONObject param,H5CallBack callBack){
        // Only the topmost H5 page receives the call. When there is none, nothing is sent and
        // callBack never runs. param may be null, as refreshRaffleTask passes it.
        H5Service m5Service = getH5Service();
        H5Page h5Page = m5Service.getTopH5Page();
        if(h5Page!=null){
            h5Page.getBridge().sendDataWarpToWeb(funcName, param, callBack);
        }

    }

    /**
     * 获取H5Service
     * @return
     */
    public static H5Service getH5Service() {
        H5Service m5Service = H5ServiceUtils.getH5Service();

        return m5Service;
    }

    /**
     *
     * @param url
     * H5 页面url
     * @param title
     * 页面标题
     * @param showShareBtn
     * 是否显示分享按钮
     */
    public static void startCommonH5Url(String url, String title,boolean showShareBtn){
        // Each call replaces the custom view provider before opening, so the next page's title
        // view uses this title and share flag. The bundle asks for a progress bar, no scroll bar,
        // and the url, and goes through startUrl so the whitelist still applies.
        CustomH5ViewImpl viewProvider = new CustomH5ViewImpl(title, url, showShareBtn);
        H5ContainerUtils.setCustomViewProvider(viewProvider);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgress",true);
        bundle.putBoolean("enableScrollBar",false);
        bundle.putString("url", url);
        H5ContainerUtils.startUrl(url,bundle);
    }

    /**
     *
     * @param url
     * H5 页面url
     * @param title
     * 页面标题
     * @param showShareBtn
     * 是否显示分享按钮
     * @param contentId
     * 分享Id
     * @param shareCallBack
     * 分享回调
     */
    public static void startCommonH5Url(String url, String title, boolean showShareBtn,String contentId, ShareCallBack shareCallBack){
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        // An empty or null title falls back to R.string.h5_title_str, and that one value serves
        // both the title bar and the shared title.
        String h5Title = TextUtils.isEmpty(title)?AppContext.getContext().getString(R.string.h5_title_str):title;
        shareInfoBean.setTitle(h5Title);
        // The share payload carries an empty description and image; only title, url and contentId
        // are filled.
        shareInfoBean.setDescription("");
        shareInfoBean.setImageUrl("");
        shareInfoBean.setWebpageUrl(url);
        shareInfoBean.setContentId(contentId);
        CustomH5ViewImpl viewProvider = new CustomH5ViewImpl(h5Title, url, showShareBtn,shareInfoBean,shareCallBack);
        H5ContainerUtils.setCustomViewProvider(viewProvider);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showProgress",true);
        bundle.putBoolean("enableScrollBar",false);
        bundle.putString("url", url);
        H5ContainerUtils.startUrl(url,bundle);
    }

    /**
     * 初始化H5Container
     */
    public static void initH5Container(){
        H5ContainerUtils.setUa();
        H5ContainerUtils.registerCustomJsapi();
        // The instance registered here is the same singleton that startUrl and the addWhiteList
        // methods use, so hosts added later still reach it.
        H5Utils.setProvider(H5JSApiPermissionProvider.class.getName(), H5JsApiPermissionProviderImpl.getInstance());
    }

    /**
     * 添加支持js调用的白名单
     * @param host
     */
    public static void addWhiteListUrlForJs(String host) {
        // Adds one host to the JS-call whitelist of the shared permission singleton.
        H5JsApiPermissionProviderImpl.getInstance().addWhiteListUrlForJs(host);
    }

    /**
     * 添加支持js调用的白名单
     * @param hosts
     */
    public static void addWhiteListUrlForJs(List<String> hosts){
        H5JsApiPermissionProviderImpl.getInstance().addWhiteListUrlForJs(hosts);
    }


    /**
     *  支持 startUrl 方法打开
     *
     * @param host
     */
    public static void addWhiteListForOpen(String host) {
        // Hosts added here decide whether startUrl opens a url or shows the blocked page.
        H5JsApiPermissionProviderImpl.getInstance().addWhiteListUrlForOpen(host);
    }

    /**
     *  支持 startUrl 方法打开
     *
     * @param hosts
     */
    public static void addWhiteListForOpen(List<String> hosts) {
        H5JsApiPermissionProviderImpl.getInstance().addWhiteListUrlForOpen(hosts);
    }
    /**
     * Fixed name handed to the H5ReplaceResourceProvider registered in setCustomViewProvider.
     */
    private static String getReplaceResourceName() {
        return "android-phone-wallet-nebula";
    }
}
