/*
 * Shows one paged list for a tab: tab 0 asks the view model for followed users and tab 1 for fans,
 * chosen by the "index" argument. Refresh sets pageNum to 1 and load-more raises it, and both
 * reach the view model through requestData. Results come back through one listener that feeds the
 * base class's split-list helpers and keeps a running item count. Tapping a row's child view flips
 * the bean's follow flag at once and sends the change. The bean and its position are held until
 * the listener writes the row back on success or undoes the flip on failure.
 */
package com.ralrobex.personalcentre.follow.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.listener.RetryBtnClickListener;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.NetRetryView;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.follow.adapter.MyFollowListAdapter;
import com.ralrobex.personalcentre.follow.vm.MyFollowListDataListener;
import com.ralrobex.personalcentre.follow.vm.MyFollowListViewModel;
import com.ralrobex.umeng.analytics.FollowQtUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

public class MyFollowFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "MyFollowFragment";
    private MyFollowListAdapter adapter;
    private MyFollowListViewModel viewModel;
    private int tabType;
    /**
     * Position and bean of a pending follow toggle; set in onItemChildClick and cleared by
     * onFailed or onOperationSuccess.
     */
    private int clickedPosition;
    private FollowBean clickedBean;
    private NetRetryView retryView;
    /**
     * Running total of items received: reset by each first page, raised by later pages.
     */
    private int loadedCount;

    public static MyFollowFragment newInstance(int type) {
        MyFollowFragment fragment = new MyFollowFragment();
        Bundle args = new Bundle();
        // Stored under "index" and read back in onViewCreated, where 0 is the default when the
        // argument is missing.
        args.putInt("index", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_followlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // tabType must be known before initRecyclerView, because the adapter is built with it.
        tabType = SafeBundleUtil.getInt(getArguments(), "index", 0);
        retryView = ViewUtils.findViewById(view, R.id.net_retry_view);
        initRecyclerView();
        // Runs after initRecyclerView and sets viewModel, which requestData needs before any load.
        observeViewModel();
    }

    /**
     * 监听列表数据和关注/取关操作结果
     */
    private void observeViewModel() {
        viewModel = getViewModelThis(MyFollowListViewModel.class);
        viewModel.observeDetailListener(this, new MyFollowListDataListener() {
            @Override
            public void onGetDateSuccess(FollowListIndexBean bean) {
                // Only a first-page result ends the pull-to-refresh spinner.
                boolean isFirstPage = pageNum == 1;
                if (isFirstPage && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                // A null result stops after the spinner is ended, so the list is left unchanged.
                if (null == bean) {
                    return;
                }
                if (tabType == 0) {
                    handleSplitListData(adapter, bean, pageSize, 0, 0, -1);
                } else {
                    handleSplitListDataSpecial(adapter, bean, pageSize, 5);
                }
                List<FollowBean> listData = bean.getList();
                // Example: a first page of 20 items sets loadedCount to 20, and a second page of
                // 15 makes it 35; an empty or null list leaves it as it was.
                if (!StrUtils.isEmpty(listData)) {
                    int size = listData.size();
                    if (isFirstPage) {
                        loadedCount = size;
                    } else {
                        loadedCount += size;
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                if (pageNum == 1 && mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.finishRefresh();
                }
                // One failure callback serves both fetches and toggles. A pending bean marks a
                // failed toggle, so its flag is flipped back the same way onItemChildClick flipped
                // it.
                if (clickedBean != null) {
                    if (tabType == 0) {
                        clickedBean.setStatus(clickedBean.isFollowed() ? 0 : 1);
                    } else if (tabType == 1) {
                        clickedBean.setIsAttention(clickedBean.isFansFollowed() ? 0 : 1);
                    }
                    clickedBean = null;
                } else if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onOperationSuccess() {
                if (clickedBean != null) {
                    // Rebinds the row with the already flipped state; change animations are off,
                    // so the row does not cross-fade.
                    adapter.setData(clickedPosition, clickedBean);
                    clickedBean = null;
                }
            }
        });
        bindRetryListener();
    }

    @Override
    protected void lazyLoadData() {
        // Offline, the retry view is shown only when it is GONE. Online, it is hidden and a full
        // refresh from page 1 starts.
        if (!NetworkUtils.isNetAvailable(getContext())) {
            if (retryView != null && retryView.getVisibility() == View.GONE) {
                retryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            onRefreshData();
        }
    }

    @Override
    protected void onRefreshData() {
        pageNum = 1;
        requestData();
    }

    @Override
    protected void onLoadMoreData() {
        pageNum++;
        requestData();
    }

    private void requestData() {
        // Any tabType other than 0 or 1 sends no request.
        if (tabType == 0) {
            viewModel.getListData(pageNum, pageSize);
        } else if (tabType == 1) {
            viewModel.getFansListData(pageNum, pageSize);
        }
    }

    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new MyFollowListAdapter(tabType);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The cast relies on the RecyclerView's item animator being a SimpleItemAnimator.
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        initSwipeRefreshLayoutAndAdapter(adapter, true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FollowBean bean = CastUtils.cast(adapter.getItem(position), FollowBean.class);
        // Assigned even when null, so a bad item also drops any earlier pending toggle before
        // returning.
        clickedBean = bean;
        if (null == clickedBean) {
            return;
        }
        clickedPosition = position;
        if (tabType == 0) {
            // The flag is flipped before the call, so the action argument (1 or 0) is computed
            // from the new state.
            bean.setStatus(bean.isFollowed() ? 0 : 1);
            viewModel.operation(SpUtils.getUserId(), String.valueOf(SpUtils.getUserType()), clickedBean.getAttentionUserId()
                    , clickedBean.getAttentionUserType(), clickedBean.getAttentionCreatorId(), clickedBean.isFollowed() ? 1 : 0, clickedBean.getAttentionUserName());
        } else if (tabType == 1) {
            bean.setIsAttention(bean.isFansFollowed() ? 0 : 1);
            viewModel.operation(SpUtils.getUserId(), String.valueOf(SpUtils.getUserType()), clickedBean.getFansUserId()
                    , clickedBean.getFansUserType(), clickedBean.getFansCreatorId(), clickedBean.isFansFollowed() ? 1 : 0, clickedBean.getAttentionUserName());
        }
        // The analytics event gets the bean after its flag has already been flipped.
        FollowQtUtils.myFollowButtonClick(clickedBean, tabType);
    }

    private void bindRetryListener() {
        if (retryView != null) {
            retryView.setRetryListener(new RetryBtnClickListener() {
                @Override
                public void onRetryBtnClick() {
                    lazyLoadData();
                }
            });
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
