/*
 * Base for paged list screens: initView finds the refresh layout and RecyclerView, and a subclass
 * passes its adapter to initSwipeRefreshLayoutAndAdapter, which makes this activity the load-more
 * listener and, if asked, the pull-to-refresh listener. Both events go to the subclass's
 * onRefreshData or onLoadMoreData, and the fetched page comes back through handleSplitListData.
 * That method reads the shared pageNum to choose between replacing and appending rows and to
 * decide whether more pages remain, so the subclass keeps pageNum matched to the page it asked
 * for.
 */
package com.ralrobex.common.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrobex.common.R;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * BaseSplitActivity，可续加多页，拆开加载，有刷新功能
 *
 * 所有有分页的列表，可以使用BaseSplitActivity
 *
 */
public abstract class BaseSplitActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener
        , OnRefreshListener {
    //加载数据的页码
    protected int pageNum = 1;
    //每页的数据个数
    protected int pageSize = 20;
    protected RecyclerView mRecyclerView;
    /**
     * Checked for null before use, so a layout without it still gets load-more, just no refresh.
     */
    private SmartRefreshLayout mSwipeRefreshLayout;

    /**
     * The plain list layout, a refresh view around the list that initView looks up; a subclass
     * with its own layout overrides this.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected void initView() {
        // Must run before initSwipeRefreshLayoutAndAdapter, which hands mRecyclerView to the
        // adapter.
        mSwipeRefreshLayout = ViewUtils.findViewById(this, R.id.mSwipeRefreshLayout);
        mRecyclerView = ViewUtils.findViewById(this, R.id.mRecyclerView);
    }

    /**
     * 设置布局刷新
     *
     * @param adapter       adapter
     * @param isNeedRefresh 是否需要刷新
     */
    protected void initSwipeRefreshLayoutAndAdapter(BaseQuickAdapter adapter, boolean isNeedRefresh) {
        setRefreshAndLoadMoreListener(adapter, isNeedRefresh);

    }

    /**
     * 添加mSwipeRefreshLayout刷新和adapter加载更多事件监听
     *
     * @param isNeedRefresh 是否需要刷新
     */
    private void setRefreshAndLoadMoreListener(BaseQuickAdapter adapter, boolean isNeedRefresh) {
        adapter.setLoadMoreView(getLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);

        if (mSwipeRefreshLayout != null) {
            //加载更多由adapter处理，关闭SmartRefreshLayout自身的加载更多
            mSwipeRefreshLayout.setEnableLoadMore(false);

            if (isNeedRefresh) {
                mSwipeRefreshLayout.setEnabled(true);

                CommonRefreshHeader header = new CommonRefreshHeader(this);
                mSwipeRefreshLayout.setRefreshHeader(header);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            } else {
                // Disabling the whole layout stops pulls, so onRefreshData is not reached through
                // onRefresh.
                mSwipeRefreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * 设置加载更多的自定义view
     *
     * @return loadMoreView
     */
    private LoadMoreView getLoadMoreView() {

        return new CustomLoadMoreView();
    }

    @Override
    public void onLoadMoreRequested() {
        onLoadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefreshData();
    }

    /**
     * 列表需要实现的刷新数据方法
     */
    protected abstract void onRefreshData();

    /**
     * 列表需要实现的加载更多数据方法
     */
    protected abstract void onLoadMoreData();

    /**
     * 处理回调列表数据
     *
     * @param adapter           adapter
     * @param data              列表数据
     * @param pageSize          每页的数据个数
     * @param emptyImageId      空placeHodler图id
     * @param emptyBackgroundId 空placeHodler背景色id
     * @param emptyTvId         空placeHodler的Text
     */
    protected void handleSplitListData(BaseQuickAdapter adapter, Object data, int pageSize,
                                       int emptyImageId, int emptyBackgroundId,
                                       int emptyTvId) {

        // A null result leaves the rows and the load-more state untouched.
        if (data == null) {
            return;
        }

        // The page count is a ceiling division below: 45 items at 20 per page gives 45 % 20 = 5,
        // so 2 + 1 = 3 pages, while 40 items gives exactly 2. The pageSize parameter is used, not
        // the field, and it must be nonzero or the % throws ArithmeticException.
        int totalCount = 0;
        List list = null;
        // Only BaseSplitIndexBean is read; any other type leaves list null and totalCount 0.
        if (data instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean splitIndexBean = (BaseSplitIndexBean) data;
            totalCount = splitIndexBean.getTotalCount();
            list = splitIndexBean.getList();
        }

        //总页数
        int totalPageCount = (totalCount % pageSize != 0) ? (totalCount / pageSize) + 1 : (totalCount / pageSize);
        boolean firstPageLoad = false;

        if (pageNum == 1) {
            firstPageLoad = true;
        }

        if (!StrUtils.isEmpty(list)) {
            int listSize = list.size();

            if (firstPageLoad) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

            // With 3 pages of 20: page 3 holding 5 rows ends load-more through the first branch,
            // page 2 of 2 with a full 20 rows ends it through the inner branch, and page 1 of 3
            // completes so another request can follow. If totalCount is 0, totalPageCount is 0 and
            // does not match pageNum 1, so loading stays open.
            if (listSize < pageSize & pageNum == totalPageCount) {
                //本页数据少于每页数据数且已是最后一页，结束加载更多
                adapter.loadMoreEnd(firstPageLoad);
            } else {
                if (pageNum == totalPageCount) {
                    //已是最后一页，结束加载更多
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            // On page 1 an empty result shows the empty view built from the three ids and clears
            // the rows; on later pages the earlier rows stay and load-more just ends.
            if (firstPageLoad) {
                adapter.setEmptyView(addEmptyView(emptyImageId, emptyBackgroundId, emptyTvId));
                adapter.setNewData(null);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }
}
