/*
 * Lazy-loading base that calls lazyLoadData on the first onResume after each view creation;
 * onDestroyView re-arms it, so a rebuilt view loads again. It also offers status bar light and
 * dark toggling and maps a like-style string to a number.
 */
package com.ralrobex.common.base;

import android.util.Log;

import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.calnolor.wheat.ability.tools.StringUtils;

/**
 * <p>
 * 包含懒加载的Fragment的基类，当用户可见的时候才加载数据。
 */
public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * 控制是否需要懒加载
     */
    protected boolean isFirstLoad = true;
    /**
     * 页面ID
     */
    public String mPageId;
    public String channelTime = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("BaseLazyFragment", getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-armed so the next view creation triggers one more load.
        isFirstLoad = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only after the load call returns.
        if (isFirstLoad) {
            lazyLoadData();
            isFirstLoad = false;
        }
    }

    /**
     * 懒加载，仅当用户可见切view初始化结束后才会执行
     */
    protected abstract void lazyLoadData();

    public void changePhoneStatusBarWhiteOrBlack(boolean isWhite) {
        if (isWhite) {
            // A true value picks the light full-screen style; false picks the dark one.
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
        }
    }

    /**
     * "candle" maps to 3; null, blank or any other string maps to 1.
     */
    protected int convertLikeStyle(String styleType) {
        if (StringUtils.isBlank(styleType)) {
            return 1;
        }
        if ("candle".equals(styleType)) {
            return 3;
        } else {
            return 1;
        }
    }

    public String getmPageId() {
        return mPageId;
    }
}
