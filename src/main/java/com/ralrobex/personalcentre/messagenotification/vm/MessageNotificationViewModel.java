/*
 * Gives the message-notification list screen one listener proxy and one lazily built fetcher that
 * loads list pages. The fetcher is created on the first getListData call with whatever
 * mDataListener holds at that moment and keeps it, so observeDetailListener should run before the
 * first load.
 */
package com.ralrobex.personalcentre.messagenotification.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.messagenotification.model.MessageListDataFetcher;

/**
 * @Description: 个人中心-消息通知
 */
public class MessageNotificationViewModel extends UIViewModel {
    private MessageListDataFetcher mDataFetcher;
    private MessageListDataListener mDataListener;

    /**
     * 获取数据更改接口
     *
     * @param owner
     * @param baseEventListener
     */
    public void observeDetailListener(LifecycleOwner owner, MessageListDataListener baseEventListener) {
        // The first observer creates and stores the listener through observe; later observers are
        // added to that stored listener through observeRepeat.
        if (mDataListener == null) {
            mDataListener = observe(owner, baseEventListener, MessageListDataListener.class);
        } else {
            observeRepeat(owner, baseEventListener, mDataListener);
        }
    }

    /**
     * 获取数据列表
     *
     * @param type
     * @param currentPage
     */
    public void getListData(int type, int currentPage) {
        if (mDataFetcher == null) {
            mDataFetcher = new MessageListDataFetcher(mDataListener);
        }
        mDataFetcher.getListData(type, currentPage);
    }
}
