/*
 * Starts a user-info lookup for a list of user ids from either a Fragment host or a
 * FragmentActivity host.
 */
package com.ralrobex.component.ui.feed.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.channel.vm.ChannelUserInfoViewModel;

import java.util.List;

public class ItemCardFeedHelper {
    /**
     * The host is only null-checked. Each call with a non-empty id list creates its own
     * ChannelUserInfoViewModel, and a null host or an empty list returns without ever calling the
     * listener.
     */
    public static void getUserInfoList(Fragment fragment, List<String> userIdList, IUserInfoListener l) {
        if (fragment == null) {
            return;
        }

        if (userIdList == null || userIdList.isEmpty()) {
            return;
        }

        ChannelUserInfoViewModel viewModel = new ChannelUserInfoViewModel();
        viewModel.getUserListInfo(userIdList, l);
    }

    public static void getUserInfoList(FragmentActivity activity, List<String> userIdList, IUserInfoListener l) {
        if (activity == null) {
            return;
        }

        if (userIdList == null || userIdList.isEmpty()) {
            return;
        }

        ChannelUserInfoViewModel viewModel = new ChannelUserInfoViewModel();
        viewModel.getUserListInfo(userIdList, l);
    }
}
