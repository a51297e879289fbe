/*
 * ARouter provider contract with one hook that registers services using a Context.
 */
package com.ralrobex.routermanager.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ILiveProvider extends IProvider {
    void registerServices(Context context);
}
