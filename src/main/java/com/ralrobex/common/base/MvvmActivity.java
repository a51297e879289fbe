/*
 * Base activity that runs a fixed order in onCreate: perCreate before the framework's onCreate,
 * then setContentView with getLayoutId, then initView, initData, initViewModel and afterCreate, so
 * initView and initData run before initViewModel. When a saved state is present, it instead starts
 * the welcome screen through ProcessUtils and kills its own process.
 */
package com.ralrobex.common.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ralrobex.common.ProcessUtils;
import com.calnolor.wheat.ability.component.security.SafeFragmentActivity;
import com.calnolor.wheat.ability.tools.Logger;

public abstract class MvvmActivity extends SafeFragmentActivity {
    /**
     * Read at the start of onCreate, so a subclass must set it in a field initializer or
     * constructor; when it is true, only the framework onCreate runs.
     */
    public boolean unMvvm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // 从保存的状态重建时，重新启动欢迎页并结束当前进程
            super.onCreate(savedInstanceState);
            ProcessUtils.startWelcomeActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if (unMvvm) {
                super.onCreate(savedInstanceState);
            } else {
                perCreate();
                super.onCreate(savedInstanceState);

                setContentView(getLayoutId());
                initView();
                initData();
                initViewModel();
                afterCreate();
            }
        }
    }

    protected void perCreate() {
        Logger.i(getTag(), "perCreate onCreate begin ...");
    }

    protected void afterCreate() {
        Logger.i(getTag(), "afterCreate onCreate end ...");
    }

    protected abstract void initViewModel();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract String getTag();

    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }
}
