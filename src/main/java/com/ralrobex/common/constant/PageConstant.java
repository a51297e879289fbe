/*
 * Lists fully qualified activity class names as strings, for use where a screen is referenced by
 * name rather than by class.
 */
package com.ralrobex.common.constant;

/**
 * 页面路径
 */
public interface PageConstant {
    String REGISTER_ACTIVITY = "com.ralrobex.login.register.RegisterActivity";

    String MODIFYCIPHER_ACTIVITY = "com.ralrobex.login.modifycipher.ModifyActivity";

    //首页
    String PAGE_APP_MAIN = "com.ralrobex.displayui.main.MainActivity";

    //搜索
    String SEARCH_ACTIVITY = "com.calnolor.peopledaily.ui.search.SearchActivity";
}
