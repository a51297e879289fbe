/*
 * Shows the home follow feed: a paged list of followed content with pull-to-refresh and load-more,
 * a login prompt header when the user is not logged in, and a footer of recommended users.
 * loadFollowData sends the requests, and results come back through the IContactFollowListener
 * callbacks registered in setupViewModels, which rebuild or extend followAdapter's data. pageNum
 * is shared by refresh, load-more, login and bus events: it decides which page is requested and
 * whether the list is replaced or appended. onViewCreated must run setupViewModels before
 * configureAdapter, because followAdapter is created there. LiveDataBus events either reload the
 * list or patch one row's counters, and the page theme drives a background that fades with
 * scrolling and the status bar style.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.baseinteract.listen.MyFollowListDataListener;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.MyFollowListViewModel;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.decoration.GridSpacingItemDecoration;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomLoadMoreView;
import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.CompRecyclerView;
import com.ralrobex.component.ui.DimenConstants;
import com.ralrobex.component.ui.RecycleViewPlayerManager;
import com.ralrobex.component.ui.channel.listener.ColumnFragmentTabChangInter;
import com.ralrobex.component.ui.channel.listener.IContactFollowListener;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.component.ui.channel.view.adapter.HomeFollowAdapter;
import com.ralrobex.component.ui.channel.view.adapter.HomeRecommendAdapter;
import com.ralrobex.component.ui.channel.view.adapter.HomeViewItemEntity;
import com.ralrobex.component.ui.channel.vm.FollowViewModel;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.HomeFollowDyDataEevent;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own load-more listener for the adapter and refresh listener for the
 * SmartRefreshLayout; both paths set or keep pageNum and then call loadFollowData.
 */
public class HomeFollowFragment extends BaseLazyFragment
        implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener {
    private static final String TAG = "HomeFollowFragment";
    // 下拉刷新view
    private SmartRefreshLayout refreshLayout;
    // 主列表
    private CompRecyclerView mainRecyclerView;
    private FrameLayout rootLayout;
    private PageLoadingView loadingView;
    private ThemeMessage themeMessage;
    private HomeFollowAdapter followAdapter;
    private HomeRecommendAdapter recommendAdapter;
    private FollowViewModel followViewModel;
    private MyFollowListViewModel myFollowListViewModel;
    private RecycleViewPlayerManager playerManager;
    /**
     * Looked up from the same root_fl view as rootLayout.
     */
    private GrayFrameLayout grayRootLayout;
    private EventDetailsViewModel eventDetailsViewModel;
    private ThumbViewModel thumbViewModel;
    private RecyclerView recommendRecyclerView;
    protected View viewBg;
    private LinearLayoutCompat recommendContainer;
    private View recommendView;
    /**
     * Theme and identity of the page, set only by the followThemeInfor callback; it stays null
     * until then, which applyThemeMessage and setupViewModels check.
     */
    private PageBean pageBean;
    private ColumnFragmentTabChangInter tabChangeListener;

    /** 背景是否隐藏 */
    boolean bgHidden = true;

    /** 当前频道id */
    private String channelId = "";

    /**
     * 1-based page index sent with each follow request; refresh, login and follow-change events
     * reset it to 1, and only onSuccess moves it forward.
     */
    private int pageNum = 1;
    /**
     * Page size passed to every sendHomeFollowRequest; nothing in this class changes it.
     */
    private int pageSize = 10;
    String pageType = "";
    /**
     * pageName and pageId are handed to the recommend adapter and to share tracking; pageId starts
     * as the page_id argument and is replaced by the page bean's values once the theme arrives.
     */
    String pageName = "";
    String pageId = "";
    private String argPageName = "";

    /**
     * Creates the fragment with no arguments, so onViewCreated falls back to empty ids and no top
     * padding.
     */
    public static HomeFollowFragment newInstance() {
        return new HomeFollowFragment();
    }

    /**
     * Packs the top inset and page identity into the arguments bundle; onViewCreated reads them
     * back, using defaults for missing keys.
     */
    public static HomeFollowFragment newInstance(
            int padding, String page_id, String channel_id, String page_name) {
        HomeFollowFragment fragment = new HomeFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("top_padding", padding);
        bundle.putString("page_id", page_id);
        bundle.putString("channel_id", channel_id);
        bundle.putString("page_name", page_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Optional; it receives refresh notices and theme changes, and every use checks it for null.
     */
    public void setTabChangeListener(ColumnFragmentTabChangInter listener) {
        tabChangeListener = listener;
    }
    // 刷新
    @Override
    public void autoRefresh() {
        // If the list can still scroll upward, it first jumps to the top so the refresh header can
        // be seen, then starts the layout's refresh, which reaches onRefresh through the listener
        // set in configureAdapter.
        if (mainRecyclerView != null && mainRecyclerView.canScrollVertically(-1)) {
            mainRecyclerView.scrollToPosition(0);
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.jsyd_fragment_home_follow;
    }

    @Override
    protected void initView(View view) {
        // Binds views by id; rootLayout and grayRootLayout both point to root_fl.
        rootLayout = ViewUtils.findViewById(view, R.id.root_fl);
        viewBg = ViewUtils.findViewById(view, R.id.view_bg);
        loadingView = ViewUtils.findViewById(view, R.id.channelSmallLoading);
        mainRecyclerView = ViewUtils.findViewById(view, R.id.root_recyclerview);
        refreshLayout = ViewUtils.findViewById(view, R.id.refresh_layout);
        grayRootLayout = ViewUtils.findViewById(view, R.id.root_fl);
        // The scroll listener fades viewBg as the list passes 100dp. The next step turns off
        // change animations, so notifyItemChanged after a like or share redraws the row in place
        // instead of crossfading it.
        mainRecyclerView.addOnScrollListener(scrollListener);
        ((SimpleItemAnimator) mainRecyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        // Both observers are tied to this fragment's lifecycle and stop with it.
        observeLiveDataBus();
    }

    /**
     * Sets the custom load-more footer and makes this fragment the load-more listener. It then
     * either enables pull-to-refresh with a CommonRefreshHeader that reports to onRefresh, or
     * disables the refresh layout. The only call passes true.
     */
    private void configureAdapter(
            BaseQuickAdapter baseQuickAdapter, boolean isHavaSmartRefreshLayout) {
        baseQuickAdapter.setLoadMoreView(new CustomLoadMoreView());
        baseQuickAdapter.setOnLoadMoreListener(this, mainRecyclerView);
        if (null != refreshLayout) {
            if (isHavaSmartRefreshLayout) {
                refreshLayout.setEnabled(true);
                CommonRefreshHeader header = new CommonRefreshHeader(getContext());
                refreshLayout.setRefreshHeader(header);
                refreshLayout.setOnRefreshListener(this);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the arguments, falling back to empty ids and zero padding when a key is missing.
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        argPageName = SafeBundleUtil.getString(getArguments(), "page_name", "");
        int top_padding = SafeBundleUtil.getInt(getArguments(), "top_padding", 0);
        // A nonzero top_padding replaces all four paddings with only a top inset: 120 gives
        // padding (0, 120, 0, 0).
        if (top_padding != 0) {
            rootLayout.setPadding(0, top_padding, 0, 0);
        }
        // On small screens the bottom padding becomes MAIN_BOTTOM_MARGIN, while the other sides
        // keep what the previous step set.
        if (ScreenUtils.isSmallScreen()) {
            rootLayout.setPadding(
                    rootLayout.getPaddingLeft(),
                    rootLayout.getPaddingTop(),
                    rootLayout.getPaddingRight(),
                    DimenConstants.MAIN_BOTTOM_MARGIN);
        }
        // Order matters: setupViewModels creates followAdapter, and configureAdapter needs it to
        // be non-null.
        setupViewModels();
        configureAdapter(followAdapter, true);
    }

    /**
     * Registers the follow data callbacks, gets the view models, sets the main list layout,
     * creates followAdapter and attaches the share handler, so everything the load path touches
     * exists afterwards.
     */
    private void setupViewModels() {
        followViewModel = getViewModelThis(FollowViewModel.class);
        followViewModel.observeRegisterListener(
                this,
                new IContactFollowListener() {
                    @Override
                    public void onRefreshRecommendFollow() {
                        // Redraws the recommend footer if one exists; recommendAdapter is null
                        // whenever no footer is shown.
                        if (null != recommendAdapter) {
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void followThemeInfor(PageBean pageBean) {
                        // Stores the page theme, applies it at once, and copies its id and name
                        // into the fields and the adapter, replacing the argument id used until
                        // now.
                        HomeFollowFragment.this.pageBean = pageBean;
                        applyThemeMessage();
                        pageId = HomeFollowFragment.this.pageBean.getId();
                        pageName = HomeFollowFragment.this.pageBean.getName();
                        if (null != followAdapter) {
                            followAdapter.setPage_id(HomeFollowFragment.this.pageBean.getId());
                            followAdapter.setPage_name(HomeFollowFragment.this.pageBean.getName());
                        }
                    }

                    @Override
                    public void onGetDataRefreshView(int position) {
                        if (null != followAdapter) {
                            // Counts back from the end of the adapter. With 25 items, position 5
                            // and a footer, indexItem is 25 - 5 - 1 = 19, and
                            // notifyItemRangeChanged refreshes 5 rows starting at 19. A negative
                            // start is skipped.
                            int indexItem = followAdapter.getItemCount() - position;
                            if (followAdapter.getFooterLayoutCount() > 0) {
                                indexItem -= 1;
                            }

                            if (indexItem >= 0) {
                                followAdapter.notifyItemRangeChanged(indexItem, position);
                            }
                        }
                    }

                    @Override
                    public void onGetFailed(String msg) {
                        // Stops the refresh header and the page loading view, then marks the
                        // load-more row as failed.
                        finishRefreshing();
                        hideLoading();
                        if (null != followAdapter) {
                            followAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onGetRecommendUser(List<MasterInfoBean> dataList, int type) {
                        // A null list while a footer exists removes the footer and drops
                        // recommendAdapter, so the next non-empty list builds a fresh footer.
                        if (null == dataList && followAdapter.getFooterLayoutCount() > 0) {
                            followAdapter.removeAllFooterView();
                            followAdapter.notifyDataSetChanged();
                            recommendAdapter = null;
                        }
                        // Null or empty lists stop here; an empty non-null list leaves any
                        // existing footer as it is.
                        if (null == dataList || dataList.size() <= 0) {
                            return;
                        }

                        // type 0 selects the three-column grid, and any other value selects the
                        // single-column list, both for a new footer and for an existing one.
                        if (recommendAdapter == null) {
                            View footerView = getRecommendView(type == 0, dataList);
                            followAdapter.addFooterView(footerView);
                        } else {
                            // Reuses the existing footer: refreshRecommendItems switches its
                            // layout if the type changed, and the adapter's own data list is
                            // replaced in place, so no new adapter is set.
                            List<HomeViewItemEntity<MasterInfoBean>> homeViewItemEntities =
                                    refreshRecommendItems(type == 0, dataList);
                            List<HomeViewItemEntity<MasterInfoBean>> entityList =
                                    recommendAdapter.getData();
                            entityList.clear();
                            entityList.addAll(homeViewItemEntities);
                            recommendAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSuccess(UserFollowBean userFollowBean) {
                        // The only header this class adds is the login prompt, so any data
                        // response removes it.
                        if (followAdapter.getHeaderLayoutCount() > 0) {
                            followAdapter.removeAllHeaderView();
                        }
                        // Cached responses fill the list but do not move pageNum forward and do
                        // not stop the refresh header or the loading view.
                        boolean isLocalData = false;
                        if (null != userFollowBean) {
                            isLocalData = userFollowBean.isLocalCacheData;
                            boolean isHaveRecommend = userFollowBean.isHasAttentionUser();
                            List<DisplayWorkInforBean> followBeanList = userFollowBean.getList();
                            int size = followBeanList.size();
                            // On page 1 the list is rebuilt. With 0 items, one ITEM_NO_LOGIN
                            // placeholder carries isHaveRecommend; otherwise each bean becomes one
                            // ITEM_VERTICAL_VIDEO entry.
                            if (pageNum == 1) {
                                followAdapter.getData().clear();
                                followAdapter.setNewData(null);
                                fillFollowItems(
                                        isHaveRecommend,
                                        size,
                                        followAdapter.getData(),
                                        followBeanList);
                                followAdapter.notifyDataSetChanged();
                            } else {
                                List<HomeViewItemEntity> itemViewEntities =
                                        followAdapter.getData();
                                // Later pages pass size 1, so fillFollowItems always appends the
                                // beans and never adds the placeholder, even when the page is
                                // empty.
                                fillFollowItems(
                                        isHaveRecommend, 1, itemViewEntities, followBeanList);
                                followAdapter.notifyDataSetChanged();
                            }
                            // pageNum moves forward only after a network page that reports more
                            // data, so the next load-more asks for the following page. Otherwise
                            // the load-more row is ended and pageNum stays the same.
                            if (userFollowBean.haveNextPage()) {
                                if (!isLocalData) {
                                    pageNum++;
                                }
                                followAdapter.loadMoreComplete();
                            } else if (pageNum == 1 && size == 0) {
                                // A first page with no items calls loadMoreEnd(true), which in
                                // BaseQuickAdapter hides the end-of-list row, so only the
                                // placeholder is shown.
                                followAdapter.loadMoreEnd(true);
                            } else {
                                // In every other case the end-of-list row stays visible below the
                                // last page.
                                followAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // A null response on page 1 clears the list and shows the placeholder
                            // with no recommend state; on later pages the list is left unchanged.
                            if (pageNum == 1) {
                                List<HomeViewItemEntity> itemViewEntities = followAdapter.getData();
                                itemViewEntities.clear();
                                fillFollowItems(
                                        false, 0, itemViewEntities, null);
                                followAdapter.notifyDataSetChanged();
                            }
                        }
                        // Only network results stop the refresh header and the loading view.
                        if (!isLocalData) {
                            finishRefreshing();
                            hideLoading();
                        }
                    }
                });

        // These two view models are passed to followAdapter for the actions on each item.
        eventDetailsViewModel = getViewModel(EventDetailsViewModel.class);
        thumbViewModel = getViewModel(ThumbViewModel.class);
        // onFailed clears the recommend adapter's follow-click flag, the same adapter state
        // onFollowActionChanged checks before deciding whether to reload.
        myFollowListViewModel = getViewModelThis(MyFollowListViewModel.class);
        myFollowListViewModel.observeFollowListListener(
                this,
                new MyFollowListDataListener() {
                    @Override
                    public void onGetDateSuccess(FollowListIndexBean indexBean) {

                    }

                    @Override
                    public void onOperationSuccess() {

                    }

                    @Override
                    public void onFailed(String msg) {
                        if (null != recommendAdapter) {
                            recommendAdapter.setClickFollowFlag(false);
                        }
                    }
                });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mainRecyclerView.setLayoutManager(manager);
        // pageId starts as the argument id; followThemeInfor later overwrites it with the page
        // bean's id.
        pageId = mPageId;
        if (null != pageBean) {
            pageName = pageBean.getName();
        }

        // The adapter keeps this list; the callbacks change it through getData() and then call
        // notify.
        List<HomeViewItemEntity> followViewEntities = new ArrayList<>();
        followAdapter = new HomeFollowAdapter(followViewEntities, getContext());
        // Stable ids are requested so RecyclerView can match rows by id across the frequent
        // notifyDataSetChanged calls.
        followAdapter.setHasStableIds(true);
        followAdapter.addEventDetailsViewModel(this, eventDetailsViewModel);
        followAdapter.addThumbViewModel(thumbViewModel);
        mainRecyclerView.setAdapter(followAdapter);
        bindShareListener(followAdapter);
    }

    /**
     * Only onScrolled does any work, and it checks the offset again on every scroll step.
     */
    private RecyclerView.OnScrollListener scrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(
                        RecyclerView recyclerView, int xDelta, int yDelta) {
                    super.onScrolled(recyclerView, xDelta, yDelta);
                    updateBgAlpha(recyclerView);
                }

                @Override
                public void onScrollStateChanged(
                        RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }
            };

    /**
     * bgHidden works as a latch, so an animation starts only when the offset crosses the
     * threshold. At density 2.75 the threshold is 275px: at an offset of 300px, a hidden
     * background fades to alpha 1 over 300 ms, and going back below 275px fades it to 0. Any
     * running animation is cancelled first so two fades never overlap.
     */
    private void updateBgAlpha(RecyclerView rv) {
        int offset = rv.computeVerticalScrollOffset();
        int threshold = UiUtils.dp2px(100f);
        if (offset >= threshold) {
            if (bgHidden) {
                bgHidden = false;
                viewBg.animate().cancel();
                viewBg.animate().alpha(1f).setDuration(300).start();
            }
        } else {
            if (!bgHidden) {
                bgHidden = true;
                viewBg.animate().cancel();
                viewBg.animate().alpha(0f).setDuration(300).start();
            }
        }
    }

    /**
     * Casts every entry's payload to DisplayWorkInforBean in adapter order. The ITEM_NO_LOGIN
     * placeholder contributes null, which onDynamicActionEvent skips.
     */
    private List<DisplayWorkInforBean> getFollowBeans() {
        List<HomeViewItemEntity> itemViewEntities = followAdapter.getData();
        List<DisplayWorkInforBean> mDisplayList = new ArrayList<>();
        for (HomeViewItemEntity item : itemViewEntities) {
            mDisplayList.add((DisplayWorkInforBean) item.t);
        }
        return mDisplayList;
    }

    /**
     * size only chooses between the placeholder and the loop. The loop walks followBeanList, which
     * may be null only when size is 0.
     */
    private void fillFollowItems(
            boolean isHaveRecommend,
            int size,
            List<HomeViewItemEntity> mEntityList,
            List<DisplayWorkInforBean> followBeanList) {
        if (size == 0) {
            HomeViewItemEntity<DisplayWorkInforBean> item =
                    new HomeViewItemEntity<>(HomeViewItemEntity.ITEM_NO_LOGIN, null);
            item.setHavaFollow(isHaveRecommend);
            mEntityList.add(item);
        } else {
            for (DisplayWorkInforBean item : followBeanList) {
                mEntityList.add(new HomeViewItemEntity(HomeViewItemEntity.ITEM_VERTICAL_VIDEO, item));
            }
        }
    }

    /**
     * home_follow_action_event reloads the list after follow changes;
     * home_follow_dynamic_action_event updates a single item's share, collect or like state.
     */
    private void observeLiveDataBus() {
        LiveDataBus.getInstance()
                .with("home_follow_action_event", String.class)
                .observe(
                        this,
                        actionEvent -> {
                            onFollowActionChanged(actionEvent);
                        });
        LiveDataBus.getInstance()
                .with("home_follow_dynamic_action_event", HomeFollowDyDataEevent.class)
                .observe(
                        this,
                        homeFollowDyDataEevent -> {
                            onDynamicActionEvent(homeFollowDyDataEevent);
                        });
    }

    /**
     * A follow tap inside the recommend footer only redraws the list and clears the flag, with no
     * new request.
     */
    private void onFollowActionChanged(String actionEvent) {
        if (null != recommendAdapter && recommendAdapter.getClickFollowAction()) {
            followAdapter.notifyDataSetChanged();
            recommendAdapter.setClickFollowFlag(false);
            return;
        }
        // Any other follow change drops the footer and its adapter, then reloads page 1 without
        // the loading view or the theme request.
        if (followAdapter.getFooterLayoutCount() > 0) {
            followAdapter.removeAllFooterView();
            followAdapter.notifyDataSetChanged();
            recommendAdapter = null;
        }
        pageNum = 1;
        loadFollowData(false, false);
    }

    /**
     * Finds the first loaded item whose contentId matches the event, updates its local counters
     * and redraws only that row. Type 1 calls localShareData, 2 calls localColectData and 3 calls
     * localLikeData; any other type only redraws.
     */
    private void onDynamicActionEvent(HomeFollowDyDataEevent actionEvent) {
        if (null == followViewModel || null == followAdapter) {
            return;
        }
        List<DisplayWorkInforBean> followList = getFollowBeans();
        for (DisplayWorkInforBean workBean : followList) {
            if (null == workBean || null == actionEvent) {
                continue;
            }

            String contentId = workBean.getContentId();
            if (null == contentId || !contentId.equals(actionEvent.getContentId())) {
                continue;
            }

            // indexOf gives the item's position because getFollowBeans keeps the adapter's order.
            int index = followList.indexOf(workBean);
            if (actionEvent.getType() == 1) {
                workBean.localShareData();
            } else if (actionEvent.getType() == 2) {
                workBean.localColectData();
            } else if (actionEvent.getType() == 3) {
                workBean.localLikeData();
            }

            followAdapter.notifyItemChanged(index);
            break;
        }
    }

    /**
     * When logged in, it enables refresh again, removes the login header and reloads page 1
     * without the loading view or the theme request. When logged out, it shows the prompt and
     * records an exposure event.
     */
    public void handlerLoginLogic(Boolean checkLogin) {
        if (checkLogin) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnabled(true);
            // 已经登录，移除登录条目
            if (followAdapter.getHeaderLayoutCount() > 0) {
                followAdapter.removeAllHeaderView();
            }
            pageNum = 1;
            loadFollowData(false, false);
        } else {
            // 未登录
            showLoginPrompt();
            BuryingUtils.homeFollowNotLoginPageExpore();
        }
    }

    /**
     * Inflates a new footer on every call and replaces recommendView, recommendRecyclerView and
     * recommendContainer. The layout helpers below act on these fields, so this must run before
     * them.
     */
    public View getRecommendView(boolean isGrid, List<MasterInfoBean> dataList) {
        recommendView =
                LayoutInflater.from(getContext())
                        .inflate(R.layout.item_home_follow_recommend_user, null);
        recommendRecyclerView = recommendView.findViewById(R.id.rv_recommend_user);
        recommendContainer = recommendView.findViewById(R.id.ll_recommend);
        if (isGrid) {
            setRecommendGridLayout();
        } else {
            setRecommendListLayout();
        }
        // From here on, a non-null recommendAdapter is what the callbacks take to mean that a
        // footer is attached.
        recommendAdapter =
                new HomeRecommendAdapter(
                        buildRecommendItems(isGrid, dataList), pageName, pageId);
        recommendAdapter.setLayoutManagerType(isGrid ? HomeViewItemEntity.ITEM_RECOMMEND_ID : HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID);
        recommendAdapter.setHasStableIds(true);
        recommendAdapter.setFollowUserModel(myFollowListViewModel);
        recommendRecyclerView.setAdapter(recommendAdapter);
        return recommendView;
    }

    /**
     * Switches the existing footer between grid and list only when its recorded type differs, then
     * builds new entries, which the caller swaps into the adapter's data.
     */
    private List<HomeViewItemEntity<MasterInfoBean>> refreshRecommendItems(
            boolean isGrid, List<MasterInfoBean> dataList) {
        if (isGrid) {
            if (null != recommendAdapter)
                if (recommendAdapter.getLayoutManagerType() == HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID) {
                    recommendAdapter.setLayoutManagerType(HomeViewItemEntity.ITEM_RECOMMEND_ID);
                    setRecommendGridLayout();
                }
        } else {
            if (null != recommendAdapter)
                if (recommendAdapter.getLayoutManagerType() == HomeViewItemEntity.ITEM_RECOMMEND_ID) {
                    recommendAdapter.setLayoutManagerType(HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID);
                    setRecommendListLayout();
                }
        }
        return buildRecommendItems(isGrid, dataList);
    }

    /**
     * Wraps each user in the item type that matches the layout, so the entries and the layout
     * manager agree; dataList must not be null.
     */
    private List<HomeViewItemEntity<MasterInfoBean>> buildRecommendItems(
            boolean isGrid, List<MasterInfoBean> dataList) {
        List<HomeViewItemEntity<MasterInfoBean>> homeViewItemEntities = new ArrayList<>();
        for (MasterInfoBean masterInfoBean : dataList) {
            homeViewItemEntities.add(
                    new HomeViewItemEntity<>(
                            isGrid ? HomeViewItemEntity.ITEM_RECOMMEND_ID : HomeViewItemEntity.ITEM_RECOMMEND_ITEM_ID,
                            masterInfoBean));
        }
        return homeViewItemEntities;
    }

    /**
     * List mode gives the footer 8dp side and bottom margins and a rounded white background,
     * removes the grid spacing, and clears the inner list's side margins.
     */
    private void setRecommendListLayout() {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin =
                (int) getContext().getResources().getDimension(R.dimen.rmrb_dp8); // 左右边距为8dp
        params.rightMargin = params.leftMargin;
        params.bottomMargin = params.leftMargin; // 底部边距为8dp
        recommendView.setLayoutParams(params);
        recommendContainer.setBackgroundResource(R.drawable.bg_ellipse_white_8);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Index 0 is the grid spacing decoration; setRecommendGridLayout is the only place that
        // adds one.
        if (recommendRecyclerView.getItemDecorationCount() > 0) {
            recommendRecyclerView.removeItemDecorationAt(0);
        }
        LinearLayoutCompat.LayoutParams recommendRecyclerViewParams =
                (LinearLayoutCompat.LayoutParams) recommendRecyclerView.getLayoutParams();
        recommendRecyclerViewParams.leftMargin = 0;
        recommendRecyclerViewParams.rightMargin = 0;
        recommendRecyclerView.setLayoutParams(recommendRecyclerViewParams);
    }

    /**
     * Grid mode uses three columns with 8dp gaps and 16dp side margins on the inner list. The
     * count check stops repeated switches from stacking spacing decorations.
     */
    private void setRecommendGridLayout() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recommendRecyclerView.setLayoutManager(gridLayoutManager);
        int spacing = UiUtils.dp2px(8f);
        if (recommendRecyclerView.getItemDecorationCount() <= 0) {
            recommendRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        }
        LinearLayoutCompat.LayoutParams recommendRecyclerViewParams =
                (LinearLayoutCompat.LayoutParams) recommendRecyclerView.getLayoutParams();
        recommendRecyclerViewParams.leftMargin = (int) getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        recommendRecyclerViewParams.rightMargin = recommendRecyclerViewParams.leftMargin;
        recommendRecyclerView.setLayoutParams(recommendRecyclerViewParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes pause to the player manager when one is set; onResume does the same for resume.
        if (null != playerManager) {
            playerManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume.");
        if (playerManager != null) {
            playerManager.onResume();
        }
        // Reapplies the theme every time the page returns, then posts false on
        // home_tab_background_theme.
        applyThemeMessage();
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
        // If the user is logged in but the login header is still shown, for example after coming
        // back from the login screen, it takes the logged-in path and reloads.
        if (checkLogin()) { // 已经登录
            // 恢复登录时刷新样式
            if (followAdapter != null && followAdapter.getHeaderLayoutCount() > 0) {
                handlerLoginLogic(checkLogin());
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        // The first load shows the loading view and also asks for the page theme.
        loadFollowData(true, true);
    }

    /**
     * The theme request goes out only on page 1 with a non-empty page id, so load-more never asks
     * for it again. When the user is not logged in, or the view model is missing, the login prompt
     * is shown and no request is sent.
     */
    private void loadFollowData(boolean isShowLoading, boolean isFollowTheme) {
        if (isFollowTheme
                && followViewModel != null
                && !TextUtils.isEmpty(mPageId)
                && pageNum == 1) {
            followViewModel.sendFollowThemeInfor(mPageId);
        }
        if (followViewModel != null && checkLogin()) { // 已经登录
            String userId = SpUtils.getUserId();
            if (isShowLoading && loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
            }
            // pageNum is not changed here; onSuccess moves it forward after the response.
            followViewModel.sendHomeFollowRequest(userId, pageNum, pageSize);
        } else {
            showLoginPrompt();
        }
    }

    @Override
    public void onStop() {
        Logger.t(TAG).i("onStop.");
        FragmentActivity activity = getActivity();
        // When the activity is finishing, it clears the refresh layout's listener before the base
        // stop runs.
        if (activity != null && activity.isFinishing()) {
            Logger.t(TAG).i("on onStop, release player before activity destroy.");

            if (refreshLayout != null) {
                refreshLayout.setOnRefreshLoadMoreListener(null);
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != playerManager) {
            // Unbinds the player manager from the main list when one is set.
            playerManager.unBind(mainRecyclerView);
        }
    }

    @Override
    protected void onUserVisible(boolean visible) {
        super.onUserVisible(visible);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Tells the tab host that a refresh started and records one more pull-down with strategy
        // pull_down on the adapter. It then reloads page 1 with the theme request but without the
        // full-page loading view, because the header already shows progress.
        if (tabChangeListener != null) {
            tabChangeListener.isRefreshAction(true);
        }
        followAdapter.setRefresh_count(followAdapter.getRefresh_count() + 1);
        followAdapter.setStartegy("pull_down");
        pageNum = 1;
        loadFollowData(false, true);
    }

    private void finishRefreshing() {
        // Ends both the header and the footer animation, whichever one was running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * Replaces the list with a full-height login header: it disables pull-to-refresh, clears
     * loaded items, and removes the recommend footer together with its adapter. It returns early
     * when followAdapter does not exist yet.
     */
    private void showLoginPrompt() {
        if (null == followAdapter) {
            return;
        }
        refreshLayout.setEnableRefresh(false);
        followAdapter.removeAllHeaderView();
        followAdapter.addHeaderView(createLoginView());
        if (followAdapter.getItemCount() > 0) {
            followAdapter.getData().clear();
            followAdapter.notifyDataSetChanged();
        }
        if (followAdapter.getFooterLayoutCount() > 0) {
            followAdapter.removeAllFooterView();
            followAdapter.notifyDataSetChanged();
            recommendAdapter = null;
        }
    }

    private View createLoginView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_follow_login, null);
        // 计算当前页面高度，适配整个页面高度
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the real screen height minus the status bar and fixed 60dp and 80dp
        // insets. On a 2400px screen at density 3 with a 75px status bar: 2400 - 180 - 75 - 240 =
        // 1905px.
        int currentHeight =
                ScreenUtils.getRealHeight(getContext())
                        - (int) getContext().getResources().getDimension(R.dimen.rmrb_dp60)
                        - StatusBarCompat.getStatusBarHeight(getActivity())
                        - (int) getContext().getResources().getDimension(R.dimen.rmrb_dp80);
        layoutParams.height = currentHeight;
        view.setLayoutParams(layoutParams);
        view.findViewById(R.id.bt_login)
                .setOnClickListener(
                        new BaseClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                ProcessUtils.toOneKeyLoginActivity();
                                BuryingUtils.homeFollowLoginClick();
                            }
                        });
        return view;
    }

    /**
     * Sends each item's share tap to shareContent.
     */
    private void bindShareListener(HomeFollowAdapter followAdapter) {
        if (followAdapter == null) {
            return;
        }
        followAdapter.setShareClickListener(
                contentInforBean -> shareContent(contentInforBean));
    }

    /**
     * Fetches the item's share details first. On success it stores them on the shared ShareTools
     * instance, opens sharing, and registers a callback that reports the chosen channel with this
     * page's id and name, except for type 7. A failed fetch is ignored.
     */
    private void shareContent(DisplayWorkInforBean workInforBean) {
        if (null != followViewModel) {
            followViewModel.getDataDetail(
                    workInforBean.getContentId(),
                    new IContentDetailListener() {
                        @Override
                        public void onSuccess(ShareBean shareBean) {
                            ShareTools.getInstance().setShareBean(shareBean);
                            ShareTools.getInstance()
                                    .shareData(getActivity(), HomeFollowFragment.TAG);
                            ShareTools.getInstance()
                                    .setShareCallback(
                                            new ShareCallback() {
                                                @Override
                                                public void shareType(int type, String share_type) {
                                                    if (type != 7 && null != workInforBean) {
                                                        ConvertQtBean bean = new ConvertQtBean();
                                                        bean.shareBeanToQtBean(shareBean)
                                                                .setPageInfor(pageId, pageName);
                                                        bean.share_type = share_type;
                                                        BaseUserActionQtTrack.share_type_click(
                                                                bean);
                                                    }
                                                }
                                            });
                        }

                        @Override
                        public void onGetFailed(String msg) {}
                    });
        }
    }

    /**
     * Stops the loading animation before hiding the view.
     */
    private void hideLoading() {
        if (null != loadingView) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    private void applyThemeMessage() {
        // viewBg takes the page background colour but starts transparent, and updateBgAlpha fades
        // it in on scroll.
        if (viewBg != null && pageBean != null) {
            ColorUtils.setBackgroundColor(viewBg, pageBean.getBackgroundColor());
            viewBg.setAlpha(0f);
        }
        // The ThemeMessage is created once with black labels and a colour background, then updated
        // from pageBean. The page bean's status-bar flag also switches the phone's status bar text
        // before the tab host is told.
        if (themeMessage == null) {
            themeMessage = new ThemeMessage();
            themeMessage.setLabelIsBlack(true);
            themeMessage.setBackgroundIsColor(true);
            themeMessage.setFromOnUserVisible(true);
            themeMessage.setWeakActivity(getActivity());
        }
        if (pageBean != null) {
            String backgroundImg = pageBean.getBackgroundImgUrl();
            if (!TextUtils.isEmpty(backgroundImg)) {
                themeMessage.setBackgroundImage(backgroundImg);
            }

            String backgroundColor = pageBean.getBackgroundColor();
            if (!TextUtils.isEmpty(backgroundColor)) {
                themeMessage.setBackgroundColor(backgroundColor);
            }
            themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
            changePhoneStatusBarWhiteOrBlack(themeMessage.isLabelIsBlack());
            if (tabChangeListener != null) {
                tabChangeListener.onTabChange(mPageId, themeMessage);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        followAdapter.setPush_up_count(followAdapter.getPush_up_count() + 1);
        followAdapter.setStartegy("pull_up");
        loadFollowData(false, false);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
