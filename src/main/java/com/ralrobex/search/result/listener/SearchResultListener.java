/*
 * Callback contract through which SearchResultFetcher reports search work, extending IVMCallback.
 * A search first ends in onFailed, onSearchResultIsEmpty or onSearchResultHaveDate. After the page
 * is delivered, separate batch requests report creator info, follow status, counts, like status,
 * top comments and live status. Each of these passes back the JSONArray slice it enriched, so
 * results can be matched to rows. The recommend callbacks follow only an empty search of type all.
 */
package com.ralrobex.search.result.listener;

import com.alibaba.fastjson.JSONArray;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BatchVideoNumberBean;
import com.ralrobex.entity.response.BatchVideoStatusBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface SearchResultListener extends IVMCallback {
    void onSearchResultIsEmpty();
    void onSearchResultHaveDate(BaseSearchIndexBean dataBean);
    void onFailed(String msg);
    void onGetRecommendDateFailed(String msg);
    void onGetRecommendDateSuccess(List<FeedBean> mDta);
    void onGetMasterUserInfoListSuccessRecommendVideo(List<FeedBean> feedBeans, List<MasterInfoBean> masterInfoBeanList);
    /**
     * type is 2 when the array holds creator rows and 1 when it holds content or live rows.
     */
    void onGetMasterUserInfoListSuccessSearchVideoOrLive(JSONArray jsonArray, List<MasterInfoBean> masterInfoBeanList, int type);
    void onGetMasterUserInfoFail(String msg);
    void onGetMastersFollowStatusSuccess(JSONArray jsonArray, List<MasterFollowsStatusBean> masterFollowsStatusBeanList);
    void onGetBatchTop2ContentCommentListSuccess( JSONArray jsonArray,  List<CommentListBean.ListBean> listBeanList);
    void onGetVideoNumbersDataSuccess( JSONArray jsonArray,  List<BatchVideoNumberBean> BatchVideoNumberBeanList);
    void onGetVideoStatusDataSuccess( JSONArray jsonArray,  List<BatchVideoStatusBean> BatchVideoStatusBeanList);
    void onGetLiveStatus( JSONArray jsonArray,  List<LiveStatusBean> liveStatusBeanList);
}
