/*
 * Makes the login module reachable through the router at the login-service path, and answers
 * requests for the login account with the user token stored through SpUtils.
 */
package com.ralrobex.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;
import android.content.Context;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.routermanager.router.provider.ILoginProvider;

@Route(path = RouterServiceConstants.PATH_MODULE_LOGIN_SERVICE)
public class LoginProviderImpl implements ILoginProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getLoginStaticAccount() {
        return SpUtils.getUserToken();
    }
}
