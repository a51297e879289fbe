/*
 * Base for overlay containers that inflate their own layout once and attach it to a host
 * FrameLayout. The first show attaches the view and sets isInit. hide, and onScrolled after a
 * show, detach it and clear isInit, so the next show attaches it again.
 */
package com.zallemex.cn.commonlive.iml;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.common.utils.UiUtils;

/**
 * 直播间所有成员的基类
 */
public abstract class IContainsImpl {
    protected View rootView;
    protected Activity activity;
    protected FrameLayout baseFragment;
    protected boolean isInit = false;

    //构造方法
    public IContainsImpl(Activity activity, FrameLayout baseFragment) {
        this.activity = activity;
        this.baseFragment = baseFragment;
        // getLayoutId runs here before subclass fields are assigned, so it must return a constant.
        rootView = activity.getLayoutInflater().inflate(getLayoutId(), null);
    }

    public void onScrolled() {
        if (!isInit) {
            return;
        }
        hide();
    }


    protected abstract int getLayoutId();

    public void show(Object params) {
        if (!isInit) {
            //第一次加载
            baseFragment.addView(rootView);
            isInit = true;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        try {
            isInit = false;
            UiUtils.removeViewFormParent(rootView);
        } catch (Exception e) {

        }
    }

    public void updateParams(Object params) {

    }
}
