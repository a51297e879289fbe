/*
 * Backs the follow list. The screen registers a MyFollowListDataListener, follow and unfollow
 * operations go through a lazily created FollowListDataFetcher built around it, and status checks
 * reuse that fetcher but take a listener passed with each call.
 */
package com.ralrobex.baseinteract.viewmodel;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.baseinteract.model.FollowListDataFetcher;
import com.ralrobex.common.UIViewModel;

/**
 * 我的关注列表
 */
public class MyFollowListViewModel extends UIViewModel {

    private static final String TAG = "MyCollectionViewModel";
    private MyFollowListDataListener mDataListener;
    private FollowListDataFetcher mDataFetcher;


    /**
     * The first registration creates the proxy via observe; later ones are added to it with
     * observeRepeat, keeping the field the fetcher was given.
     */
    public void observeFollowListListener(LifecycleOwner owner, MyFollowListDataListener listener) {
        if (mDataListener == null)
            mDataListener = observe(owner,
                    listener, MyFollowListDataListener.class);
        else
            observeRepeat(owner,
                    listener, mDataListener);
    }

    /**
     * 取消或关注
     */
    public void operation(String masterId, String follow, String mySourceCode, int followStatus) {
        // Register the list listener before the first call here, because the fetcher keeps the
        // value mDataListener had when it was created.
        if (mDataFetcher == null) {
            mDataFetcher = new FollowListDataFetcher(mDataListener);
        }
        mDataFetcher.operation(masterId, follow, mySourceCode, followStatus);

    }

    /**
     * 判断大V是否被关注
     */
    public void getMasterStatusRequest(String item, FollowListDataFetcher.GetFollowStatusListener listener) {
        // If this runs first, the fetcher is built with whatever mDataListener holds now and cached,
        // and later operation calls reuse that one.
        if (mDataFetcher == null) {
            mDataFetcher = new FollowListDataFetcher(mDataListener);
        }
        mDataFetcher.getMasterStatusRequest(item, listener);
    }


}
