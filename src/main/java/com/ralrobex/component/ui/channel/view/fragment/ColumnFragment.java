/*
 * Shows one configurable channel page as a pull-to-refresh list of section components, with a
 * scroll-driven background, a theme, corner adverts, a pop-up dialog and comment dialogs around
 * it. Lazy loading asks ChannelViewModel for page data, and its callbacks store page and pageBean.
 * When the data is cached or flagged for refresh, they rebuild the RecyclerView adapter and then
 * load adverts, topic info and the pop-up; a cached result also triggers a network load.
 * Pull-to-refresh picks a data-origin strategy from the last feed section and calls the same
 * loader. Lifecycle callbacks pass pause, resume and destroy to visible items, and LiveDataBus
 * channels deliver row refreshes, like syncs, pop-up retries and comment requests.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.comment.CompCommentSheetDialog;
import com.ralrobex.baseinteract.comment.InputCommentTextDialog;
import com.ralrobex.baseinteract.listen.InputCompCommentListener;
import com.ralrobex.baseinteract.viewmodel.CompCommentViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.decoration.Decoration;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.common.widget.floating.DragView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.Page;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutManagerScrollListener;
import com.ralrobex.component.comp.layoutmanager.ILayoutRender;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.LayoutAdapter;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemCardFeedLayoutManagerNews;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout01;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemGridLayout02;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn01LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleColumn02LayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.used.ItemSingleRow02;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.DimenConstants;
import com.ralrobex.component.ui.channel.listener.ColumnFragmentTabChangInter;
import com.ralrobex.component.ui.channel.listener.ICurPageGrayListener;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.CornersAdvModel;
import com.ralrobex.component.ui.channel.vm.IChannelCornerAdvListener;
import com.ralrobex.component.ui.channel.vm.IChannelDataListener;
import com.ralrobex.component.ui.nested.ColumnRecyclerView;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.adv.AdvsRuleBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.variate.CommonVarUtils;
import com.ralrobex.livedate.EventParamCons;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.livedate.bean.CompDyDataEevent;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.calnolor.wheat.ability.tools.DeviceUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.List;

/**
 * A lazily loaded fragment that is also its refresh layout's OnRefreshListener, so both a user
 * pull and autoRefresh end in onRefresh.
 */
public class ColumnFragment extends BaseLazyFragment implements OnRefreshListener {
    
    private static final String TAG = "ColumnFragment";
    
    private CustomSmartRefreshLayout refreshLayout;
    /**
     * Inflated at most once, on the first empty or error state; errorView keeps the inflated
     * result for later calls.
     */
    private ViewStub errorViewStub;
    private View errorView;
    private PageLoadingView loadingView;
    private GrayFrameLayout rootLayout;
    private CommonRefreshHeader refreshHeader;
    private ColumnRecyclerView recyclerView;
    /**
     * The current LayoutAdapter, replaced on each full render; it is null until the first render,
     * which is why the refresh, gray and state-dispatch paths check it first.
     */
    private ILayoutRender layoutRender;
    private ChannelViewModel channelViewModel;

    /**
     * page is the renderable section model and pageBean the page settings (background, share,
     * pop-ups, adverts, topic); both are replaced together on each successful page load.
     */
    private PageBean pageBean;
    private Page page;
    /**
     * Background layer driven by scrolling; it starts at alpha 0 and fades to 1 once the list is
     * scrolled past 100dp.
     */
    protected View viewBg;

    private String channelId = "";
    private String pageName = "";

    private ThemeMessage themeMessage;

    /**
     * Failure code for the network-error state with a retry button; code 1 is the empty state
     * without one.
     */
    private static final int ERROR = 2;

    /**
     * Tracks which alpha the background is fading toward, so each crossing of the threshold starts
     * only one fade.
     */
    boolean isBackgroundTransparent = true;

    /**
     * Set by the first success that does not rebuild the page; later non-rebuilding successes then
     * redraw all rows in place.
     */
    private boolean hasRenderedPage = false;
    private PopUpsBean popUpsBean;
    private EasterEggsDialog easterEggsDialog;
    /**
     * Marks a pop-up that was found but not yet shown, because the fragment was paused or showing
     * was blocked; onResume and the pop-up bus channel retry while it is set.
     */
    private boolean popUpPending = false;

    /**
     * Column content type from the page_type argument; it stays -1 when the argument is absent or
     * not positive, and onResume writes it to the global value either way.
     */
    private int pageType = -1;

    /**
     * Snapshot of the last feed section's items and page number, taken at the start of each
     * pull-to-refresh.
     */
    public List<ContentBean> feedCompCacheList = null;
    public int pageNum = 1;
    /**
     * Counts pull-to-refresh calls; setupRecyclerView hands the count to each section layout
     * manager.
     */
    private int refreshCount = 0;
    public boolean refreshStrategFirstHaveData = false;
    public boolean reSetFlag = true;

    public boolean columnLocalStrategyFlag = true; // 仅在第一次下拉刷新前为 true

    private ColumnFragmentTabChangInter tabChangeListener;
    private ICurPageGrayListener curPageGrayListener;
    /**
     * Corner advert views added to rootLayout; the closed flags record a user close and keep that
     * corner from being added again for the life of this fragment instance.
     */
    DragView leftDragView, rightDragView;
    private boolean leftDragClosed = false, rightDragClosed = false;
    /**
     * Becomes true on the first successful page load; later failures then keep the shown content
     * instead of replacing it with the error view.
     */
    private boolean pageDataLoaded = false;

    private CompCommentSheetDialog commentSheetDialog;
    private InputCommentTextDialog inputCommentDialog;

    /**
     * True between onResume and onPause; pop-ups and comment dialogs open only while it is set.
     */
    private boolean resumed = false;
    /**
     * Gray state sent with every page request and applied to the header, loading and error views;
     * set from isGrayPage at lazy load or forced on by grayUiPage.
     */
    private boolean grayMode = false;

    /**
     * Creates a fragment without arguments, so the page id, names and channel time read back as
     * empty strings and the top padding as 0.
     */
    public static ColumnFragment newInstance() {
        return new ColumnFragment();
    }

    /**
     * Stores the page id under page_id, which onViewCreated reads back into mPageId.
     */
    public static ColumnFragment newInstance(String pageId) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores page_type; a positive value becomes both this fragment's content type and the
     * global column content type.
     */
    public static ColumnFragment newInstance(String pageId, int columnContentTypeValue) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putString("page_id", pageId);
        args.putInt("page_type", columnContentTypeValue);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sets top_padding, both names and channelTime, but no page_type, so pageType stays -1 for
     * fragments made this way.
     */
    public static ColumnFragment newInstance(int topPadding, String pageId, String channelId, String pageName, String channelTime) {
        ColumnFragment fragment = new ColumnFragment();
        Bundle args = new Bundle();
        args.putInt("top_padding", topPadding);
        args.putString("page_id", pageId);
        args.putString("page_name", pageName);
        args.putString("channel_id", channelId);
        args.putString("channelTime", channelTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.jsyd_fragment_channel;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Scrolls the outer list to the top. When the last section is one of five known layout manager
     * types, it also scrolls that section's own list to the top; a last section of any other type
     * keeps its position. It then starts the refresh animation, which ends in onRefresh.
     */
    @Override
    public void autoRefresh() {
        // canScrollVertically(-1) is false when the list is already at its top, so no scroll is
        // issued then.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0);
        }
        // 最后一个组件也需要回到顶部
        if (layoutRender != null) {
            List<ItemLayoutManager> list = layoutRender.getAllSectionLayoutManager();
            int size = list.size();
            if (size > 0) {
                ItemLayoutManager lastLayoutManager = list.get(size - 1);
                if (lastLayoutManager instanceof ItemCardFeedLayoutManagerNews) {
                    ((ItemCardFeedLayoutManagerNews) lastLayoutManager).scrollToTop();
                } else if (lastLayoutManager instanceof ItemSingleColumn01LayoutManager) {
                    ((ItemSingleColumn01LayoutManager) lastLayoutManager).scrollToTop();
                } else if (lastLayoutManager instanceof ItemGridLayout02) {
                    ((ItemGridLayout02) lastLayoutManager).scrollToTop();
                } else if (lastLayoutManager instanceof ItemSingleColumn02LayoutManager) {
                    ((ItemSingleColumn02LayoutManager) lastLayoutManager).scrollToTop();
                } else if (lastLayoutManager instanceof ItemGridLayout01) {
                    ((ItemGridLayout01) lastLayoutManager).scrollToTop();
                }
            }
        }
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    int topPadding = 0;

    /**
     * Binds the static views and removes any corner advert views kept from an earlier view. It
     * then registers the bus observers, which are tied to the view lifecycle. The RecyclerView
     * itself is looked up later, on the first full render.
     */
    @Override
    protected void initView(final View root) {
        viewBg = ViewUtils.findViewById(root, R.id.view_bg);
        rootLayout = ViewUtils.findViewById(root, R.id.root_fl);
        errorViewStub = ViewUtils.findViewById(root, R.id.view_stub_error_view);
        refreshLayout = ViewUtils.findViewById(root, R.id.refresh_layout);
        loadingView = ViewUtils.findViewById(root, R.id.channelSmallLoading);

        removeDragViews();
        observeLiveData();
        observeEasterEggs();
        initListeners();
        observeCommentEvents();
    }

    public void handlerLoginLogic(Boolean isLogin) {
        // Only a login acts: it hides the one-key login view in the last section when that section
        // is a news feed. A logout returns at once.
        if (!isLogin) {
            return;
        }
        ItemCardFeedLayoutManagerNews itemCardFeedLayoutManager = getLatestNewsLayoutManager();
        if (itemCardFeedLayoutManager != null) {
            itemCardFeedLayoutManager.hideOneKeyLoginView();
        }
    }


    /**
     * Reads the arguments with defaults, applies the top inset and starts observing channel data
     * before any page request is made.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageId = SafeBundleUtil.getString(getArguments(), "page_id", "");
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        pageName = SafeBundleUtil.getString(getArguments(), "page_name", "");
        channelTime = SafeBundleUtil.getString(getArguments(), "channelTime", "");
        topPadding = SafeBundleUtil.getInt(getArguments(), "top_padding", 0);
        if (topPadding != 0) {
            // Only the top padding comes from the argument here; left, right and bottom are set to
            // 0.
            rootLayout.setPadding(0, topPadding, 0, 0);
        }
        // On small screens the bottom padding becomes DimenConstants.MAIN_BOTTOM_MARGIN, while
        // left and right keep their current values and top keeps the inset from the arguments.
        if (ScreenUtils.isSmallScreen()) {
            rootLayout.setPadding(rootLayout.getPaddingLeft(), topPadding, rootLayout.getPaddingRight(), DimenConstants.MAIN_BOTTOM_MARGIN);
        }
        observeChannelData();
        int pageTypeVaule = SafeBundleUtil.getInt(getArguments(), "page_type", 0);
        // A value of zero or less leaves both pageType and the global value as they were.
        if (pageTypeVaule > 0) {
            GloadLogicParams.ColumnContentTypeValue = pageTypeVaule;
            pageType = pageTypeVaule;
        }
    }
    private void observeLiveData() {
        // Channel names are built from this instance's hashCode, so posts reach only this
        // fragment. The observers are bound to the view lifecycle and go away with the view.
        LiveDataBus.getInstance().with(String.valueOf(ColumnFragment.this.hashCode()), Integer.class).observe(getViewLifecycleOwner(), this::refreshItemAt);

        // 同步组件的点赞状态
        LiveDataBus.getInstance().with(String.valueOf(ColumnFragment.this.hashCode()) + "_column_fragment_like_sync", CompDyDataEevent.class).observe(getViewLifecycleOwner(), this::syncLikeState);
    }

    /**
     * Receives an adapter position posted on this fragment's hashCode channel and redraws that
     * row; the post is ignored until the list has an adapter.
     */
    private void refreshItemAt(Integer position) {
        if (recyclerView !=null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    /**
     * Walks the section layout managers in order and asks each one of the five like-capable types
     * to update the like status for the event's content id. The walk stops at the first manager
     * that reports a match, so only that one is changed. layoutRender needs no separate null check
     * here, because the only adapter ever set on the list is layoutRender.
     */
    private void syncLikeState(CompDyDataEevent compDyDataEevent) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            List<ItemLayoutManager> list = layoutRender.getAllSectionLayoutManager();
            for (ItemLayoutManager itemLayoutManager : list) {
                // Reset for each manager; the !isFind guards keep a manager that already matched
                // from being asked again by a later branch.
                boolean isFind = false;
                if (itemLayoutManager instanceof ItemCardFeedLayoutManagerNews) {
                    isFind = ((ItemCardFeedLayoutManagerNews) itemLayoutManager).updateLikeState(compDyDataEevent.getContentId(), compDyDataEevent.getStatus());
                } if (itemLayoutManager instanceof ItemSingleRow02 && !isFind) {
                    isFind = ((ItemSingleRow02) itemLayoutManager).updateLikeState(compDyDataEevent.getContentId(), compDyDataEevent.getStatus());
                } if (itemLayoutManager instanceof ItemGridLayout01 && !isFind) {
                    isFind = ((ItemGridLayout01) itemLayoutManager).updateLikeState(compDyDataEevent.getContentId(), compDyDataEevent.getStatus());
                } if (itemLayoutManager instanceof ItemGridLayout02 && !isFind) {
                    isFind = ((ItemGridLayout02) itemLayoutManager).updateLikeState(compDyDataEevent.getContentId(), compDyDataEevent.getStatus());
                } if (itemLayoutManager instanceof ItemSingleColumn01LayoutManager && !isFind) {
                    isFind = ((ItemSingleColumn01LayoutManager) itemLayoutManager).updateLikeState(compDyDataEevent.getContentId(), compDyDataEevent.getStatus());
                }
                if (isFind) {
                    break;
                }
            }
        }
    }

    private void observeChannelData() {
        // The view model comes from getViewModelThis, and its listener callbacks below drive every
        // render, error state and loading stop.
        channelViewModel = getViewModelThis(ChannelViewModel.class);

        channelViewModel.observeChannelListener(this, new IChannelDataListener() {
            // Handles each page result, whether from cache or from the network.
            @Override
            public void onPageDataSuccess(final Page page, final PageBean pageBean) {
                if (!NetworkUtils.isNetAvailable(getContext())) {
                    hideLoadingView();
                }
                ColumnFragment.this.page = page;
                ColumnFragment.this.pageBean = pageBean;
                pageDataLoaded = true;
                hideLoadingView();
                hideLoading();
                showContent();

                // A cached page, or one flagged needRefresh, gets a full rebuild: a new adapter,
                // the background, corner adverts and topic info. The page-show event is sent only
                // for pages without a top inset.
                if (ColumnFragment.this.pageBean.isLocalCache || pageBean.needRefresh) {
                    if (topPadding == 0) {
                        BuryingUtils.operationPageShow(ColumnFragment.this.pageBean.getName(), ColumnFragment.this.pageBean.getId());
                    }
                    renderPageContent();
                    initBackground();
                    loadCornersAdvs(); //加载悬浮窗，需要判断有没有广告，有再加载。
                    updateTopicInfo();
                } else {
                    // Any other result redraws the existing rows in place. The first such result
                    // only sets hasRenderedPage, because there are no rows yet to refresh.
                    if (layoutRender != null && hasRenderedPage) {
                        List<ItemLayoutManager> sectionLayoutManagerList = layoutRender.getAllSectionLayoutManager();
                        ((BaseAdapter) layoutRender).notifyItemRangeChanged(0, sectionLayoutManagerList.size());
                    } else {
                        hasRenderedPage = true;
                    }
                }

                // Runs after every success, so a changed pop-up setting in new data is picked up.
                showEasterEggsIfNeeded();

                // After cached data is shown, the network copy is requested with strategy 1; its
                // result comes back through this same callback.
                if (ColumnFragment.this.pageBean.isLocalCache) {
                    loadPageData(false, 1, false, refreshStrategFirstHaveData,false);
                }
            }

            // The error view replaces the content only before the first success. The refresh
            // spinner and loading view are stopped in every case.
            @Override
            public void onPageDataFailed(int code, String errMessage) {
                Logger.t(TAG).w("onPageDataFailed, error: " + errMessage);
                if (!pageDataLoaded) { //如果Page和PageBean都数据缺失了，显示空页面或者错误页面
                    doPageDataFailed(code);
                }

                refreshLayout.finishRefresh();
                hideLoadingView();

            }

            // Re-renders the stored page into the current adapter and redraws every row.
            @Override
            public void onPartialDataSuccess() {
                Logger.t(TAG).i("onPartialDataSuccess");
                layoutRender.renderPage(page);
                layoutRender.notifyDataSetChanged();

                hideLoadingView();
            }

            // Updates only the changed section instead of redrawing the whole page.
            @Override
            public void onPartialDataSuccess(final AbsSection fragmentSection) {
                layoutRender.sectionItemUpdated(fragmentSection);
                hideLoadingView();
            }

            @Override
            public void onPartialDataFailed(String errMessage) {
                hideLoadingView();
                Logger.t(TAG).w("onPartialDataFailed, error: " + errMessage);
            }
        });
    }

    private void loadPageData(boolean fromCatch, int dataOriginStrategy, boolean isAiRec, boolean firstHaveData, boolean clickRefresh) {
        // Returns silently before the view model exists. fromCatch is true only from
        // loadFirstPage, and clickRefresh is true for pull-to-refresh and the retry button.
        if (channelViewModel == null) {
            return;
        }
        channelViewModel.getPageData(mPageId, fromCatch, dataOriginStrategy, isAiRec,firstHaveData,clickRefresh,channelTime,grayMode);
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in a field so setupRecyclerView can remove it before adding it, which leaves exactly
     * one copy after repeated renders.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateBackgroundAlpha(recyclerView);
        }
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    private void setupRecyclerView() {
        // Looked up inside refreshLayout on every full render, which also makes the list visible.
        recyclerView = ViewUtils.findViewById(refreshLayout, R.id.root_recyclerview);
        ViewUtils.setVisible(refreshLayout, true);

        // A new header is made on every setup, so its gray state is applied again just below.
        refreshHeader = new CommonRefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);

        disableLoadMore();
        refreshLayout.setOnRefreshListener(this); //再绑定下拉刷新

        // With the global gray switch off, the header is left as created.
        if (GrayManager.getInstance().switchOpen) {
            if (grayMode) {
                GrayManager.getInstance().setLayerGrayType(refreshHeader);
            } else {
                GrayManager.getInstance().clearLayerGray(refreshHeader);
            }
        }


        if (layoutRender != null) {
            // 先释放之前的 layoutmanager，避免资源不被释放
            layoutRender.releaseLayoutManagers();
        }
        layoutRender = new LayoutAdapter();
        ((LayoutAdapter) layoutRender).setLayoutManagerScrollListener(new ILayoutManagerScrollListener() {
            @Override
            public void onScrolled(View view, int x, int y) {

            }

            @Override
            public void onScrollStateChanged(View view, int newState) {

            }
        });
        // Keeps up to 20 off-screen rows ready for reuse without rebinding.
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setLayoutRender(layoutRender);
        recyclerView.addRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
            }
        });
        // Returning null sends every lookup on to the normal cache and pool.
        recyclerView.setViewCacheExtension(new RecyclerView.ViewCacheExtension() {
            @Override
            public View getViewForPositionAndType(RecyclerView.Recycler recycler, int position, int type) {
                return null;
            }
        });
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 12, RecyclerView.VERTICAL, false);
        // The grid has 12 spans, and each row takes 12 divided by its section's item span. The
        // section is looked up by adapter position, so each position maps to one section layout
        // manager. For example, item span 3 gives 4 spans, three rows side by side, and item span
        // 1 fills the row. With no sections the lookup returns 0.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (layoutRender.getAllSectionLayoutManager().size() == 0) {
                    return 0;
                }
                return 12 / layoutRender.getAllSectionLayoutManager().get(position).getItemSpan();
            }
        });
        // Change animations are off and the change duration is 0, so notifyItemChanged redraws a
        // row without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // A new pool on each setup means views from an earlier adapter are not reused; view type 0
        // keeps at most 10 spare views.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0,10);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutRender(layoutRender);
        // Walks backwards so removing index i leaves the lower indices valid; with the add below,
        // exactly one Decoration remains after repeated setups.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof Decoration) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new Decoration());

        recyclerView.setAdapter((BaseAdapter) layoutRender);

        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
        // Visibility changes are passed to the adapter by position, while the fully-visible event
        // is only logged.
        recyclerView.setOnItemVisibilityChangeListener(new ColumnRecyclerView.OnItemVisibilityChangeListener() {
            @Override
            public void onItemBecameVisible(RecyclerView recyclerView, View view, int position, int left, int top) {
                Logger.t(TAG).d("onItemBecameVisible position:" + position);
                ((LayoutAdapter)layoutRender).onItemVisible(position);
            }

            @Override
            public void onItemCompleteVisible(RecyclerView recyclerView, View view, int position, int left, int top) {
                Logger.t(TAG).d("onItemCompleteVisible position:" + position);
            }

            @Override
            public void onItemBecameInvisible(RecyclerView recyclerView, int position, int left, int top) {
                Logger.t(TAG).d("onItemBecameInvisible position:" + position);
                ((LayoutAdapter)layoutRender).onItemInVisible(position);
            }
        });

        // Copies the current refresh count into each section layout manager that the new adapter
        // reports at this point.
        for (ItemLayoutManager itemLayoutManager : layoutRender.getAllSectionLayoutManager()) {
            itemLayoutManager.setRefresh_count(refreshCount);
        }
    }

    /**
     * Pauses the items still in the visible range (state 2) after the view is torn down; destroy
     * (state 0) waits for onDestroy.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        dispatchAdapterState(2);
    }

    private void handleScrollState(final int scrollState) {
        Logger.t(TAG).i("RecyclerView.OnScrollListener:newState=" + scrollState);
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            closeDragViews();
        }
    }

    private void closeDragViews() {
        if (leftDragView != null && leftDragView.isOpen()) {
            leftDragView.close();
        }
        if (rightDragView != null && rightDragView.isOpen()) {
            rightDragView.close();
        }
    }

    // 刷新背景色的alpha值
    private void updateBackgroundAlpha(final RecyclerView recyclerView) {
        // Crossing 100dp of vertical scroll offset fades viewBg in, and going back under it fades
        // it out, each over 300 ms. At density 3 the threshold is 300 px, so an offset of 450 px
        // fades in and 120 px fades out. The flag keeps the fade from restarting on every scroll
        // event within the same zone.
        if (recyclerView.computeVerticalScrollOffset() >= UiUtils.dp2px(100)) {
            if (isBackgroundTransparent) {
                isBackgroundTransparent = false;
                // Cancels a fade still running toward the other alpha, so the new fade starts from
                // the current alpha.
                viewBg.animate().cancel();
                viewBg.animate().alpha(1f).setDuration(300).start();
            }
        } else {
            if (!isBackgroundTransparent) {
                isBackgroundTransparent = true;
                viewBg.animate().cancel();
                viewBg.animate().alpha(0f).setDuration(300).start();
            }
        }
    }

    private void showEmptyOrError(final int code) {
        // Swaps the list for the error layout, inflating the stub the first time. Code 1 shows the
        // no-data image and text without a retry button. ERROR shows the network-error text and a
        // retry button, which reloads with strategy 1 as a click refresh. Any other code keeps
        // whatever image and text were set before.
        if (null == errorView) {
            errorView = errorViewStub.inflate();
        }
        ViewUtils.setVisible(errorView, true);
        ViewUtils.setVisible(refreshLayout, false);
        ImageView emptyImg = ViewUtils.findViewById(errorView, R.id.img_empty_box);
        TextView emptyMsg = ViewUtils.findViewById(errorView, R.id.tv_error_msg);
        TextView refreshBtn = ViewUtils.findViewById(errorView, R.id.refresh_data_btn);
        if (1 == code) { //没有数据
            emptyImg.setImageResource(R.drawable.data_empty_img);
            emptyMsg.setText(R.string.common_no_data);
            ViewUtils.setVisible(refreshBtn, false);
        } else if (ERROR == code) { //网络错误
            emptyImg.setImageResource(R.mipmap.img_empty_box);
            emptyMsg.setText(R.string.network_error_tips);
            ViewUtils.setVisible(refreshBtn, true);
        }
        // Set again on every call, so the button holds only the latest listener.
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                loadPageData(false, 1, false, refreshStrategFirstHaveData,true);
            }
        });
        if (grayMode) {
            GrayManager.getInstance().setLayerGrayType(errorView);
        }
    }

    private void showContent() {
        // GONE is passed even while errorView is still null, before any error was shown.
        ViewUtils.setVisible(errorView, View.GONE);
        ViewUtils.setVisible(refreshLayout, true);
    }

    protected void initBackground() {
        // Applies the page background color and sets the layer transparent to match a list at its
        // top, then sends the updated theme; nothing happens before a page is loaded.
        Logger.t(TAG).d("initBackground");
        if (null == pageBean) {
            return;
        }
        ColorUtils.setBackgroundColor(viewBg, pageBean.getBackgroundColor()); //设置背景色
        viewBg.setAlpha(0f);

        updateThemeMessage();
    }

    /** 渲染页面 */
    private void renderPageContent() {
        // Full render: gives the page this fragment, rebuilds the RecyclerView setup with a new
        // adapter, then renders the page sections into it. Without a page nothing changes.
        if (null == page) { //必要的页面参数都不存在，不作处理
            return;
        }

        page.setFragment(this); //为Page设置Fragment

        setupRecyclerView();
        if (layoutRender != null) {
            layoutRender.renderPage(page);
            layoutRender.notifyDataSetChanged();
        }
    }

    public ShareBean getPageShareBean() {
        // Null until the first successful page load.
        if (null == pageBean) {
            return null;
        }
        return pageBean.getShareInfor();
    }

    /**
     * 更新并展示弹窗内容
     */
    private void observeEasterEggs() {
        // Bound to the fragment's lifecycle rather than the view's. The posted bean itself is not
        // used; a post only retries a pending pop-up built from pageBean.
        LiveDataBus.getInstance().with("easter_eggs_dialog", PopUpsBean.class).observe(this, this::onEasterEggsChanged);
    }

    private void onEasterEggsChanged(final PopUpsBean popUpsBean) {
        if (popUpPending) { //如果popUp存在
            showEasterEggsIfNeeded();
        }
    }

    private void showEasterEggsIfNeeded() {
        // Asks PopUpsUtils for a pop-up from the page settings and marks it pending when there is
        // one. It is held back when the host activity is the main activity class named here and
        // CommonVarUtils.hasPop(2) is true. Otherwise it is shown only while resumed and when
        // CommonVarUtils.easterEggsCanShow equals "0", and showing it clears the pending flag.
        if (null == pageBean) {
            return;
        }
        PopUpsBean newPopUpsBean = PopUpsUtils.handlerPopUps(pageBean.isHasPopUp(), pageBean.getPopUps(), "popup_page");
        if (null == newPopUpsBean) {
            return;
        } else {
            popUpPending = true;
        }

        if (getActivity() != null && "com.ralrobex.displayui.main.AppMainActivity".equals(getActivity().getClass().getName()) && CommonVarUtils.hasPop(2)) {
            return;
        }
        if (resumed && StringUtils.isEqual("0", CommonVarUtils.easterEggsCanShow)) {
            popUpPending = false;
            showEasterEggsDialog(newPopUpsBean);
        }

    }

    private void updateTopicInfo() {
        // Passes the page's topic info, with its title set to the page name, to the tab listener;
        // nothing happens unless both the topic info and the listener exist.
        if (null == pageBean) {
            return;
        }
        if (null != pageBean.getTopicInfo() && tabChangeListener != null) {
            TopicInfoBean topicInfo = pageBean.getTopicInfo();
            topicInfo.setTitleName(pageBean.getName());
            tabChangeListener.onTopicInfoBeanChange(topicInfo);
        }
    }

    private void showEasterEggsDialog(final PopUpsBean popUpsBean) {
        // A request for the same pop-up id is ignored while its dialog is still showing; any other
        // request replaces the stored pop-up and dialog. The global isShowingEasterEggs flag is
        // raised here and lowered on jump or close. The trace is sent with true when shown and
        // false on jump, and only when the page has a non-blank name.
        if (null != this.popUpsBean && null != easterEggsDialog) {
            if (easterEggsDialog.isShowing() && this.popUpsBean != null && this.popUpsBean.getId().equals(popUpsBean.getId())) {
                return;
            }
        }
        this.popUpsBean = popUpsBean;
        CommonVarUtils.isShowingEasterEggs = true;
        easterEggsDialog = PopUpsUtils.showEasterEggsDialog(getContext(), popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
            @Override
            public void onJump() {
                CommonVarUtils.isShowingEasterEggs = false;
                PopUpsUtils.easterEggsDialogJump(popUpsBean);
                //添加圈量统计
                if (pageBean != null && !StringUtils.isBlank(pageBean.getName())) {
                    BuryingUtils.eggsBeanQtTrace(popUpsBean, false, pageBean.getName());
                }
            }

            @Override
            public void onClose() {
                CommonVarUtils.isShowingEasterEggs = false;
            }
        });

        if (isGrayPage()) {
            easterEggsDialog.setGrayFrameLayout(true);
        }

        //圈量数据展现参数设置
        if (pageBean != null && !StringUtils.isBlank(pageBean.getName())) {
            BuryingUtils.eggsBeanQtTrace(popUpsBean, true, pageBean.getName());
        }
    }

    private void loadCornersAdvs() {
        // Does nothing once the user has closed both corners. It loads corner adverts only when
        // the page reports ad info, and otherwise removes any corner views still shown.
        if (leftDragClosed && rightDragClosed) {
            return;
        }

        if (null == pageBean) {
            return;
        }

        if (pageBean.isHasAdInfo()) {
            loadCornersAdv(pageBean.getId());
        } else {
            removeDragViews();
        }
    }

    private void loadCornersAdv(String pageId) {
        // A new CornersAdvModel is made for each request, observed with this fragment as owner; a
        // failure leaves the current corner views as they are.
        CornersAdvModel cornersAdvModel = new CornersAdvModel();

        cornersAdvModel.observeCornersAdvListener(this, new IChannelCornerAdvListener() {
            @Override
            public void onCornersAdvSuccess(final CompAdBean cornersAdv) {
                showCornersAdvs(cornersAdv);
            }

            @Override
            public void onCornersAdvFailed(final String errInfo) {

            }
        });
        cornersAdvModel.getCornersAdvData(pageId);
    }

    private void removeDragViews() {
        // Each remove does nothing for a view that is null or already detached.
        removeLeftDragView();
        removeRightDragView();
    }

    private void removeLeftDragView() {
        if (leftDragView != null && leftDragView.getParent() != null) {
            ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
        }
    }

    private void removeRightDragView() {
        if (rightDragView != null && rightDragView.getParent() != null) {
            ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
        }
    }

    private void showCornersAdvs(final CompAdBean cornersAdvsBean) {
        // Uses at most the first two rules; a null or empty list changes nothing.
        if (cornersAdvsBean == null || cornersAdvsBean.getCornersAdvs() == null || cornersAdvsBean.getCornersAdvs().size() == 0) { //列表无数据
            return;
        }

        showDragView(cornersAdvsBean.getCornersAdvs().get(0));

        if (cornersAdvsBean.getCornersAdvs().size() > 1) {
            showDragView(cornersAdvsBean.getCornersAdvs().get(1));
        }
    }

    private void showDragView(final AdvsRuleBean advsRuleBean) {
        // Position "left_down" fills the left slot, and every other value fills the right slot, so
        // two rules with the same non-left position leave only the second one on screen. A slot is
        // skipped when the user closed it or the rule has no adverts. Otherwise the old view is
        // detached, a new wrap-content DragView is added, it is grayed on gray pages, and its
        // exposure is traced.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        if ("left_down".equals(advsRuleBean.getPos())) { //左下角
            if (leftDragClosed) {
                return;
            } else {
                if (advsRuleBean.getAdverts() == null || advsRuleBean.getAdverts().size() == 0) {
                    return;
                }
            }
            if (leftDragView != null && leftDragView.getParent() != null) {
                ((ViewGroup) leftDragView.getParent()).removeView(leftDragView);
            }
            leftDragView = new DragView(getContext(), advsRuleBean, 0);
            rootLayout.addView(leftDragView, lp);

            if (isGrayPage()) {
                GrayManager.getInstance().setLayerGrayType(leftDragView);
            }

            if (leftDragView.getAdvertsBean() != null) {
                ConvertQtBean qtBean = new ConvertQtBean();
                qtBean.advertsBeanToQtBean(leftDragView.getAdvertsBean()).setPageInfor(mPageId, pageName);
                BuryingUtils.advertsBeanQtTrace(qtBean, false, "3");
            }

            leftDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onImgClick() {
                    // FastClickUtil drops rapid repeat taps, so a double tap opens the advert
                    // once.
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (leftDragView.getAdvertsBean() != null) {
                        onAdvertClick(leftDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    // The flag is set before the view is removed, so later advert loads skip this
                    // corner.
                    leftDragClosed = true;
                    removeLeftDragView();
                }
            });
        } else { //右下脚
            if (rightDragClosed) {
                return;
            } else {
                if (advsRuleBean.getAdverts() == null || advsRuleBean.getAdverts().size() == 0) {
                    return;
                }
            }
            if (rightDragView != null && rightDragView.getParent() != null) {
                ((ViewGroup) rightDragView.getParent()).removeView(rightDragView);
            }
            rightDragView = new DragView(getContext(), advsRuleBean, 0);
            rootLayout.addView(rightDragView, lp);

            if (isGrayPage()) {
                GrayManager.getInstance().setLayerGrayType(rightDragView);
            }
            if (rightDragView.getAdvertsBean() != null) {
                ConvertQtBean qtBean = new ConvertQtBean();
                qtBean.advertsBeanToQtBean(rightDragView.getAdvertsBean()).setPageInfor(mPageId, pageName);
                BuryingUtils.advertsBeanQtTrace(qtBean, false, "3");
            }
            rightDragView.setOnDragViewClick(new DragView.DragViewClickListener() {
                @Override
                public void onImgClick() {
                    if (FastClickUtil.isFastClick()) {
                        return;
                    }
                    if (rightDragView.getAdvertsBean() != null) {
                        onAdvertClick(rightDragView.getAdvertsBean());
                    }
                }

                @Override
                public void onCloseClick() {
                    rightDragClosed = true;
                    removeRightDragView();
                }
            });
        }
    }

    private void onAdvertClick(final AdvertsBean advertsBean) {
        // Traces the click and then opens the target. Link type 1 builds a ContentBean for the
        // advert's content and opens it as a page. Link type 2 opens the advert URL, keeping
        // content type 4 and using 6 for any other type. Other link types are only traced.
        if (null == advertsBean) {
            return;
        }

        ConvertQtBean qtBean = new ConvertQtBean();
        qtBean.advertsBeanToQtBean(advertsBean).setPageInfor(mPageId, pageName);
        BuryingUtils.advertsBeanQtTrace(qtBean, true, "3");
        if ("1".equals(advertsBean.getLinkType() + "")) { //直接跳转
            ContentBean bean = new ContentBean();
            bean.setTitle(advertsBean.getContentTitle());
            bean.setProgramId(advertsBean.getContentId());
            // contentType 为 5 时需要传入 topicPageId
            if (advertsBean.getContentType() == 5) {
                bean.setPageId(advertsBean.getTopicPageId());
            }
            bean.setProgramType(advertsBean.getContentType());
            ProcessUtils.processPage(bean);
        } else if ("2".equals(advertsBean.getLinkType() + "")) { //打开网页
            ContentBean bean = new ContentBean();
            bean.setLinkUrl(advertsBean.getLinkUrl());
            if (advertsBean.getContentType() == 4) {
                bean.setProgramType(advertsBean.getContentType());
            } else {
                bean.setProgramType(6);
            }
            ProcessUtils.processPage(bean);
        }

    }

    protected void doPageDataFailed(final int code) {
        // Codes 1 and ERROR show their states, other codes show nothing, and every code removes
        // the corner views.
        if (1 == code) {
            showEmptyOrError(1);
        } else if (ERROR == code) { //网络不可用
            showEmptyOrError(ERROR);

        }
        removeDragViews();
    }

    /**
     * Marks the fragment not resumed, closes a showing pop-up and marks it pending so onResume
     * shows it again, then pauses the visible items.
     */
    @Override
    public void onPause() {
        super.onPause();

        resumed = false;

        if (easterEggsDialog != null && easterEggsDialog.isShowing()) {
            easterEggsDialog.close();
            popUpPending = true;
        }

        dispatchAdapterState(2);
    }

    /**
     * Marks the fragment resumed, then restores its content type, resumes visible items, re-sends
     * the theme and retries a pending pop-up.
     */
    @Override
    public void onResume() {
        super.onResume();

        Logger.t(TAG).d("onResume.");

        resumed = true;
        // Each ColumnFragment writes its own value here on resume, so the global holds the type of
        // the fragment resumed most recently, which is -1 when none was given.
        GloadLogicParams.ColumnContentTypeValue = pageType;

        dispatchAdapterState(1);

        updateThemeMessage();
        if (popUpPending) {
            showEasterEggsIfNeeded();
        }
        // Records this instance's hashCode, the same value that names the channels in
        // observeLiveData, then posts false on the home_tab_background_theme channel.
        EventParamCons.fragmentHashCode = ColumnFragment.this.hashCode();
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
    }

    /**
     * The gray state is computed before the first request so that it is sent with that request.
     */
    @Override
    protected void lazyLoadData() {
        grayMode = isGrayPage();
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Shows the loading animation, grayed in gray mode, then requests the page with fromCatch
        // true and strategy 1.
        if (loadingView != null) { //显示loading动画
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
            if (grayMode) {
                 GrayManager.getInstance().setLayerGrayType(loadingView);
            }
        }
        loadPageData(true, 1, false, refreshStrategFirstHaveData, false);
    }

    /**
     * Only when the activity is finishing does it release the view model and detach the refresh
     * listener, before calling super; ordinary stops keep both.
     */
    @Override
    public void onStop() {
        Logger.t(TAG).i("onStop.");

        if (getActivity() != null && getActivity().isFinishing()) {
            Logger.t(TAG).i("on onStop, release player before activity destroy.");
            if (channelViewModel != null) {
                channelViewModel.release();
            }

            if (refreshLayout != null) {
                refreshLayout.setOnRefreshListener(null);
            }
        }
        super.onStop();
    }

    /**
     * Clears the recycled view pool and then sends destroy (state 0) to the items still in the
     * visible range.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recyclerView != null && recyclerView.getRecycledViewPool() != null) {
            recyclerView.getRecycledViewPool().clear();
        }
        dispatchAdapterState(0);
    }

    @Override
    protected void onUserVisible(final boolean isFirstVisible) {
        super.onUserVisible(isFirstVisible);
        Logger.t(TAG).d("onUserVisible");
    }

    @Override
    protected void onUserInvisible(final boolean isFirstInvisible, final boolean isCallbackVisible) {
        super.onUserInvisible(isFirstInvisible, isCallbackVisible);
    }

    /**
     * Logs and forwards the new configuration to the view model after the framework handles it.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        Logger.t(TAG).d("onConfigurationChanged " + newConfig.orientation + "" + this);
        super.onConfigurationChanged(newConfig);
        channelViewModel.onConfigurationChanged(newConfig);
    }

    /**
     * The view model gets the first chance at every key; back is then offered to its back handler,
     * and keys that neither handles go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t(TAG).i("onKeyDown " + keyCode);

        if (channelViewModel != null && channelViewModel.onKeyDown(keyCode, event)) {
            return true;
        }

        if (KeyEvent.KEYCODE_BACK == keyCode && handleBackKey(event)) {
            Logger.t(TAG).i("keyCode back");
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }



    /* 返回键屏蔽 */
    private boolean handleBackKey(final KeyEvent event) {

        // Back is handled only when the view model exists and its handleBackEvent returns true.
        if (channelViewModel != null) {
            return channelViewModel.handleBackEvent(event);
        }
        return false;
    }

    public ThemeMessage getThemeMessage() {
        return themeMessage;
    }
    
    private void updateThemeMessage() {
        // Without a page, only the status bar is set, with false. Otherwise one lazily created
        // ThemeMessage is refilled with the background image, background color and label color
        // from pageBean. The status bar is set to match, and the tab listener receives the message
        // together with the page id.
        if (null == pageBean) {
            changePhoneStatusBarWhiteOrBlack(false);
            return;
        }

        if (null == themeMessage) {
            themeMessage = new ThemeMessage();
            themeMessage.setBackgroundIsColor(true);
            themeMessage.setFromOnUserVisible(true);
            themeMessage.setWeakActivity(getActivity());
        }

        String backgroundImgUrl = pageBean.getBackgroundImgUrl();
        themeMessage.setBackgroundImage(backgroundImgUrl);

        String backgroundColor = pageBean.getBackgroundColor();
        themeMessage.setBackgroundColor(backgroundColor);

        themeMessage.setLabelIsBlack(pageBean.statusBarColorFlag());
        changePhoneStatusBarWhiteOrBlack(themeMessage.isLabelIsBlack());

        if (tabChangeListener != null) {
            tabChangeListener.onTabChange(mPageId, themeMessage);
        }

    }

    public void setTabChangeListener(ColumnFragmentTabChangInter tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    public void setCurPageGrayListener(ICurPageGrayListener curPageGrayListener) {
        this.curPageGrayListener = curPageGrayListener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        if (layoutRender == null) {
            hideLoading();
            return;
        }

        if (tabChangeListener != null) {
            tabChangeListener.isRefreshAction(true);
        }

        refreshCount = refreshCount + 1;


        boolean resetAiStrategy = false;
        int originStrategyFlag = 0;
        // 获取页面最后一个图文组件的 API 策略
        ItemCardFeedLayoutManagerNews adpterTemp = getLatestNewsLayoutManager();
        if (adpterTemp != null) {
            feedCompCacheList = adpterTemp.getCompAdapterList();
            pageNum = adpterTemp.getPageNum();
        }

        // Example: two pulls on an AI-recommended feed send strategies 1 then 3, while a page
        // whose last section is not a feed sends 3 with reset on every pull.
        if (adpterTemp != null && adpterTemp.getFeedCompApiSourceObject() != null && adpterTemp.getFeedCompApiSourceObject().isAI_REC_CONTENT()) {
            if (columnLocalStrategyFlag) {
                // 第一次下拉刷新
                originStrategyFlag = 1;
                resetAiStrategy = false;
                // 只使用一次
                columnLocalStrategyFlag = false;
            } else {
                originStrategyFlag = 3;
                resetAiStrategy = false;
            }
        } else {
            originStrategyFlag = 3;
            resetAiStrategy = true;
        }

        loadPageData(false, originStrategyFlag, resetAiStrategy,refreshStrategFirstHaveData,true);
    }

    public void showUpdateDataMsg(int pageNum) {
    }

    private void disableLoadMore() {
        // Load-more is off; only the pull-down refresh stays enabled.
        refreshLayout.setEnableLoadMore(false);
    }

    /** 刷新完毕时，关闭loading状态 */
    public void hideLoading() {
        // Stops the refresh animation; refreshLayout is bound in initView.
        refreshLayout.finishRefresh();
    }


    // 向可见 item 分发生命周期状态：0 销毁，1 恢复，2 暂停
    private void dispatchAdapterState(final int state) {
        // The GridLayoutManager set in setupRecyclerView is a LinearLayoutManager, so this check
        // matches it. The loop covers the visible range inclusively: first 2 and last 5 dispatch
        // to 2, 3, 4 and 5.
        if (recyclerView != null && layoutRender != null) {
            RecyclerView.LayoutManager recyclerLayoutManager = recyclerView.getLayoutManager();
            if (recyclerLayoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerLayoutManager;
                int firtPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                for (int i = firtPosition; i < lastPosition + 1; i++) {
                    if (state == 0) {
                        ((LayoutAdapter) layoutRender).destory(i);
                    } else if (state == 1) {
                        ((LayoutAdapter) layoutRender).resume(i);
                    } else if (state == 2) {
                        ((LayoutAdapter) layoutRender).pause(i);
                    }
                }
            }
        }
    }

    /** 获取最后一个组件对应的 feed 布局管理器 */

    private ItemCardFeedLayoutManagerNews getLatestNewsLayoutManager() {
        // Returns null when there is no adapter, no sections, or a last section of another type.
        if (layoutRender == null) {
            return null;
        }
        List<ItemLayoutManager> layoutManagerList = layoutRender.getAllSectionLayoutManager();
        int listSize = layoutManagerList.size();
        ItemCardFeedLayoutManagerNews news = null;
        if (listSize >= 1) {
            ItemLayoutManager itemLayoutManager = layoutManagerList.get(listSize - 1);
            if (itemLayoutManager instanceof ItemCardFeedLayoutManagerNews) {
                news = (ItemCardFeedLayoutManagerNews)itemLayoutManager;
            }
        }

        return news;
    }

    private boolean isGrayPage() {
        // True only when the global gray switch is on and isGrayContainPageId returns 1 for this
        // page id.
        boolean ret = false;
        if (GrayManager.getInstance().switchOpen) {
            if (1 == GloadLogicParams.isGrayContainPageId(mPageId)) {
               ret = true;
            }
        }
        return ret;
    }

    public void grayUiPage() {
        // Turns on gray mode for a page already on screen: the header, the view model, the loading
        // view and at most the first 10 sections. Each of those sections gets the gray flag on its
        // component bean before checkOpenGrayModel runs. With 14 sections, indices 0 to 9 are
        // changed here and 10 to 13 are not.
        grayMode = true;
        //下拉刷新头置灰
        if (refreshHeader != null) {
            GrayManager.getInstance().setLayerGrayType(refreshHeader);
        }

        if (channelViewModel != null) {
            channelViewModel.setPageGrag();
        }

        if (loadingView != null) {
            GrayManager.getInstance().setLayerGrayType(loadingView);
        }

        if (layoutRender != null) {
            List<ItemLayoutManager> lists = layoutRender.getAllSectionLayoutManager();
            int size = lists.size();
            if (size > 10) {
                size = 10;
            }
            for (int index = 0; index < size; index++) {
                ItemLayoutManager manager = lists.get(index);
                manager.getSection().getCompBean().setPageGrayFlag(true);
                manager.checkOpenGrayModel(null, index);
            }
        }
    }

    private void observeCommentEvents() {
        // Both comment channels are shared by every fragment, and each observer acts only when
        // this fragment is resumed and the component's page id equals mPageId, so only the resumed
        // fragment for that page opens a dialog.
        LiveDataBus.getInstance().with("comp_comment_show", CompBean.class).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                CompBean compBean = (CompBean) o;
                handleCommentBean(compBean);
            }
            public void handleCommentBean(CompBean compBean) {
                if (null != compBean) {
                    String commentPageId = compBean.getPageId();
                    String commentItemId = compBean.getId();
                    if (null != mPageId && resumed && mPageId.equals(commentPageId)) {
                        showCommentSheet(commentItemId);
                    }
                }
            }
        });

        LiveDataBus.getInstance().with("comp_comment_input", CompBean.class).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCommentBean((CompBean) o);
            }
            public void handleCommentBean(CompBean compBean) {
                if (null == compBean) {
                    return;
                }

                String commentPageId = compBean.getPageId();
                String commentItemId = compBean.getId();
                if (null != mPageId && resumed && mPageId.equals(commentPageId)) {
                    showInputDialog(commentItemId);
                }
            }
        });
    }


    private void showCommentSheet(String commentItemId) {
        // The sheet height is the device height minus 233dp; at density 3 on a 2400 px screen that
        // is 2400 - 699 = 1701 px. The dialog is built once and reused, and each call reloads it
        // for the given item.
        int dialogHeight = DeviceUtils.getDeviceHeight() - UiUtils.dp2px(233);
        if (null == commentSheetDialog) {
            commentSheetDialog = new CompCommentSheetDialog(getContext()).builder();
            commentSheetDialog.initCompComment(this);
        }

        commentSheetDialog.setDialogHeight(dialogHeight);
        commentSheetDialog.setInitData(commentItemId);

        // show is skipped when the sheet is already open, so a second request only swaps its data.
        if (!commentSheetDialog.isShowing()) {
            commentSheetDialog.show();
        }
    }


    /**
     * 当前输入框对应的组件 id（输入框只创建一次，发送时读取这里）
     */
    private String inputCommentCompId;

    /**
     * Set once the comment result listener is registered, so later submissions only send.
     */
    private boolean compCommentListenerBound;

    private void showInputDialog(String commentId){
        // The dialog is built once, and its send listener reads inputCommentCompId when the text
        // is sent, so it uses the id from the most recent request. Empty text is dropped before
        // submitting.
        inputCommentCompId = commentId;
        if (null==inputCommentDialog){
            inputCommentDialog = new InputCommentTextDialog(getContext());
            inputCommentDialog.setOnTextSendListener(new InputCommentTextDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    submitComment(msg,inputCommentCompId);
                }

                @Override
                public void dismiss() {
                }

            });
        }
        inputCommentDialog.show();

    }

    public void submitComment(String msg,String commentId) {
        // Needs a stored user id; without one it shows a login toast and sends nothing. A success
        // shows the server's message, or a default one when it is blank, and a failure shows its
        // message.
        if (TextUtils.isEmpty(SpUtils.getUserId())) {
            ToastUtils.showShort("请先登录");
            return;
        }

        CompCommentViewModel compCommentViewModel = getViewModel(CompCommentViewModel.class);
        // 结果监听只注册一次，避免每次发送都多弹一次提示
        if (compCommentListenerBound) {
            compCommentViewModel.submitCompComment(msg,commentId);
            return;
        }
        compCommentListenerBound = true;
        compCommentViewModel.observeCompCommentListener(this,new InputCompCommentListener() {
            @Override
            public void submitCompCommentSuccess(CommentListBean.ListBean info, String data) {
                if (StringUtils.isBlank(data)) {
                    ToastUtils.showShort("评论已发送，请稍候");
                } else {
                    ToastUtils.showShort(data);
                }
            }
            @Override
            public void submitCompCommentFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

        });
        compCommentViewModel.submitCompComment(msg,commentId);
    }

    private void initListeners() {

    }
}
