/*
 * Contract for the login steps that follow one-key login: signUser and goPhoneLogin (given a
 * token) each have a matching success method that takes the returned data along with the same
 * OneKeyLoginCallBack.
 */
package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.entity.LoginDataBean;
import com.ralrobex.entity.response.LoginUserData;

public interface IUserInfoFetcher {

    void signUser(OneKeyLoginCallBack oneKeyLoginCallBack);

    void signUserSuccessSuccess(LoginUserData data, OneKeyLoginCallBack oneKeyLoginCallBack);

    //执行手机号登录逻辑
    void goPhoneLogin(String mToken, OneKeyLoginCallBack oneKeyLoginCallBack);

    void goPhoneLoginSuccess(LoginDataBean bodyBean, OneKeyLoginCallBack oneKeyLoginCallBack);

}
