/*
 * Passes follow-list and fans-list page requests and per-user follow operations to one lazily
 * created FollowListDataFetcher, which reports back through the MyFollowListDataListener
 * registered here. The fetcher takes mDataListener when it is first built and keeps it, so
 * observeDetailListener must run before any of the three request methods.
 */
package com.ralrobex.personalcentre.follow.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.follow.model.FollowListDataFetcher;

public class MyFollowListViewModel extends UIViewModel {

    private final static String TAG = "MyCollectionViewModel";

    private MyFollowListDataListener mDataListener;

    private FollowListDataFetcher mDataFetcher;

    /**
     * The first registration goes through observe and stores the listener it returns; later
     * registrations go through observeRepeat with that stored listener, so mDataListener is
     * assigned only once.
     */
    public void observeDetailListener(LifecycleOwner owner, MyFollowListDataListener dataListener) {
        if (mDataListener == null) {
            mDataListener = observe(owner, dataListener, MyFollowListDataListener.class);
        } else {
            observeRepeat(owner, dataListener, mDataListener);
        }
    }

    public void getListData(int pageNum, int pageSize) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowListDataFetcher(mDataListener);
        }
        mDataFetcher.getListData(pageNum, pageSize);
    }

    public void getFansListData(int pageNum, int pageSize) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowListDataFetcher(mDataListener);
        }
        mDataFetcher.getFansListData(pageNum, pageSize);
    }

    public void operation(String userId, String nickName, String icon, String userType, String userLevel, int type, String description) {
        if (mDataFetcher == null) {
            mDataFetcher = new FollowListDataFetcher(mDataListener);
        }
        mDataFetcher.operation(userId, nickName, icon, userType, userLevel, type, description);
    }
}
