/*
 * Fragment base for paged lists: initView finds the refresh layout and RecyclerView in the
 * inflated root, and initSwipeRefreshLayoutAndAdapter or initLoadMoreAdapter makes this fragment
 * the adapter's load-more listener, with pull-to-refresh optional. Refresh and load-more events go
 * to the subclass's onRefreshData and onLoadMoreData, and their results come back through
 * handleSplitListData or handleSplitListDataSpecial. Both read the shared pageNum to choose
 * between replacing and appending rows and to decide whether to stop loading, so the subclass
 * keeps pageNum in step with the page it requested. getFootNetErrorView builds a retry view that
 * reports taps through OnRetryButtonClickListener.
 */
package com.ralrobex.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralrobex.common.R;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.entity.response.BaseSearchIndexBean;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

public abstract class BaseSplitFragment extends BaseLazyFragment implements BaseQuickAdapter.RequestLoadMoreListener
        , OnRefreshListener {
    //加载数据的页码
    protected int pageNum = 1;
    //每页的数据个数
    protected int pageSize = 20;
    /**
     * Can be null; setRefreshAndLoadMoreListener checks for that and then sets up load-more only.
     */
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;

    /**
     * The plain list layout, a refresh view around the list that initView looks up; a subclass
     * with its own layout overrides this.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected void initView(View rootView) {
        // Looked up in the root passed in, so both fields come from this fragment's own layout;
        // this must run before any adapter setup, which reads mRecyclerView.
        mSwipeRefreshLayout = ViewUtils.findViewById(rootView, R.id.mSwipeRefreshLayout);
        mRecyclerView = ViewUtils.findViewById(rootView, R.id.mRecyclerView);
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
     * 添加swipeRefreshLayout刷新和adapter加载更多事件监听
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
                // The header is built from getContext(), so this setup must run while the fragment
                // is attached.
                CommonRefreshHeader header = new CommonRefreshHeader(getContext());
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
     * 网络失败重试的回调
     */
    public interface OnRetryButtonClickListener {
        void onRetryButtonClick();
    }

    /**
     * 网络错误提示的view，点击“重试”按钮触发重试回调
     *
     * @param mOnRetryButtonClickListener 重试回调
     * @return 网络错误提示的view
     */
    protected View getFootNetErrorView(OnRetryButtonClickListener mOnRetryButtonClickListener) {

        // Inflated without a parent, so the root's layout params from the file are dropped; the
        // next line gives it full width and content height instead.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.custom_layout_error_view_special, null);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView mTvRetry = footView.findViewById(R.id.refresh_data_btn);

        // The listener passed in is captured and called directly on click, so it must not be null.
        mTvRetry.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mOnRetryButtonClickListener.onRetryButtonClick();
            }
        });

        return footView;
    }

    /**
     * 设置加载更多的自定义view，子类可重写以自定义样式
     *
     * @return loadMoreView
     */
    protected LoadMoreView getLoadMoreView() {

        // Used by setRefreshAndLoadMoreListener; initLoadMoreAdapter creates its own
        // CustomLoadMoreView, so an override here affects only the first path.
        return new CustomLoadMoreView();
    }

    /**
     * 为adapter设置加载更多view，并将加载更多事件监听和mRecyclerView关联
     *
     * @param pictureNewsAdapter adapter
     */
    protected void initLoadMoreAdapter(BaseQuickAdapter pictureNewsAdapter) {
        // Sets up load-more only and leaves the refresh layout's settings as they were.
        pictureNewsAdapter.setLoadMoreView(new CustomLoadMoreView());
        pictureNewsAdapter.setOnLoadMoreListener(this, mRecyclerView);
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
     * 处理回调列表数据
     *
     * @param adapter           adapter
     * @param data              列表数据
     * @param pageSize          每页的数据个数
     * @param emptyImageId      空placeHodler图id
     * @param emptyBackgroundId 空placeHodler背景色id
     * @param emptyTvId         空placeHodler的Text，为0时不设置空view
     */
    protected void handleSplitListData(BaseQuickAdapter adapter, Object data, int pageSize,
                                       int emptyImageId, int emptyBackgroundId,
                                       int emptyTvId) {

        // A null result leaves the rows and the load-more state untouched.
        if (data == null) {
            return;
        }

        // The page count is a ceiling division below: 45 items at 20 per page gives 45 % 20 = 5,
        // so 2 + 1 = 3 pages, while 40 gives exactly 2. The pageSize parameter is used, not the
        // field, and it must be nonzero.
        int totalCount = 0;
        List list = null;
        // Either bean type supplies a total and a list; any other type leaves list null and
        // totalCount 0.
        if (data instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean splitIndexBean = (BaseSplitIndexBean) data;
            totalCount = splitIndexBean.getTotalCount();
            list = splitIndexBean.getList();
        } else if (data instanceof BaseSearchIndexBean) {
            BaseSearchIndexBean searchIndexBean = (BaseSearchIndexBean) data;
            totalCount = searchIndexBean.getTotalCount();
            list = searchIndexBean.getList();
        }

        //总页数
        int totalPageCount = (totalCount % pageSize != 0) ? (totalCount / pageSize) + 1 : (totalCount / pageSize);

        boolean firstPageLoad = pageNum == 1 ? true : false;

        if (!StrUtils.isEmpty(list)) {
            int listSize = list.size();

            if (firstPageLoad) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

            // With 3 pages of 20: page 3 holding 5 rows ends load-more through the first branch,
            // page 2 of 2 with 20 rows ends it through the inner branch, and page 1 of 3
            // completes. A totalCount of 0 gives 0 pages, which never matches pageNum 1, so
            // loading stays open.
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
            if (firstPageLoad) {
                // With emptyTvId 0 no new empty view is set, so whatever empty view the adapter
                // already had stays; the rows are still cleared.
                if (emptyTvId != 0) {
                    adapter.setEmptyView(addEmptyView(emptyImageId, emptyBackgroundId, emptyTvId, 0));
                }
                adapter.setNewData(null);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * 处理回调列表数据，无数据时使用特殊的空view
     *
     * @param adapter      adapter
     * @param data         列表数据
     * @param pageSize     每页的数据个数
     * @param emptyImageId 空placeHodler图id
     */
    protected void handleSplitListDataSpecial(BaseQuickAdapter adapter, Object data, int pageSize, int emptyImageId) {

        // Same paging rules as handleSplitListData, but only BaseSplitIndexBean is read, so a
        // BaseSearchIndexBean result leaves list null here.
        if (data == null) {
            return;
        }

        int totalCount = 0;
        List list = null;
        if (data instanceof BaseSplitIndexBean) {
            BaseSplitIndexBean splitIndexBean = (BaseSplitIndexBean) data;
            totalCount = splitIndexBean.getTotalCount();
            list = splitIndexBean.getList();
        }

        //总页数
        int totalPageCount = (totalCount % pageSize != 0) ? (totalCount / pageSize) + 1 : (totalCount / pageSize);

        boolean firstPageLoad = pageNum == 1 ? true : false;

        if (!StrUtils.isEmpty(list)) {
            int listSize = list.size();

            if (firstPageLoad) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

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
            if (firstPageLoad) {
                // On an empty first page the empty view always comes from addEmptyViewSpecial,
                // which is given only the image id.
                adapter.setEmptyView(addEmptyViewSpecial(emptyImageId));
                adapter.setNewData(null);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * 列表需要实现的加载更多数据方法
     */
    protected abstract void onLoadMoreData();

    /**
     * 列表需要实现的刷新数据方法
     */
    protected abstract void onRefreshData();
}
