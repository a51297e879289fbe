/*
 * Callback contract for the follow feed fetch: ContactDataFetcher reports the finished feed,
 * partial redraws, recommended users, page theme info and failures through these methods.
 */
package com.ralrobex.component.ui.channel.listener;

import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IContactFollowListener extends IVMCallback {

  void onSuccess(UserFollowBean followData);

  void onGetDataRefreshView(int place);

  void onRefreshRecommendFollow();

  void onGetRecommendUser(List<MasterInfoBean> recommendUser, int totalCount);

  void onGetFailed(String message);

  void followThemeInfor(PageBean pageBean);
}
