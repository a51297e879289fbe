package com.ralrobex.login;

import android.content.Context;

import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.routermanager.router.provider.ILoginProvider;

public class LoginProviderImpl implements ILoginProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getLoginStaticAccount() {
        // The stored user token is returned as the static login account.
        return SpUtils.getUserToken();
    }
}
