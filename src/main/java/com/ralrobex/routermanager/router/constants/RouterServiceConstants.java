package com.ralrobex.routermanager.router.constants;

/**
 * ali路由服务类数据
 */
public class RouterServiceConstants {
    // 其他一些需要自定义服务在此类中定义

    /***********************    module *****************/

    // module 登录
    public final static String PATH_MODULE_LOGIN_SERVICE = "/login/LoginProviderImpl";

    //选择切换流
    public final static String PATH_MODULE_LIVE_SERVICE = "/aliLive/LiveProviderImpl";

    //上报实现类
    public final static String PATH_MODULE_LIVE_REPORT = "/report/ReportProviderImpl";

    //JS交互实现类
    public final static String PATH_MODULE_JS = "/js/JsProviderImpl";

    //ali启动任务
    public final static String PATH_MODULE_START_TASK = "/start/StartTaskProviderImpl";

    //获取个人信息
    public final static String PATH_MODULE_SELFINFO = "/person/SelfInfoProvicerImpl";

    //更新头像
    public final static String PATH_MODULE_UPDATE_HEAD = "/person/UserInfoProviderImpl";

}
