/*
 * Collects the method names that page JavaScript uses to call native bridge handlers, covering
 * login and token refresh, sharing, payment binding, page closing and unit conversion.
 */
package com.ralrobex.webview.api;

/**
 * Only the string values matter to callers, and they are case-sensitive: JSCALL_ALIPAYBIND holds
 * "jsCall_AlipayBind" while JSCALL_ALIPAYOPENAUTHSCHEME holds "jsCall_aliPayOpenAuthScheme", so
 * each must be used exactly as written. JSCALL_APPSHARE and JSCALL_OPEN_APPSHARE carry the same
 * comment yet are two separate names.
 */
public class ApiName {

    /**
     * The private constructor keeps the class a constant holder that cannot be instantiated.
     */
    private ApiName(){}


    /************ Ali JavaScript Bridge **************/

    // 获取App登录授权信息
    public static final String JSCALL_GETAPPLOGINAUTHINFO = "jsCall_getAppLoginAuthInfo";

    // 刷新登录令牌
    public static final String JSCALL_REFRESHTOKEN = "jsCall_refreshToken";

    /**
     * 支付宝绑定
     */
    public static final String JSCALL_ALIPAYBIND = "jsCall_AlipayBind";


    /**
     * 设置H5页面title使用
     */
    public static final String JSCALL_SETH5PAGE_TITLE = "jsCall_setH5PageTitle";

    /**
     * 保存图片到相册
     */
    public static final String JSCALL_SAVEPHOTO = "jsCall_savePhoto";

    /**
     * 获取App公共信息
     */
    public static final String JSCALL_GETAPPPUBLICINFO = "jsCall_getAppPublicInfo";

    /**
     * 一键登录
     */
    public static final String JSCALL_ONEKEYLOGIN = "jsCall_oneKeyLogin";

    /**
     * 支付宝授权登录
     */
    public static final String JSCALL_ALIPAYOPENAUTHSCHEME = "jsCall_aliPayOpenAuthScheme";

    /**
     * App内跳转链接
     */
    public static final String JSCALL_APPINNERLINKMETHOD = "jsCall_appInnerLinkMethod";

    /**
     * App分享
     */
    public static final String JSCALL_APPSHARE = "jsCall_appShare";

    /**
     * App分享
     */
    public static final String JSCALL_OPEN_APPSHARE = "jsCall_openAppShare";

    /**
     * 接收H5数据
     */
    public static final String JSCALL_RECEIVEH5DATA = "jsCall_receiveH5Data";

    /**
     * 埋点接口
     */
    public static final String JSCALL_H5TRACKINGEVENT = "jsCall_h5TrackingEvent";

    /**
     * 跳转意见反馈页
     */
    public static final String JSCALL_JUMPFEEDBACK = "jsCall_jumpFeedBack";

    /**
     * 当前页面操作
     */
    public static final String JSCALL_CURRENTPAGEOPERATE = "jsCall_currentPageOperate";

    /**
     * 关闭H5页面
     */
    public static final String JSCALL_CLOSEH5PAGE = "jsCall_closeH5Page";

    /**
     * 关闭WebView
     */
    public static final String JSCALL_CLOSEWEBVIEW = "jsCall_closeWebView";

    /**
     * 用户信息支付宝绑定
     */
    public static final String JSCALL_USERINFOALIPAYBIND = "jsCall_userInfoAlipayBind";

    /**
     * 跳转收银台
     */
    public static final String JSCALL_SHOW_CASHIER_DESK = "jsCall_showCashierDesk";

    /**
     * dp转px
     */
    public static final String JSCALL_DPTOPX = "jsCall_dpToPx";

}
