/*
 * Triggers recording of push user info and reports success to an observed IRecordPushUserListener.
 */
package com.ralrobex.displayui.main.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.displayui.main.model.RecordPushUserDataFetcher;

public class RecordPushUserModel  extends UIViewModel {

    private IRecordPushUserListener mListener;
    private RecordPushUserDataFetcher dataFetcher;

    public void observeRecordPushUserListener(LifecycleOwner owner, IRecordPushUserListener listener) {
        if (mListener == null) {
            mListener = observe(owner, listener, IRecordPushUserListener.class);
        } else {
            observeRepeat(owner, listener, mListener);
        }
    }

    public void recordPushUserInfo() {
        if (dataFetcher == null) {
            // The fetcher keeps the listener held when it is first created and is reused
            // afterwards, so register the listener before the first recordPushUserInfo call.
            dataFetcher = new RecordPushUserDataFetcher(mListener);
        }
        dataFetcher.recordPushUserInfo();
    }

}
