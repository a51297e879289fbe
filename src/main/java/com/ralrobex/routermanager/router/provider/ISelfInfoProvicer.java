/*
 * ARouter provider contract with one void, argument-free self user-info request.
 */
package com.ralrobex.routermanager.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISelfInfoProvicer extends IProvider {
    public void getSelfUserInfo();
}
