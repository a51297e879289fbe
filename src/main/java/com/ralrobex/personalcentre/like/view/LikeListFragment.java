/*
 * Shows the current user's liked feed items in a two-column staggered grid and pages through them
 * with the inherited pageNum and pageSize. initView builds the adapter first, then registers the
 * LikeViewModel callback, the item click handler and two LiveDataBus observers, so all of them
 * find the adapter in place. Requests go out only when checkLogin passes. Results are marked liked
 * and handed to handleSplitListDataSpecial, while failures roll back the page number and may show
 * a retry footer. A like-status event either removes the unliked item or triggers a page-1 reload,
 * whose finish is posted back on the bus.
 */
package com.ralrobex.personalcentre.like.view;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.feed.FeedConvertUtil;
import com.ralrobex.component.ui.feed.adapter.FeedListAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.like.vm.LikeDataListener;
import com.ralrobex.personalcentre.like.vm.LikeViewModel;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description ： 我的点赞列表界面
 */
public class LikeListFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = LikeListFragment.class.getSimpleName();
    private LikeViewModel likeViewModel;

    private FeedListAdapter adapter;
    /**
     * Adapter position passed to getLiveStatus with each page: 0 for a first page, otherwise the
     * last position before the new page is appended.
     */
    private int footerIndex;
    private ThumbViewModel thumbViewModel;

    /**
     * Set by a like-status refresh so that the matching page-1 response posts mine_fresh_finish
     * once, then cleared.
     */
    private boolean pendingRefresh = false;
    /**
     * Stops a second retry footer from being added; cleared whenever a successful response removes
     * the footers.
     */
    private boolean netErrorShown = false;

    public static LikeListFragment newInstance() {
        return new LikeListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected String getLogTag() {
        return "MyLikeFragment";
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initRecyclerView();
        setupDataSource();
        bindItemClick();
        observeBusEvents();
    }

    private void observeBusEvents() {
        //点赞状态变化：取消点赞移除对应条目，否则刷新列表
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                if (null == eventMessage) {
                    return;
                }
                // A missing is_like extra defaults to true, so such an event takes the refresh
                // branch.
                boolean newsLike = eventMessage.getBooleanExtra("is_like", true);
                String contentId = eventMessage.getStringExtra("content_id");
                // Only an unlike with a non-blank content id is handled locally; any other event
                // reloads page 1.
                if (!StringUtils.isBlank(contentId) && !newsLike) {
                    if (null == adapter) {
                        return;
                    }
                    List<FeedBean> data = adapter.getData();
                    if (StrUtils.isEmpty(data)) {
                        return;
                    }
                    //取消点赞
                    for (int i = 0; i < data.size(); i++) {
                        FeedBean news = data.get(i);
                        // Removes only the first match; when that empties the list, the special
                        // empty view with argument 4 is shown.
                        if (contentId.equals(news.getContentId())) {
                            adapter.remove(i);
                            int itemCount = adapter.getData().size();
                            if (itemCount == 0) {
                                adapter.setEmptyView(addEmptyViewSpecial(4));
                            }
                            break;
                        }
                    }
                } else {
                    //点赞，需要刷新
                    adapter.setRefresh_count(adapter.getRefresh_count() + 1);
                    adapter.setStartegy("pull_down");
                    pendingRefresh = true;
                    // Reset to the first page before the request, so the response is handled as a
                    // refresh and notifyRefreshFinished can post.
                    pageNum = 1;
                    requestListData();
                }
            }
        });
        //再次点击Tab，回到顶部
        LiveDataBus.getInstance().with("mine_check_tab_like", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value scrolls, and scrollToTop does nothing while the list is empty.
                if (aBoolean) {
                    scrollToTop();
                }
            }
        });
    }

    private void scrollToTop() {
        if (adapter != null && mRecyclerView != null) {
            if (adapter.getItemCount() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }


    /**
     * All loads go through here; when checkLogin fails, no request is made and no callback runs,
     * so pageNum keeps whatever value the caller set.
     */
    private void requestListData() {
        if (checkLogin()) {
            likeViewModel.getListData(pageNum, pageSize);
        }
    }

    public void initRecyclerView() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        List<FeedBean> dataList = new ArrayList<>();
        thumbViewModel = getViewModel(ThumbViewModel.class);
        // The adapter starts with an empty list; pages are added later through
        // handleSplitListDataSpecial.
        adapter = new FeedListAdapter(dataList, thumbViewModel, 1, 1);

        // Change animations are turned off and stable ids are on, so in-place item updates are not
        // drawn as a cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter.setHasStableIds(true);

        mRecyclerView.setAdapter(adapter);
        initSwipeRefreshLayoutAndAdapter(adapter, false);
    }


    private void bindItemClick() {
        adapter.setOnItemClickListener(this);
    }

    private void setupDataSource() {
        observeLikeDetail();
    }


    private void observeLikeDetail() {
        likeViewModel = getViewModelThis(LikeViewModel.class);
        likeViewModel.observeDetailListener(this, new LikeDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean data) {
                notifyRefreshFinished();
                // Computed before the new page is appended: with 10 items already shown, a page-2
                // response gives footerIndex 9.
                if (pageNum == 1) {
                    //刷新
                    footerIndex = 0;
                } else {
                    //加载更多
                    footerIndex = adapter.getItemCount() - 1;
                }
                // A null response still ends the refresh above but leaves the list and footers
                // untouched.
                if (null == data) {
                    return;
                }
                //先移除异常布局
                adapter.removeAllFooterView();
                netErrorShown = false;
                if (data != null && !ArrayUtils.isEmpty(data.getList())) {
                    // Every item in this list is liked by the user, so the flag is forced true
                    // before display.
                    for (FeedBean feedBean : data.getList()) {
                        if (feedBean != null) {
                            feedBean.setLike(true);
                        }
                    }
                }
                // Hands the page to the inherited helper together with pageSize, then looks up
                // live status for the new items starting at footerIndex.
                handleSplitListDataSpecial(adapter, data, pageSize, 4);
                FeedConvertUtil.getLiveStatus(LikeListFragment.this, data.getList(), adapter, footerIndex);
            }


            @Override
            public void onGetDataFailed(String msg) {
                notifyRefreshFinished();
                // Undoes the increment from onLoadMoreData so the next load-more asks for the same
                // page: a failed page 3 leaves pageNum at 2, and the next scroll requests 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(msg);
                // When items are already on screen, the toast is the only feedback.
                if (!StrUtils.isEmpty(adapter.getData())) {
                    return;
                }
                // The retry footer appears only for one fixed network-error message, only on an
                // empty list, and not when one is already shown.
                if ("\u7f51\u7edc\u51fa\u5c0f\u5dee\u4e86\uff0c\u8bf7\u68c0\u67e5\u4e0b\u7f51\u7edc".equals(msg) && !netErrorShown) {
                    showFootNetError();
                }
            }
        });
    }

    private void showFootNetError() {
        View likeView = getFootNetErrorView(new OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                // Retry always restarts from the first page.
                pageNum = 1;
                requestListData();
            }
        });

        adapter.addFooterView(likeView);
        // Notifies the whole data set after adding the footer and records that the footer is now
        // shown.
        adapter.notifyDataSetChanged();
        netErrorShown = true;
    }

    private void notifyRefreshFinished() {
        // Only the first-page response of a bus-triggered refresh posts completion; ordinary loads
        // leave the bus alone.
        if (pageNum == 1 && pendingRefresh) {
            pendingRefresh = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);
        }
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void lazyLoadData() {
        // Loads with the current pageNum, unchanged.
        requestListData();
    }

    @Override
    protected void onLoadMoreData() {
        // Tracking counters are bumped before the page advances; onGetDataFailed rolls pageNum
        // back if this page fails.
        adapter.setPush_up_count(adapter.getPush_up_count() + 1);
        adapter.setStartegy("push_up");
        pageNum++;
        requestListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item through the adapter passed in, but the tracking call reads its counters
        // and strategy from this fragment's own adapter field.
        FeedBean mineLikeBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        ProcessUtils.feedJump(this, mineLikeBean, "mine_home_page");
        //埋点
        MinePageQtTrack.informationClick(1, position, this.adapter.getRefresh_count(),
                this.adapter.getStartegy(), mineLikeBean);
    }
}
