/*
 * Shows a two-column staggered grid of a user's published live items, with list handling and the
 * request endpoint chosen by the checkType argument. Pages are requested through LiveViewModel.
 * The success callback puts the results into the adapter, then asks helpers to fill in
 * like/collect and live status from insertPosition onward. pageNum is shared by load-more, the
 * bus-triggered refresh and the failure path, which rolls it back. Three LiveDataBus channels
 * drive refresh for a matching checkType, scroll-to-top when the tab is selected, and in-place
 * like updates; their observers are removed in onDestroy.
 */
package com.ralrobex.personalcentre.live.view;

import android.os.Bundle;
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
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.adapter.FeedListAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.live.vm.LiveDataListener;
import com.ralrobex.personalcentre.live.vm.LiveViewModel;
import com.ralrobex.umeng.analytics.MasterCenterPageQtTrack;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemClickListener {

    private static final String TAG = "LiveListFragment";

    /**
     * Read from the arguments; 1 and 2 pick different endpoints in the fetcher, and 1 also picks
     * the special split-list handling on success.
     */
    private int checkType;
    private FeedListAdapter feedAdapter;
    private LiveViewModel liveViewModel;
    private boolean pullRefreshing = false;//标示是否下拉刷新中
    private String userId;
    private String publishUserType;
    private ThumbViewModel thumbViewModel;
    /**
     * Adapter position from which like/collect and live-status lookups apply to the newest page;
     * set on each successful load.
     */
    private int insertPosition;
    private LikeAndCollectHelper likeAndCollectHelper;
    /**
     * Keeps a failed empty list from stacking more than one retry footer; cleared on the next
     * successful load, which removes all footers.
     */
    private boolean footerErrorShown = false;

    /**
     * The argument keys here have to match the ones readArguments reads back.
     */
    public static LiveListFragment newInstance(String userId, String publishUserType, int checkType) {
        Bundle args = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        args.putString("user_id", userId);
        args.putString("publishUserType", publishUserType);
        args.putInt("check_type", checkType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Arguments are read before the adapter is built because the adapter constructor takes
        // checkType.
        readArguments();
        initRecyclerView();
        bindItemClick();
        // The ViewModel listener is registered before the bus observers, since a refresh event
        // calls requestData, which uses liveViewModel.
        observeViewModel();
        observeLiveBus();
    }

    private void observeLiveBus() {
        LiveDataBus.getInstance()
                .with("mine_fresh_live", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer checkValue) {
                        handleRefreshEvent(checkValue);
                    }

                    /**
                     * 收到其他checkType的刷新事件=>判定自己需要的才刷新数据
                     *
                     * @param checkValue 当前刷新事件的checkType
                     */
                    public void handleRefreshEvent(Integer checkValue) {
                        // A null or 0 value is ignored, and only an event whose value equals this
                        // fragment's checkType reloads, so sibling tabs with other types stay
                        // unchanged.
                        if (checkValue == null || checkValue == 0) {
                            return;
                        }
                        if (checkValue == checkType) {
                            feedAdapter.setRefresh_count(feedAdapter.getRefresh_count() + 1);
                            feedAdapter.setStartegy("pull_down");
                            // With pullRefreshing set and pageNum at 1, finishRefresh will post
                            // the finish signal once this request answers, whether it succeeds or
                            // fails.
                            pullRefreshing = true;//表示开始下拉前数据
                            pageNum = 1;
                            requestData();
                        }
                    }

                });
        LiveDataBus.getInstance()
                .with("mine_check_tab_live", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean b) {
                        handleScrollEvent(b);
                    }

                    /**
                     * 收到切换到当前tab的事件=>列表滚动到顶部
                     */
                    public void handleScrollEvent(Boolean b) {
                        // Only a true value scrolls; false does nothing.
                        if (b) {
                            scrollToTop();
                        }
                    }

                });
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class)
                .observe(this, new Observer<EventMessage>() {
                    @Override
                    public void onChanged(EventMessage eventMessage) {
                        handleLikeStatus(eventMessage);
                    }

                    private void handleLikeStatus(EventMessage eventMessage) {
                        if (eventMessage == null) {
                            return;
                        }

                        String freshContentId = eventMessage.getStringExtra("content_id");
                        if (StringUtils.isBlank(freshContentId)) {
                            return;
                        }

                        if (null == feedAdapter) {
                            return;
                        }

                        List<FeedBean> listDatas = feedAdapter.getData();
                        if (StrUtils.isEmpty(listDatas)) {
                            return;
                        }

                        // A message without is_like is treated as a like.
                        boolean isLike = eventMessage.getBooleanExtra("is_like", true);

                        // Only the first item with the matching content id is updated; the "like"
                        // payload lets the adapter rebind just that part of the cell.
                        for (int i = 0; i < listDatas.size(); i++) {
                            if (freshContentId.equals(listDatas.get(i).getContentId())) {
                                listDatas.get(i).setLike(isLike);
                                feedAdapter.notifyItemChanged(i, "like");
                                break;
                            }
                        }

                    }
                });
    }

    private void scrollToTop() {
        // Skipped before the view is set up or while the list is empty.
        if (feedAdapter != null && mRecyclerView != null && feedAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments checkType stays 0 and the user fields stay null.
        if (bundle == null) {
            return;
        }
        checkType = bundle.getInt("check_type");
        userId = bundle.getString("user_id");
        publishUserType = bundle.getString("publishUserType");
    }

    public void initRecyclerView() {
        // Two columns laid out vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        List<FeedBean> feedBeans = new ArrayList<>();
        thumbViewModel = getViewModel(ThumbViewModel.class);
        feedAdapter = new FeedListAdapter(feedBeans, thumbViewModel, 2, checkType);
        feedAdapter.setHasStableIds(true);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Disabling change animations stops partial updates such as the like payload from being
        // drawn as a cross-fade of the whole cell.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(feedAdapter);
        initSwipeRefreshLayoutAndAdapter(feedAdapter, false);
    }

    private void bindItemClick() {
        feedAdapter.setOnItemClickListener(this);
    }

    private void observeViewModel() {
        liveViewModel = getViewModelThis(LiveViewModel.class);
        liveViewModel.observeDetailListener(this, new LiveDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean dataBean) {
                // Runs before the null check, so the refresh state is cleared even when no data
                // comes back.
                finishRefresh();
                if (pageNum == 1) {
                    insertPosition = 0;
                } else {
                    // Computed before the new page is added, so it reflects the previous count;
                    // for example, with pageNum 2 and 21 adapter items, insertPosition is 20.
                    insertPosition = feedAdapter.getItemCount() - 1;
                }
                if (null == dataBean) {
                    return;
                }
                // Any earlier retry footer is removed on success, and its flag is reset so a later
                // empty failure can show it again.
                feedAdapter.removeAllFooterView();
                footerErrorShown = false;
                // checkType 1 uses the special split handling; every other value uses the standard
                // one with its own empty-state text and image.
                if (checkType == 1) {
                    handleSplitListDataSpecial(feedAdapter, dataBean, pageSize, 2);
                } else {
                    handleSplitListData(feedAdapter, dataBean, pageSize, R.string.works_no_date_check_other_live, R.drawable.data_empty_img, -2);
                }
                if (likeAndCollectHelper == null) {
                    likeAndCollectHelper = new LikeAndCollectHelper();
                }
                // The helper is created once and reused across pages.
                likeAndCollectHelper.getLikeAndCollect(LiveListFragment.this, insertPosition, dataBean.getList(), feedAdapter);
                FeedConvertUtil.getLiveStatus(LiveListFragment.this, dataBean.getList(), feedAdapter, insertPosition);
            }

            @Override
            public void onFailed(String msg) {
                finishRefresh();
                // Rolling back keeps load-more on the same page: if page 3 fails, pageNum returns
                // to 2 and the next load-more asks for 3 again. Page 1 never goes lower.
                if (pageNum > 1) {
                    pageNum--;
                }
                ToastUtils.showShort(msg);

                List<FeedBean> data = feedAdapter.getData();
                // The retry footer is only offered when the list is empty; with items already
                // shown, the toast is all the user gets.
                if (!StrUtils.isEmpty(data)) {
                    return;
                }
                // Only this exact message brings up the footer; any other failure text on an empty
                // list shows just the toast.
                if ("\u7f51\u7edc\u51fa\u5c0f\u5dee\u4e86\uff0c\u8bf7\u68c0\u67e5\u4e0b\u7f51\u7edc".equals(msg)) {
                    if (!footerErrorShown) {
                        showNetErrorFooter();
                    }
                }
            }
        });
    }

    private void showNetErrorFooter() {
        View footNetErrorView = getFootNetErrorView(new BaseSplitFragment.OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                // Retry always restarts from the first page.
                pageNum = 1;
                requestData();
            }
        });
        feedAdapter.addFooterView(footNetErrorView);
        feedAdapter.notifyDataSetChanged();
        footerErrorShown = true;
    }

    private void finishRefresh() {
        // Only a pull refresh started by the bus event signals completion, and only for page 1, so
        // load-more answers never post it.
        if (pageNum == 1 && pullRefreshing) {
            pullRefreshing = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to FeedBean before jumping to its page and recording the click with its
        // position.
        FeedBean feedBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        ProcessUtils.feedJump(this, feedBean, "mine_home_page");
        MasterCenterPageQtTrack.liveReviewClick(feedBean, position);
    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void lazyLoadData() {
        // The first load uses whatever pageNum the base fragment holds at that point.
        requestData();
    }

    private void requestData() {
        liveViewModel.getPublishLiveList(userId, publishUserType, pageNum, pageSize, checkType);
    }

    @Override
    protected void onLoadMoreData() {
        // The counter and the "push_up" strategy are set on the adapter before the request,
        // mirroring what the refresh event sets for "pull_down".
        feedAdapter.setPush_up_count(feedAdapter.getPush_up_count() + 1);
        feedAdapter.setStartegy("push_up");
        // Advanced before the request; onFailed undoes the step if the request fails.
        pageNum++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this fragment's observers from all three channels it subscribed to in
        // observeLiveBus.
        LiveDataBus.getInstance().with("mine_fresh_live").removeObservers(this);
        LiveDataBus.getInstance().with("mine_check_tab_live").removeObservers(this);
        LiveDataBus.getInstance().with("fresh_video_list_like_status").removeObservers(this);
    }

}
