/*
 * Runs SearchResultViewModel through two searches for a logged-in user. A listener records only
 * the callbacks under test into the test instance's fields. A creator-type search must deliver one
 * page of rows and then a follow state per creator found. An "all" search that matches nothing
 * must signal emptiness and then bring recommendations. The other listener methods stay empty
 * because nothing is asserted through them.
 */
package com.ralrobex.search.result.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BatchVideoNumberBean;
import com.ralrobex.entity.response.BatchVideoStatusBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.search.result.listener.SearchResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Results of one type, their follow state, and recommendations for an empty "all" search. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultViewModelTest {
    /**
     * Holders that the callbacks write and waitFor reads; null, or false for the flag, means the
     * matching callback has not fired yet.
     */
    private final AtomicReference<BaseSearchIndexBean> rows = new AtomicReference<>();
    private final AtomicReference<List<MasterFollowsStatusBean>> follows = new AtomicReference<>();
    private final AtomicBoolean empty = new AtomicBoolean();
    private final AtomicReference<List<FeedBean>> recommended = new AtomicReference<>();

    @Test
    public void creatorResultsWithFollowStateAndRecommendationsWhenEmpty() {
        // Logs in before either search runs, so the follow-state lookup has a current user.
        InteractTestSupport.login("search-user", "801");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchResultViewModel vm = new SearchResultViewModel();
        vm.observeDetailListener(activity, new SearchResultListener() {
            @Override
            public void onSearchResultIsEmpty() {
                empty.set(true);
            }

            @Override
            public void onSearchResultHaveDate(BaseSearchIndexBean dataBean) {
                rows.set(dataBean);
            }

            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onGetRecommendDateFailed(String msg) {
            }

            @Override
            public void onGetRecommendDateSuccess(List<FeedBean> mDta) {
                recommended.set(mDta);
            }

            @Override
            public void onGetMasterUserInfoListSuccessRecommendVideo(List<FeedBean> feedBeans, List<MasterInfoBean> list) {
            }

            @Override
            public void onGetMasterUserInfoListSuccessSearchVideoOrLive(JSONArray jsonArray, List<MasterInfoBean> list, int type) {
            }

            @Override
            public void onGetMasterUserInfoFail(String msg) {
            }

            @Override
            public void onGetMastersFollowStatusSuccess(JSONArray jsonArray, List<MasterFollowsStatusBean> list) {
                follows.set(list);
            }

            @Override
            public void onGetBatchTop2ContentCommentListSuccess(JSONArray jsonArray, List<CommentListBean.ListBean> list) {
            }

            @Override
            public void onGetVideoNumbersDataSuccess(JSONArray jsonArray, List<BatchVideoNumberBean> list) {
            }

            @Override
            public void onGetVideoStatusDataSuccess(JSONArray jsonArray, List<BatchVideoStatusBean> list) {
            }

            @Override
            public void onGetLiveStatus(JSONArray jsonArray, List<LiveStatusBean> list) {
            }
        });
        // argument order as SearchResultFragment passes it: page, size, type, keyword
        vm.searchListData(1, 20, "creator", "创作者");
        // Both values are awaited because the follow state comes in its own callback, separate
        // from the rows.
        InteractTestSupport.waitFor(() -> rows.get() != null && follows.get() != null);
        // With 4 matches and a page size of 20, every match fits on this first page.
        assertEquals(4, rows.get().getTotalCount());
        // getList is a fastjson array, so the first row is read as a JSONObject; getIntValue gives
        // 0 when "searchType" is absent, which would fail this check.
        assertEquals(3, rows.get().getList().getJSONObject(0).getIntValue("searchType"));
        assertEquals(4, follows.get().size());

        // Reuses the same view model and listener; rows and follows keep their values from the
        // first search, so only empty and recommended are checked afterwards.
        vm.searchListData(1, 20, "all", "没有这样的内容");
        // The empty flag and the recommendations arrive through separate callbacks, so the wait
        // needs both.
        InteractTestSupport.waitFor(() -> empty.get() && recommended.get() != null);
        assertTrue(empty.get());
        assertTrue(recommended.get().size() > 0);
    }
}
