/*
 * ARouter provider contract of three startup hooks that each take a Context, named for the splash,
 * main and private stages.
 */
package com.ralrobex.routermanager.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IStartTaskProvider extends IProvider {
    public void startTaskInSplash(Context context);

    public void startTaskInMain(Context context);

    public void startPrivate(Context context);
}
