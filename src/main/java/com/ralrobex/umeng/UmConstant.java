/*
 * Holds the app keys, IDs and secrets for the social, analytics and push SDKs; UmSdkHelper reads
 * the Umeng key and push secret, the WeChat app ID and the Xiaomi and OPPO credentials. It is
 * abstract and has only static constants, so it is never instantiated.
 */
package com.ralrobex.umeng;

public abstract class UmConstant {
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    public static final String UMAPP_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    //小米
    public static final String  XIAOMI_APPID = "YOUR_XIAOMI_APPID";
    public static final String  XIAOMI_APPKEY = "YOUR_XIAOMI_APPKEY";

    //oppo
    public static final String  OPPO_APPKEY = "YOUR_OPPO_APPKEY";
    public static final String  OPPO_APPSECRET = "YOUR_OPPO_APPSECRET";

}
