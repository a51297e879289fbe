/*
 * Base view model for list screens that signals the UI through the onNetLoadEvent LiveData to
 * close a dialog, show a failure or stop paging. It lazily owns one BaseDataFetcher for triggering
 * integral and hands it the listener from observeUserTouchOffIntegralListener, so that listener
 * must be registered before touchOffIntegral or the fetcher receives null.
 */
package com.ralrobex.common;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.network.NetworkUtils;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

public class UIViewModel extends BaseViewModel {

    protected Activity mActivity;
    public boolean isFirstLoad = true;
    public boolean isFirstRequest = true;
    /**
     * Defaults to 20. The constructor reads it back through getPageCount, so a subclass that
     * overrides that method sets the page size.
     */
    private int pageCount = 20;

    /**
     * 接口请求, 用于异步更新界面
     */
    private MutableLiveData<ListDisplayType> onNetLoadEvent = new MutableLiveData<>();

    public UIViewModel() {
        pageCount = getPageCount();
    }


    public MutableLiveData<ListDisplayType> getOnNetLoadEvent() {
        return onNetLoadEvent;
    }


    public int getPageCount() {
        return pageCount;
    }


    /**
     * Posts NO_MORE_DATA when the page just received is short. With pageCount 20, a size of 12
     * posts it and a size of 20 posts nothing.
     */
    public void resizePage(int size) {
        if (size < pageCount) {
            if (onNetLoadEvent != null) {
                onNetLoadEvent.setValue(ListDisplayType.NO_MORE_DATA);
            }
        }
    }


    private IUserTouchOffIntegralListener iUserTouchOffIntegralListener;

    /**
     * The first call creates the field through observe, bound to owner. Later calls pass the
     * existing field to observeRepeat instead of replacing it.
     */
    public void observeUserTouchOffIntegralListener(LifecycleOwner owner, IUserTouchOffIntegralListener listener) {
        if (iUserTouchOffIntegralListener == null) {
            iUserTouchOffIntegralListener = observe(owner, listener, IUserTouchOffIntegralListener.class);
        } else {
            observeRepeat(owner, listener, iUserTouchOffIntegralListener);
        }
    }


    private BaseDataFetcher integralFetcher;

    /**
     * 触发积分
     */
    public void touchOffIntegral(int energy) {
        touchOffIntegral(null, energy);
    }

    /**
     * The listener is set again on every call, so a listener registered after the fetcher was
     * built still reaches it.
     */
    public void touchOffIntegral(String source, int energy) {
        if (integralFetcher == null) {
            integralFetcher = new BaseDataFetcher();
        }
        integralFetcher.setTouchOffIntegralListener(iUserTouchOffIntegralListener);
        integralFetcher.touchOffIntegral(source, energy);
    }

    /**
     * On the first request the UI gets CLOSE_DIALOG and then ON_FAILED, in that order. After that,
     * the error goes to NetworkUtils.onFailed and only CLOSE_DIALOG is posted.
     */
    public void requestError(int code, String message) {
        if (!isFirstRequest) {
            NetworkUtils.onFailed(mActivity, code, message);
            onNetLoadEvent.setValue(ListDisplayType.CLOSE_DIALOG);
        } else {
            onNetLoadEvent.setValue(ListDisplayType.CLOSE_DIALOG);
            onNetLoadEvent.setValue(ListDisplayType.ON_FAILED);
        }
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }


    public enum ListDisplayType {
        NO_MORE_DATA,
        CLOSE_DIALOG,
        ON_FAILED
    }
}
