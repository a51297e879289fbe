/*
 * Int codes, implicitly public static final, naming the page that opened the forgotten-password
 * flow.
 */
package com.ralrobex.common.bean;

public interface ForgetCipherTypeBean {

    /**
     * 从登录页面
     */
    int FROM_LOGIN_PAGE = 1;
    /**
     * 从设置页面
     */
    int FROM_SET_PAGE = 2;

    /**
     * 从修改密码页面
     */
    int FROM_MODIFY_PASSWORD_PAGE = 3;
}
