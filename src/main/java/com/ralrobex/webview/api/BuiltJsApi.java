/*
 * Defines string keys for options that configure an H5 page: title, URL, toolbar and back
 * behaviour, pull-to-refresh, loading indicators, progress bar, default title, option menu and
 * scroll bar.
 */
package com.ralrobex.webview.api;

/**
 * The class is abstract but has no abstract members, so it is never instantiated and its keys are
 * read statically.
 */
public abstract class BuiltJsApi {

    public static final String READTITLE = "readTitle";
    public static final String URL = "url";

    public static final String TOOLBARMENU = "toolbarMenu";
    public static final String BACKBEHAVIOR = "backBehavior";
    public static final String BIZSCENARIO = "bizScenario";
    public static final String BACKGROUNDCOLOR = "backgroundColor";



    // 下拉刷新相关参数
    public static final String PULLREFRESH = "pullRefresh";
    public static final String CANPULLDOWN = "canPullDown";
    public static final String SHOWTITLELOADING  = "showTitleLoading";
    //加载地址相关显示的参数
    public static final String SHOWLOADING = "showLoading";
    public static final String SHOWDOMAIN = "showDomain";
    // 进度条
    public static final String SHOWPROGRESS = "showProgress";
    // 默认标题
    public static final String DEFAULTTITLE = "defaultTitle";

    public static final String SHOWOPTIONMENU = "showOptionMenu";

    // 滚动条
    public static final String ENABLESCROLLBAR = "enableScrollBar";

}
