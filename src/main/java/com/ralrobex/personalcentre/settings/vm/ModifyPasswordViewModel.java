/*
 * Lets a screen change its password. The observe method stores one listener, and resetPassword
 * builds a ModifyPasswordDataFetcher on first use, hands it that listener and forwards the old and
 * new passwords. If the observe method has not run, the fetcher receives null.
 */
package com.ralrobex.personalcentre.settings.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcentre.settings.model.ModifyPasswordDataFetcher;

public class ModifyPasswordViewModel extends UIViewModel {

    private final String TAG = ModifyPasswordViewModel.class.getSimpleName();

    private ModifyPasswordDataFetcher modifyPasswordDataFetcher;

    private IModifyPasswordListener     iModifyPasswordListener;


    public ModifyPasswordViewModel() {

    }

    public void observeIfSetPasswordListener(LifecycleOwner owner,IModifyPasswordListener callback){
        if (iModifyPasswordListener == null) {
            iModifyPasswordListener = observe(owner,callback,IModifyPasswordListener.class);
        } else {
            observeRepeat(owner,callback,iModifyPasswordListener);
        }
    }

    /**
     * 修改密码
     */
    public void resetPassword(String oldPassword,String newRePassword){
        if (modifyPasswordDataFetcher == null) {
            modifyPasswordDataFetcher = new ModifyPasswordDataFetcher();
        }
        // Set on every call, so the fetcher reused across resets always gets the current listener.
        modifyPasswordDataFetcher.setQueryCustomListener(iModifyPasswordListener);
        modifyPasswordDataFetcher.resetPassword(oldPassword,newRePassword);
    }

}
