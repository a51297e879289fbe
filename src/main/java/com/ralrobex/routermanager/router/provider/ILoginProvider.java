/*
 * ARouter provider contract exposing a single account string getter.
 */
package com.ralrobex.routermanager.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILoginProvider extends IProvider {
    public String getLoginStaticAccount();
}
