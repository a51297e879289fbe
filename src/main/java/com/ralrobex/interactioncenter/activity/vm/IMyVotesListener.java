/*
 * Result callback for getMyVotes: a list of strings on success, or a failure without detail.
 */
package com.ralrobex.interactioncenter.activity.vm;

import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IMyVotesListener extends IVMCallback {
    void onMyVotesSuccess(List<String> votedInfoBeanList);

    void onMyVotesFailed();
}
