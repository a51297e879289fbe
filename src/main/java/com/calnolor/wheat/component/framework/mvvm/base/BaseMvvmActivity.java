/*
 * Fixes the onCreate order for MVVM activities: perCreate runs, then the platform onCreate, then
 * the layout is set. After that, subclass hooks build views, load data and attach view models, and
 * afterCreate runs last. getViewModel fetches view models scoped to this activity.
 */
package com.calnolor.wheat.component.framework.mvvm.base;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calnolor.wheat.ability.component.security.SafeFragmentActivity;
import com.calnolor.wheat.ability.tools.Logger;

/**
 * <pre>
 *     描述   : Activity Mvvm基类
 * </pre>
 */
public abstract class BaseMvvmActivity extends SafeFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the activity isn't yet set up and the layout is not
        // inflated.
        perCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views are initialized before data and view models, so initData and initViewModel can
        // rely on them existing.
        initView();
        initData();
        initViewModel();
        afterCreate();
    }

    /**
     * oncreate之前的操作
     */
    protected void perCreate() {
        Logger.i(getTag(), "perCreate onCreate begin ...");
    }

    /**
     * oncreate之后的操作
     */
    protected void afterCreate() {
        Logger.i(getTag(), "afterCreate onCreate end ...");
    }

    protected abstract String getTag();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initViewModel();

    protected  <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        // Scoped to this activity, so repeated calls with the same class return the same instance
        // while the activity's store lives.
        return new ViewModelProvider(this).get(modelClass);
    }
}
