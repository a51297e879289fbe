/*
 * Shows a two-column staggered grid of collected feed items, either the signed-in user's own
 * collections (check type 1, requested only when the login check passes) or another user's (check
 * type 2), fetched page by page through CollectionViewModel. initView builds the adapter, attaches
 * the click listener, reads the arguments (which also registers the data callback), and then
 * subscribes to bus events. Each page arrives through CollectionDataListener: success hands the
 * page to the split-list handler and then looks up like, collect and live state from the page's
 * start index. On failure the screen shows a network-error footer or a toast, or steps the page
 * counter back. Bus events remove un-collected items, reload from page 1, update like flags or
 * scroll to the top.
 */
package com.ralrobex.personalcentre.collection.view;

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
import com.ralrobex.personalcentre.collection.vm.CollectionDataListener;
import com.ralrobex.personalcentre.collection.vm.CollectionViewModel;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own item click listener, so a tap opens the feed item and records a click event.
 */
public class CollectionListFragment extends BaseSplitFragment implements
        BaseQuickAdapter.OnItemClickListener {

    /**
     * 主数据源
     */
    private CollectionViewModel collectionViewModel;
    /**
     * Handed to FeedListAdapter when the adapter is built.
     */
    private ThumbViewModel thumbViewModel;
    /**
     * Adapter index where the newest page begins: 0 for page 1, otherwise the item count minus
     * one. It is passed to the like/collect helper and the live-status lookup.
     */
    private int startPosition;
    private String userId;
    /**
     * 1 requests the signed-in user's list and 2 requests userId's list. Any other value,
     * including the 0 read when the key is absent, makes loadCollectList request nothing.
     */
    private int checkType;
    /**
     * Passed unchanged to every list request.
     */
    private int contentFlag;
    private FeedListAdapter feedListAdapter;
    /**
     * Set when a collect event reloads page 1. finishFreshSignal clears it and posts the finish
     * event.
     */
    private boolean pullDownRefreshing = false;
    private LikeAndCollectHelper likeAndCollectHelper;
    /**
     * Keeps a second network-error footer from being added. It is reset after any successful load.
     */
    private boolean netErrorShown = false;

    /**
     * Stores only the content flag, so check type reads back as 0 and user id as null.
     */
    public static CollectionListFragment newInstance(int contentFlag) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("content_flag", contentFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves user id unset, so this fits check type 1, where the request does not use it.
     */
    public static CollectionListFragment newInstance(int checkType, int contentFlag) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("check_type", checkType);
        bundle.putInt("content_flag", contentFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Supplies the user id that check type 2 requires.
     */
    public static CollectionListFragment newInstance(String userId, int checkType, int contentFlag) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putInt("check_type", checkType);
        bundle.putInt("content_flag", contentFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The adapter is created here and must exist before the click listener is attached to it.
        initRecyclerView();
        initItemClickListener();
        // readArguments also creates collectionViewModel and registers its callback, which every
        // later loadCollectList call relies on.
        readArguments();
        observeLiveData();
    }

    private void observeLiveData() {
        // Collect-status events either remove an un-collected item or trigger a full reload.
        LiveDataBus.getInstance().with("fresh_video_collect_list_status", EventMessage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleCollectChange((EventMessage) o);
                    }

                    private void handleCollectChange(EventMessage message) {
                        if (message == null) {
                            return;
                        }
                        // A message without "is_collect" counts as collected, so it takes the
                        // reload branch.
                        boolean isCollect = message.getBooleanExtra("is_collect", true);
                        String contentId = message.getStringExtra("content_id");
                        // Only an un-collect that carries a non-blank content id removes an item.
                        // A collect, or a blank id, reloads from page 1.
                        if (!StringUtils.isBlank(contentId) && !isCollect) {
                            if (feedListAdapter == null) {
                                return;
                            }
                            List<FeedBean> list = feedListAdapter.getData();
                            if (StrUtils.isEmpty(list)) {
                                return;
                            }
                            for (int i = 0; i < list.size(); i++) {
                                if (contentId.equals(list.get(i).getContentId())) {
                                    // Only the first matching item is removed. If that leaves the
                                    // list empty, the type-3 empty view is shown.
                                    feedListAdapter.remove(i);
                                    if (feedListAdapter.getData().size() == 0) {
                                        feedListAdapter.setEmptyView(addEmptyViewSpecial(3));
                                    }
                                    break;
                                }
                            }
                        } else {
                            // The reload is recorded as a pull-down refresh. onItemClick later
                            // reports this count and strategy.
                            feedListAdapter.setRefresh_count(feedListAdapter.getRefresh_count() + 1);
                            feedListAdapter.setStartegy("pull_down");
                            //下拉刷新
                            pullDownRefreshing = true;
                            // Resetting to page 1 makes the success handler use start index 0 and
                            // lets finishFreshSignal post.
                            pageNum = 1;
                            loadCollectList();

                        }
                    }
                });

        // Tab-check events scroll the grid to the top when the value is true and are ignored
        // otherwise.
        LiveDataBus.getInstance().with("mine_check_tab_collect", Boolean.class).observe(
                this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        handleTabCheck(aBoolean);
                    }

                    private void handleTabCheck(Boolean aBoolean) {
                        if (aBoolean) {
                            scrollToTop();
                        }
                    }
                });

        // Like-status events update the like flag of the first item whose content id matches.
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleLikeChange((EventMessage) o);
                    }

                    private void handleLikeChange(EventMessage message) {
                        if (message == null) {
                            return;
                        }
                        String contentId = message.getStringExtra("content_id");
                        if (StringUtils.isBlank(contentId)) {
                            return;
                        }

                        if (feedListAdapter == null) {
                            return;
                        }
                        List<FeedBean> list = feedListAdapter.getData();
                        if (StrUtils.isEmpty(list)) {
                            return;
                        }

                        // A message without "is_like" counts as liked.
                        boolean isLike = message.getBooleanExtra("is_like", true);
                        for (int i = 0; i < list.size(); i++) {
                            if (contentId.equals(list.get(i).getContentId())) {
                                list.get(i).setLike(isLike);
                                // The "like" payload lets the adapter rebind only the changed part
                                // of the row.
                                feedListAdapter.notifyItemChanged(i, "like");
                                break;
                            }
                        }

                    }
                });
    }

    private void scrollToTop() {
        // Scrolls only when the adapter and recycler exist and the adapter holds at least one
        // item.
        if (feedListAdapter != null && mRecyclerView != null && feedListAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void loadCollectList() {
        if (checkType == 1) {
            // When checkLogin returns false, no request is made and no callback follows.
            if (checkLogin()) {
                collectionViewModel.getSelfCollectListData(pageNum, pageSize, contentFlag);
            }
        } else if (checkType == 2) {
            collectionViewModel.getPeopleCollectListData(userId, pageNum, pageSize, contentFlag);
        }
    }

    /**
     * Keys that are absent read back as a null user id and 0 ints.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        userId = arguments.getString("user_id");
        checkType = arguments.getInt("check_type");
        contentFlag = arguments.getInt("content_flag");
        // Runs only when arguments exist.
        observeDetailData();
    }

    @Override
    protected void lazyLoadData() {
        // The first load uses whatever pageNum currently holds.
        loadCollectList();
    }

    @Override
    protected void onRefreshData() {
    }

    @Override
    protected void onLoadMoreData() {
        // Recorded as a push-up load. If the request fails while the adapter already has data,
        // onFailed takes pageNum back by one.
        feedListAdapter.setPush_up_count(feedListAdapter.getPush_up_count() + 1);
        feedListAdapter.setStartegy("push_up");
        pageNum += 1;
        loadCollectList();
    }

    public void initRecyclerView() {
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        List<FeedBean> list = new ArrayList<>();
        thumbViewModel = getViewModel(ThumbViewModel.class);
        // The adapter starts with an empty list, and pages are added later by the success
        // callback.
        feedListAdapter = new FeedListAdapter(list, thumbViewModel, 0, 1);
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // With change animations off, the notifyItemChanged calls for like updates redraw the item
        // in place rather than cross-fading it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Must run before setAdapter, because RecyclerView rejects stable-id changes once the
        // adapter has observers.
        feedListAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(feedListAdapter);
        initSwipeRefreshLayoutAndAdapter(feedListAdapter, false);
    }

    private void initItemClickListener() {
        feedListAdapter.setOnItemClickListener(this);
    }


    @Override
    protected String getLogTag() {
        return "MyCollectionFragment";
    }

    private void observeDetailData() {
        // Created here rather than in initRecyclerView, so it exists only once the arguments have
        // been read.
        collectionViewModel = getViewModelThis(CollectionViewModel.class);
        collectionViewModel.observeDetailListener(this,
                new CollectionDataListener() {
                    @Override
                    public void onGetDateSuccess(FeedListIndexBean feedListIndexBean) {

                        // Runs before the null check, so a pull-down refresh is reported finished
                        // even when the result is null.
                        finishFreshSignal();
                        // Example: page 2 arriving while the adapter counts 20 items gives a start
                        // index of 19.
                        if (pageNum == 1) {
                            startPosition = 0;
                        } else {
                            startPosition = feedListAdapter.getItemCount() - 1;
                        }
                        if (feedListIndexBean == null) {
                            // A null result leaves the footers and list unchanged.
                            return;
                        }
                        //成功请求数据后清空footerView
                        feedListAdapter.removeAllFooterView();
                        // Clearing the flag lets a later failure show the footer again.
                        netErrorShown = false;
                        // Uses the same type-3 empty view as the un-collect removal.
                        handleSplitListDataSpecial(feedListAdapter, feedListIndexBean, pageSize, 3);

                        if (likeAndCollectHelper == null) {
                            // Created once and reused for every later page.
                            likeAndCollectHelper = new LikeAndCollectHelper();
                        }
                        likeAndCollectHelper.getLikeAndCollect(CollectionListFragment.this, startPosition,
                                feedListIndexBean.getList(), feedListAdapter);
                        FeedConvertUtil.getLiveStatus(CollectionListFragment.this, feedListIndexBean.getList(), feedListAdapter, startPosition);

                    }

                    @Override
                    public void onFailed(String desc) {
                        finishFreshSignal();
                        // A failure only shows a footer or toast while the adapter is empty. Once
                        // data is present it stays silent, and only pages above 1 step back.
                        if (StrUtils.isEmpty(feedListAdapter.getData())) {
                            // When the description matches this fixed message, the error footer is
                            // shown once. Any other description is shown as a toast.
                            if ("\u7f51\u7edc\u51fa\u5c0f\u5dee\u4e86\uff0c\u8bf7\u68c0\u67e5\u4e0b\u7f51\u7edc".equals(desc)) {
                                //显示网络错误footer
                                if (!netErrorShown) {
                                    showNetErrorFooter();
                                }
                            } else {
                                ToastUtils.showShort(desc);
                            }
                        } else if (pageNum > 1) {
                            // Step back so the next load-more asks for the same page again.
                            pageNum -= 1;
                        }
                    }
                });
    }

    private void showNetErrorFooter() {

        // Retry reloads from page 1. The footer stays until the next success removes all footers.
        View footNetErrorView = getFootNetErrorView(new OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                pageNum = 1;
                loadCollectList();
            }
        });
        feedListAdapter.addFooterView(footNetErrorView);
        feedListAdapter.notifyDataSetChanged();
        // Set only after the footer has been added.
        netErrorShown = true;
    }

    private void finishFreshSignal() {
        // Only a page-1 load started by a collect event posts the event, so load-more results
        // never do.
        if (pageNum == 1 && pullDownRefreshing) {
            pullDownRefreshing = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Casts the tapped item to FeedBean before it is used to open the item and to record the
        // click.
        FeedBean bean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        ProcessUtils.feedJump(this, bean, "mine_home_page");
        // The click event records the check type, position, refresh count and last load strategy.
        MinePageQtTrack.informationClick(checkType, position, feedListAdapter.getRefresh_count(), feedListAdapter.getStartegy(), bean);
    }


}
