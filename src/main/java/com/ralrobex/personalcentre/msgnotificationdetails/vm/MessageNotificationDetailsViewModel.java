/*
 * Forwards message-detail requests from the UI to a single, lazily created
 * MessageDetailsListDataFetcher. The fetcher reports results through the shared
 * MessageDataDetailsListDataListener that observeDetailListener sets up.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.msgnotificationdetails.model.MessageDetailsListDataFetcher;

/**
 * @Description: 个人中心-消息通知详情列表
 */
public class MessageNotificationDetailsViewModel extends UIViewModel {

    private MessageDetailsListDataFetcher mDataFetcher;

    private MessageDataDetailsListDataListener mDataListener;

    /**
     * The first call creates the shared listener; later calls attach the new owner and callback to
     * that same listener.
     */
    public void observeDetailListener(LifecycleOwner owner, MessageDataDetailsListDataListener iVMCallback) {
        if (mDataListener == null) {
            mDataListener = observe(owner, iVMCallback, MessageDataDetailsListDataListener.class);
        } else {
            observeRepeat(owner, iVMCallback, mDataListener);
        }
    }

    /**
     * The fetcher is built once, with whatever listener is held at that moment, so
     * observeDetailListener must run before the first data call; a fetcher created earlier keeps a
     * null listener.
     */
    private MessageDetailsListDataFetcher fetcher() {
        if (mDataFetcher == null) {
            mDataFetcher = new MessageDetailsListDataFetcher(mDataListener);
        }
        return mDataFetcher;
    }

    /**
     * Each data method only delegates; results come back on the listener, not as return values.
     */
    public void getListData(int pageNum, int pageSize, String classify) {
        fetcher().getListData(pageNum, pageSize, classify);
    }

    public void readMsg(int id) {
        fetcher().readMsg(id);
    }

    public void getAppointmentData(String appointmentId) {
        fetcher().getAppointmentData(appointmentId);
    }

    public void getVideoPlayData(String id) {
        fetcher().getVideoPlayData(id);
    }
}
