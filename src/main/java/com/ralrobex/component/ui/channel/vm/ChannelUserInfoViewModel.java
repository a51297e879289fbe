/*
 * Holds a user-info listener registration and a lazily created UserDataFetcher that loads user
 * info for a list of card strings. The first observe call stores what observe returns, and later
 * calls pass through observeRepeat with that stored value.
 */
package com.ralrobex.component.ui.channel.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.channel.model.UserDataFetcher;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;

import java.util.List;

public class ChannelUserInfoViewModel extends BaseViewModel {

    private IUserInfoListener userInfoListener;

    private UserDataFetcher userDataFetcher;

    public void observeDetailListener(LifecycleOwner owner,IUserInfoListener listener){
        if (null == userInfoListener){
            userInfoListener = observe(owner,listener,IUserInfoListener.class);
        }else {
            observeRepeat(owner,listener,userInfoListener);
        }
    }

    /**
     * Reuses one fetcher and swaps in the listener given here, so results go to this listener
     * directly, not to the one stored by observeDetailListener.
     */
    public void getUserListInfo(List<String> card, IUserInfoListener listener){
        if (null == userDataFetcher){
            userDataFetcher = new UserDataFetcher(listener);
        }else {
            userDataFetcher.setListener(listener);
        }
        userDataFetcher.getUserInfoList(card);
    }



}
