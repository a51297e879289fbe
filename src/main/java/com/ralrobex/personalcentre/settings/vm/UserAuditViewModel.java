/*
 * Requests user audit data through a UserAuditDataFetcher that gets its listener once, through its
 * constructor, on the first getUserAudit call.
 */
package com.ralrobex.personalcentre.settings.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.settings.model.UserAuditDataFetcher;

public class UserAuditViewModel extends UIViewModel {

    private UserAuditDataFetcher dataFetcher;
    private IUserAuditDataListener iUserAuditDataListener;

    public void observeUserInfoListener(LifecycleOwner owner,IUserAuditDataListener callback){
        if (iUserAuditDataListener == null) {
            iUserAuditDataListener = observe(owner, callback, IUserAuditDataListener.class);
        } else {
            observeRepeat(owner, callback, iUserAuditDataListener);
        }
    }

    /**
     * 获取用户审核信息
     */
    public void getUserAudit(){
        if (dataFetcher == null) {
            // The fetcher is never rebuilt, so observeUserInfoListener must run before the first
            // getUserAudit, or the fetcher is built with null and never given a later listener.
            dataFetcher = new UserAuditDataFetcher(iUserAuditDataListener);
        }
        dataFetcher.getUserAudit();
    }
}
