/*
 * Fronts channel page loading and video playback for the UI. Page and top-nav requests go to one
 * lazily created ChannelDataFetcherNews, whose callbacks reach InnerListener and are forwarded to
 * whichever listener is registered at that moment. Playback calls go to a PlayHelper built on the
 * first startPlay; before that, each play method does nothing or returns false. Each listener is
 * registered through observe on first use and through observeRepeat afterwards.
 */
package com.ralrobex.component.ui.channel.vm;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.ui.channel.model.ChannelDataFetcherNews;
import com.ralrobex.component.ui.channel.vm.helper.PlayHelper;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Map;

/**
 * 加载栏目相关组件的VM类
 */

public class ChannelViewModel extends UIViewModel {
    private static final String TAG = "ChannelViewModel";
    public static final String NAV_STORE_MAP_NAME = "main_top_nav";
    private ChannelDataFetcherNews mDataFetcher;
    private PlayHelper playHelper;

    /**
     * InnerListener reads these fields at callback time, so results that arrive while a field is
     * null are dropped.
     */
    private IChannelDataListener mDataListener;
    private IPageDataListener mPageDataListener;
    private IChannelPlayListener mPlayListener;

    public void observeChannelListener(LifecycleOwner owner, IChannelDataListener listener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, listener, IChannelDataListener.class);
        } else {
            observeRepeat(owner, listener, mDataListener);
        }
    }

    public void observePlayListener(LifecycleOwner owner, IChannelPlayListener listener) {
        if (mPlayListener == null) {
            mPlayListener = observe(owner, listener, IChannelPlayListener.class);
        } else {
            observeRepeat(owner, listener, mPlayListener);
        }
    }

    public void observePageDataListener(LifecycleOwner owner, IPageDataListener listener){
        if (mPageDataListener == null){
            mPageDataListener = observe(owner,listener,IPageDataListener.class);
        }else {
            observeRepeat(owner, listener, mPageDataListener);
        }
    }

    /**
     * An empty pageId reports failure code 1 to the data listener instead of fetching; otherwise
     * the shared fetcher is created if needed and every flag passes through unchanged.
     */
    public void getPageData(String pageId,boolean isRefreshPage,int adNum,boolean CacheFirst,boolean tofinish,boolean useXml,String channelPosition, boolean subString) {
        Logger.t(TAG).i("getPageData " + pageId);
        if (StringUtils.isEmpty(pageId)) {
            if (mDataListener != null) {
                mDataListener.onPageDataFailed(1, "pageId is empty.");
            }
            return;
        }
        if (mDataFetcher == null) {
            mDataFetcher = new ChannelDataFetcherNews(new InnerListener());
            Logger.t(TAG).i("ChannelDataFetcherNews " + pageId);
        }
        mDataFetcher.getPageData(pageId,isRefreshPage,adNum,CacheFirst,tofinish,useXml,channelPosition,subString);
    }

    /**
     * Only affects an existing fetcher, so it must follow getPageData or getNavData to have any
     * effect.
     */
    public void setPageGrag(){
        if (mDataFetcher != null){
            mDataFetcher.setPageGray(true);
        }
    }

    /**
     * Unlike getPageData, an empty pageId returns without any callback; otherwise it uses the same
     * fetcher as getPageData.
     */
    public void getNavData(String pageId,boolean isRefreshPage,boolean cacheFirst) {
        Logger.t(TAG).i("getNavData " + pageId);
        if (StringUtils.isEmpty(pageId)){
            return;
        }
        if (mDataFetcher == null){
            mDataFetcher = new ChannelDataFetcherNews(new InnerListener());
        }
        mDataFetcher.getPageTopNavData(pageId,isRefreshPage,cacheFirst);
    }

    /**
     * Cancels pending fetches and releases playback; each step is skipped if its object was never
     * created.
     */
    public void release() {
        if (mDataFetcher != null) {
            mDataFetcher.cancel();
        }
        if (playHelper != null) {
            playHelper.releasePlay();
        }
    }

    /**
     * The PlayHelper keeps the fragment and play listener from the first call. observePlayListener
     * must therefore run before the first startPlay for play callbacks to arrive. Later calls pass
     * only the new container and info.
     */
    public void startPlay(Fragment fragment, ViewGroup container, Map<String, Object> info) {
        if (playHelper == null) {
            playHelper = new PlayHelper(fragment, mPlayListener);
        }

        playHelper.startPlay(container, info);
    }

    public void releasePlayById(String videoId) {
        Logger.t(TAG).i("releasePlay");
        if (playHelper == null) {
            return;
        }
        playHelper.releasePlay(videoId);
    }

    public void releasePlay() {
        Logger.t(TAG).i("releasePlay");
        if (playHelper == null) {
            return;
        }
        playHelper.releasePlay();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (playHelper == null) {
            return;
        }
        playHelper.onConfigurationChanged(newConfig);
    }

    /**
     * Returns false until playback has started once, leaving the key to other handlers.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playHelper == null) {
            return false;
        }
        return playHelper.onKeyDown(keyCode, event);
    }


    /**
     * Always reports the back event as unhandled.
     */
    public boolean handleBackEvent(KeyEvent backKeyEvent) {
        return false;
    }


    /**
     * Forwards page, partial-section and failure callbacks to mDataListener, and the SimpleTabBean
     * result to mPageDataListener.
     */
    private class InnerListener implements IChannelVMListener{
        @Override
        public void onPageDataSuccess(Page page,PageBean pageBean) {
            if (mDataListener != null) {
                mDataListener.onPageDataSuccess(page,pageBean);
            }
        }

        @Override
        public void onPageDataSuccess(SimpleTabBean simpleTabBean) {
            if (mPageDataListener != null){
                mPageDataListener.onPageDataSuccess(simpleTabBean);
            }
        }

        @Override
        public void onPageDataFailed(int code, String errorMsg) {
            if (mDataListener != null) {
                mDataListener.onPageDataFailed(code, errorMsg);
            }
        }

        @Override
        public void onPartialDataSuccess() {
            if (mDataListener != null) {
                mDataListener.onPartialDataSuccess();
            }
        }

        @Override
        public void onPartialDataSuccess(AbsSection section) {
            if (mDataListener != null) {
                mDataListener.onPartialDataSuccess(section);
            }
        }

        @Override
        public void onPartialDataFailed(String errorMsg) {
            if (mDataListener != null) {
                mDataListener.onPartialDataFailed(errorMsg);
            }
        }

    }

}
