/*
 * Renders a news card whose body is a nested two-column staggered grid of ContentBean items, paged
 * either by remote feed requests or by slicing the card's own list into pages of twenty. bindItem
 * builds the grid adapter once, on the first bind that has a sub list, and later binds only
 * restore data and refresh it. The inner list's scroll listener calls aheadLoadListener, which
 * calls loadMorePage. Remote pages return through the FeedStreamListener registered in
 * initCompData, and every non-empty batch goes through appendData, which then fetches author info,
 * live status and like/collect state for the new rows. pageNum is shared by all these steps: it is
 * raised before each load and lowered again when a remote load fails or comes back empty.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutManagerScrollListener;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.component.ui.channel.vm.ChannelUserInfoViewModel;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.provider.CompActivityProvider;
import com.ralrobex.component.ui.feed.provider.CompAdvProvider;
import com.ralrobex.component.ui.feed.provider.CompInforStreamProvider;
import com.ralrobex.component.ui.feed.provider.CompLiveProvider;
import com.ralrobex.component.ui.feed.provider.CompSpecialSubjectProvider;
import com.ralrobex.component.ui.feed.provider.CompVideoProvider;
import com.ralrobex.component.ui.feed.provider.ProvinceProvider;
import com.ralrobex.component.ui.feed.vm.FeedStreamListener;
import com.ralrobex.component.ui.feed.vm.FeedStreamViewModel;
import com.ralrobex.component.ui.nested.InnerRecyclerView;
import com.ralrobex.component.ui.nested.VerticalLoadScrollListener;
import com.ralrobex.entity.FeedBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentSourceRequestBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * FeedBeanNews新闻组件
 * ContentBean组件Item
 */
public class ItemCardFeedLayoutManagerNews extends ItemLayoutManager<FeedBeanNews> {
    /**
     * Load type used for scroll-triggered loads and the initial loadType; loadMorePage shows the
     * footer animation for any type other than 1, and showOneKeyLogin and resetReSetFlag act only
     * when the last load used this type.
     */
    private static final int AHEAD_LOAD_TYPE = 2;
    /**
     * Page size for local paging of the card's own list, and the initial pageSize.
     */
    private static final int ONE_REQUEST_SIZE = 20;
    private static final String LOG_TAG = "ItemCardFeedLayoutManagerNews";
    /**
     * One-based page counter. In local mode it counts pages of subList already shown; in remote
     * mode it is the page number sent with the most recent request.
     */
    private int pageNum = 1;
    private int pageSize = ONE_REQUEST_SIZE;
    /**
     * Set only when the card's CompBean carries a data source API; together with feedViewModel it
     * selects remote paging in loadMorePage.
     */
    private ContentSourceRequestBean sourceRequest;
    /**
     * Created only when the fragment is a ColumnFragment and a data source exists; while null,
     * paging stays local.
     */
    private FeedStreamViewModel feedViewModel;
    private ChannelUserInfoViewModel userInfoViewModel;
    /**
     * Built once in bindItem; a non-null value marks the card as initialized, so later binds skip
     * the rebuild.
     */
    private ItemGridSubAdapter gridAdapter;
    private VerticalLoadScrollListener scrollListener;
    private InnerRecyclerView recyclerView;
    private LikeAndCollectHelper likeHelper;

    // 接口加载类型
    private int loadType = AHEAD_LOAD_TYPE;

    private View footerView;
    private PAGView loadingAnim;
    private TextView oneKeyLoginView;
    private CompBean compBean;

    /**
     * Used only by local paging; lastPageSize is 0 when everything fits on one page, otherwise the
     * size of the final page, from 1 to 20.
     */
    private int totalPages;
    private int lastPageSize;
    /**
     * Copied from the ColumnFragment on first bind and passed with every remote request; cleared
     * after the first successful scroll-triggered load of AI recommendation content.
     */
    public boolean reSetFlag = true;

    /**
     * The full list from the bound FeedBeanNews; local paging slices later pages out of it.
     */
    private List<ContentBean> subList;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as this manager's view type.
        return R.layout.jsyd_item_layout_feed_news;
    }

    @Override
    public void prepareItem(View view, int i) {

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void onCreateViewHolder(BaseAdapter baseAdapter, View view) {
        // Change animations are turned off so the notifyItemRangeChanged calls made when author,
        // live or like data arrive redraw rows in place instead of cross-fading them.
        recyclerView = view.findViewById(R.id.recycler_match_grid);
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        //接口分页请求 上拉滑动监听
        if (baseAdapter instanceof ILayoutManagerScrollListener) {
            // The scroll listener is attached only when the outer adapter implements
            // ILayoutManagerScrollListener; without it this card never loads more pages. The
            // one-ahead-load switch is turned back on after each load or info request finishes.
            scrollListener = new VerticalLoadScrollListener(baseAdapter, aheadLoadListener);
            scrollListener.setmRecyclerview(recyclerView);
            scrollListener.setOneAheadLoadMore(true);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            // Each scroll-triggered load bumps the push-up counter kept by ItemLayoutManager
            // before asking for the next page.
            setPush_up_count(getPush_up_count() + 1);
            loadMorePage(AHEAD_LOAD_TYPE);
        }
    };

    /**
     * Returns the adapter's list only for AI recommendation sources; null otherwise, including
     * before the first bind.
     */
    public List<ContentBean> getCompAdapterList() {
        if (null == gridAdapter) {
            return null;
        }
        if (null == sourceRequest || !sourceRequest.isAI_REC_CONTENT()) {
            return null;
        }
        return gridAdapter.getDataList();
    }

    /**
     * Same gating as getCompAdapterList: any other case reports page 1.
     */
    public int getPageNum() {
        if (null == gridAdapter) {
            return 1;
        }
        if (null == sourceRequest || !sourceRequest.isAI_REC_CONTENT()) {
            return 1;
        }
        return pageNum;
    }

    public ContentSourceRequestBean getFeedCompApiSourceObject() {
        return sourceRequest;
    }

    public void scrollToTop() {
        // Does nothing when the inner list is already at the top; the listener's parent flag is
        // set before the jump.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            if (scrollListener != null) scrollListener.setParentRecyclerViewFlag(true);
            recyclerView.scrollToPosition(0);
        }
    }


    /**
     * Updates the first item whose programId matches and refreshes only that row; returns false
     * when the adapter is not built yet or nothing matches. programId must be non-null because
     * equals is called on it.
     */
    public boolean updateLikeState(String programId, String newState) {
        if (null != gridAdapter) {
            List<ContentBean> dataList = gridAdapter.getData();
            for (ContentBean contentBean : dataList) {
                if (programId.equals(contentBean.getProgramId())) {
                    int index = dataList.indexOf(contentBean);
                    contentBean.updateLikeState(newState);
                    gridAdapter.notifyItemRangeChanged(index, 1);
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void bindItem(View itemView, int position, FeedBeanNews feedBeanNews) {
        Logger.t(LOG_TAG).d("bindItem position:" + position);
        subList = feedBeanNews.getSubList();
        // Builds the grid only once: it needs the inner list from onCreateViewHolder and a
        // non-null sub list. If the sub list is null and no adapter exists yet, the bind does
        // nothing.
        if (recyclerView != null && subList != null && gridAdapter == null) {
            // The CompBean is stamped with position and fragment hash before initCompData reads
            // it.
            compBean = section.getCompBean();
            compBean.setCompPosition(position);
            compBean.setFragmentHashCode(getFragment().hashCode());
            initCompData(compBean);
            List<ContentBean> one20ContentList = subList;
            // Local paging applies only when initCompData set up no remote source; otherwise the
            // whole sub list itself becomes the first page. With 12 items, pageNum and totalPages
            // are 1, lastPageSize is 0, all 12 show, and loadMorePage returns at once.
            if (null == feedViewModel && null == sourceRequest) {
                //组件数据按照20一次分页加载
                int totalSize = subList.size();
                one20ContentList = new ArrayList<>();
                if (totalSize <= ONE_REQUEST_SIZE) {
                    pageNum = 1;
                    totalPages = 1;
                    lastPageSize = 0;
                    one20ContentList.addAll(subList);
                } else {
                    pageNum = 1;
                    // Local paging splits the component's own list into pages of 20. For 45 items,
                    // totalPages is 44 / 20 + 1 = 3 and lastPageSize is 44 % 20 + 1 = 5. For 40
                    // items, totalPages is 2 and the last page is full.
                    totalPages = (totalSize - 1) / ONE_REQUEST_SIZE + 1;
                    lastPageSize = (totalSize - 1) % ONE_REQUEST_SIZE + 1;
                    // The first local page copies items 0 through 19.
                    one20ContentList.addAll(subList.subList(0, ONE_REQUEST_SIZE));
                }
            }
            // Ad stamping and meddle insertion run before cache rows are appended, and size is
            // captured before them too, so the author, live and like requests below cover only the
            // card's own first batch.
            applyAdInfo(one20ContentList, 0);
            handleMeddleData(compBean, one20ContentList, 0, pageNum);
            int size = one20ContentList.size();
            boolean haveNewUpdateData = fillFromFragmentCache(size, one20ContentList);
            if (scrollListener != null) {
                // The listener gets the list size after any cached rows were appended.
                scrollListener.setDataSize(one20ContentList.size());
            }
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            // GAP_HANDLING_NONE keeps items from being moved between the two columns after they
            // are laid out.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            layoutManager.setMeasurementCacheEnabled(true);
            gridAdapter = new ItemGridSubAdapter(one20ContentList, compBean, this);
            recyclerView.setAdapter(gridAdapter);
            // The footer is added before the info requests start, and resetFragmentCache runs last
            // so strategy 1 clears the cache only after this bind.
            initFooterView();
            if (size > 0)
                loadLikeAndUserInfo(0, size, one20ContentList, haveNewUpdateData);
            resetFragmentCache();
        } else if (gridAdapter != null) {
            recoveryCompData(gridAdapter.getData());
            gridAdapter.notifyDataSetChanged();
        }
    }

    //从fragment缓存中填充组件新数据
    private boolean fillFromFragmentCache(int size, List<ContentBean> contentsList) {
        // Acts only for AI recommendation sources in a ColumnFragment; the fragment's reSetFlag is
        // copied whenever these conditions hold. Under strategy 3 with a non-empty cache, the
        // fragment's page number and cached items are restored and true is returned.
        if (null != compBean && compBean.getCompDataSourceApi() != null && sourceRequest.isAI_REC_CONTENT() && getFragment() instanceof ColumnFragment) {
            ColumnFragment fragment = (ColumnFragment) getFragment();
            int strategy = sourceRequest.getmStrategy();
            reSetFlag = fragment.reSetFlag;
            if (strategy == 3) {
                if (!fragment.refreshStrategFirstHaveData) {
                    fragment.refreshStrategFirstHaveData = true;
                }
                if (fragment.feedCompCacheList != null && fragment.feedCompCacheList.size() > 0) {
                    pageNum = fragment.pageNum;
                    contentsList.addAll(fragment.feedCompCacheList);
                    if (getFragment() instanceof ColumnFragment) {
                        ((ColumnFragment) getFragment()).showUpdateDataMsg(size);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    //重置fragment缓存标记位
    private void resetFragmentCache() {
        // Under strategy 1 the fragment's cache and first-data flag are cleared; strategy 3 keeps
        // them for the next bind.
        if (null == sourceRequest) {
            return;
        }
        if (sourceRequest.isAI_REC_CONTENT()) {
            int strategy = sourceRequest.getmStrategy();
            if (getFragment() instanceof ColumnFragment) {
                ColumnFragment fragment = (ColumnFragment) getFragment();
                if (strategy == 1) {
                    fragment.refreshStrategFirstHaveData = false;
                    fragment.feedCompCacheList = null;
                }
            }
        }
    }

    private void initFooterView() {
        // Inflated once per adapter; the animation and login prompt both start hidden.
        if (gridAdapter.getFooterLayoutCount() == 0) {
            footerView = LayoutInflater.from(getFragment().getContext()).inflate(R.layout.refresh_footer_feed_loading, null);
            loadingAnim = footerView.findViewById(com.ralrobex.common.R.id.animation_view);
            oneKeyLoginView = footerView.findViewById(R.id.tvOneKeyLogin);
            oneKeyLoginView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Acts only when no user token is stored; the prompt hides after the login
                    // screen is launched.
                    if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                        ProcessUtils.toOneKeyLoginActivity();
                        oneKeyLoginView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            PAGFile pagFile = PAGFile.Load(getFragment().getContext().getAssets(), "refreshing_common_loading.pag");
            loadingAnim.setComposition(pagFile);
            // Integer.MAX_VALUE makes the animation loop until stop is called.
            loadingAnim.setRepeatCount(Integer.MAX_VALUE);
            gridAdapter.addFooterView(footerView);
            loadingAnim.setVisibility(View.INVISIBLE);
            oneKeyLoginView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches hide the login prompt; does nothing before the footer exists.
     */
    private void setLoadingVisible(boolean visible) {
        if (footerView == null) {
            return;
        }
        if (visible) {
            oneKeyLoginView.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            if (!loadingAnim.isPlaying()) {
                loadingAnim.play();
            }
        } else {
            loadingAnim.stop();
            oneKeyLoginView.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.INVISIBLE);
        }
    }

    private void showOneKeyLogin() {
        if (footerView == null) {
            return;
        }
        // Shown only for AI recommendation content after a scroll-triggered load returned nothing
        // and while no user token is stored.
        if (null != sourceRequest && sourceRequest.isAI_REC_CONTENT() && loadType == AHEAD_LOAD_TYPE) {
            if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                oneKeyLoginView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stamps each item in the batch with the batch's starting offset in the adapter and a
     * frequency value stored for this page and group; skipped when the component has no ad info.
     */
    private void applyAdInfo(List<ContentBean> adInfodataList, int oldDataTotal) {
        if (null != compBean && compBean.isHasAdInfo()) {
            if (adInfodataList != null && adInfodataList.size() > 0) {
                int frequencyValue = SpUtils.getRequestGroupTime(compBean.getPageId(), compBean.getGroupId());
                for (ContentBean itemBean : adInfodataList) {
                    itemBean.setOldDataTotal(oldDataTotal);
                    itemBean.setFrequencyInt(frequencyValue);
                }
            }
        }
    }

    /**
     * pageNum resets to 1 and may then be replaced from the request params. Integer.parseInt
     * throws NumberFormatException if the named param is absent or not a number.
     */
    private void initCompData(CompBean compBean) {
        pageNum = 1;
        if (getFragment() instanceof ColumnFragment) {
            userInfoViewModel = new ChannelUserInfoViewModel();
        }
        if (compBean != null && compBean.getCompDataSourceApi() != null) {
            sourceRequest = compBean.getCompDataSourceApi();
            if (getFragment() instanceof ColumnFragment) {
                JSONObject paramsObject = JsonParseUtil.parseJsonObject(sourceRequest.getParams());
                if (sourceRequest.isHavePageSizeTag()) {
                    pageNum = Integer.parseInt(paramsObject.getString("pageNum"));
                    pageSize = Integer.parseInt(paramsObject.getString("pageSize"));
                } else {
                    pageSize = Integer.parseInt(paramsObject.getString("returnCount"));
                }
                feedViewModel = new FeedStreamViewModel();
                // The fragment is the observing owner. On success the ahead-load switch is turned
                // back on, the reset flag is cleared and the loader hidden; an empty page undoes
                // the page increment and may show the login prompt.
                feedViewModel.observeFeedListener(getFragment(), new FeedStreamListener() {
                    @Override
                    public void success(List<ContentBean> data) {
                        if (scrollListener != null) scrollListener.setOneAheadLoadMore(true);
                        resetReSetFlag();
                        setLoadingVisible(false);
                        if (null == data || data.size() == 0) {
                            decrementPage();
                            showOneKeyLogin();
                        } else {
                            appendData(data);
                        }
                    }

                    @Override
                    public void error(String message) {
                        if (scrollListener != null) scrollListener.setOneAheadLoadMore(true);
                        setLoadingVisible(false);
                        decrementPage();
                    }
                });
            }
        }
    }

    private void appendData(List<ContentBean> tempList) {
        // getItemCount includes the footer row, so one is subtracted: 20 items plus the footer
        // give 21, and dataSize becomes 20, the adapter index of the first new row and the
        // oldDataTotal stamped on the batch.
        int dataSize = gridAdapter.getItemCount();
        if (dataSize > 1) {
            dataSize = dataSize - 1;
        }
        // Meddle items are inserted before ad stamping so they receive the same offset and
        // frequency.
        handleMeddleData(compBean, tempList, dataSize, pageNum);
        SpUtils.recordUserRequestGroupId(compBean.getPageId(), compBean.getGroupId(), 1);
        applyAdInfo(tempList, dataSize);
        gridAdapter.addData(tempList);
        int size = tempList.size();
        if (scrollListener != null) scrollListener.setDataSize(size);
        loadLikeAndUserInfo(dataSize, size, tempList, false);
    }

    public InnerRecyclerView getCurrentChildRecyclerView() {
        return recyclerView;
    }

    /**
     * Undoes the increment made in loadMorePage before a remote request.
     */
    private void decrementPage() {
        pageNum -= 1;
    }

    /**
     * startIndex is the adapter position of the list's first row. On the first bind with cached
     * rows appended, the list is trimmed to the card's original size.
     */
    private void loadLikeAndUserInfo(int startIndex, int size, List<ContentBean> top20ContentList, boolean haveNewUpdateData) {
        if (startIndex == 0 && haveNewUpdateData) {
            top20ContentList = top20ContentList.subList(startIndex, size);
        }
        List<String> authorIdList = BannerLayoutHelper.getAuthIdSet(top20ContentList);
        List<ContentBean> finalTempList = top20ContentList;
        // With no author ids the method returns early, skipping the live status and like/collect
        // requests as well.
        if (authorIdList.isEmpty()) {
            if (scrollListener != null) scrollListener.setOneAheadLoadMore(true);
            return;
        } else {
            // User info is requested only when a ChannelUserInfoViewModel exists, which
            // initCompData creates only for a ColumnFragment.
            if (null != userInfoViewModel) {
                userInfoViewModel.getUserListInfo(authorIdList, new IUserInfoListener() {

                    @Override
                    public void onUserInfoListSuccess(List<MasterInfoBean> masterData) {
                        // For each author with a non-empty creator id, the name, photo and user
                        // type are copied onto every item whose programAuth matches, so several
                        // items by one author are all updated.
                        masterData.stream().filter(authorBean -> !TextUtils.isEmpty(authorBean.getCreatorId()))
                                .forEach(authorBean -> finalTempList.stream()
                                        .filter(it -> authorBean.getCreatorId().equals(it.getProgramAuth()))
                                        .forEach(programBean -> {
                                            programBean.setProgramAuthorName(authorBean.getUserName());
                                            programBean.setProgramAuthorImg(authorBean.getHeadPhotoUrl());
                                            programBean.setProgramAuthType(authorBean.getUserType());
                                        }));
                        // Both branches refresh size rows starting at startIndex.
                        if (startIndex == 0) {
                            gridAdapter.notifyItemRangeChanged(0, size);
                        } else {
                            gridAdapter.notifyItemRangeChanged(startIndex, size);
                        }
                        if (scrollListener != null) scrollListener.setOneAheadLoadMore(true);
                    }

                    @Override
                    public void onUserInfoFail(String message) {
                        if (scrollListener != null) scrollListener.setOneAheadLoadMore(true);
                    }
                });
            }

        }
        // Live status and like/collect state are requested without waiting for the user info
        // response.
        BannerLayoutHelper.getLiveStatus(mFragment, top20ContentList, gridAdapter, startIndex, null);
        if (null == likeHelper) {
            likeHelper = new LikeAndCollectHelper();
        }
        likeHelper.getLikeAndCollect(mFragment, startIndex, top20ContentList, gridAdapter);
    }

    private void loadMorePage(int type) {
        // Remote mode raises pageNum before sending, so the request carries the next page number.
        if (null != feedViewModel && null != sourceRequest) {
            loadType = type;
            if (type != 1) setLoadingVisible(true);
            pageNum = pageNum + 1;
            feedViewModel.sendMorePage(sourceRequest, pageNum, type, reSetFlag);
        } else {
            //组件数据按照20一次分页加载
            if (pageNum == totalPages || pageNum >= totalPages) {
                return;
            }
            List<ContentBean> tempList = new ArrayList<>();
            int start = pageNum * ONE_REQUEST_SIZE;
            pageNum = pageNum + 1;
            int end = pageNum == totalPages ? start + lastPageSize : pageNum * ONE_REQUEST_SIZE;
            tempList.addAll(subList.subList(start, end));
            appendData(tempList);
        }
    }

    /**
     * Runs only in remote mode and only for non-AI sources; the view model inserts meddle items
     * into the batch at dataSize. An SpUtils flag keyed by group id and page number is set only
     * when an insertion happened, so each page gets meddle items once.
     */
    private void handleMeddleData(CompBean compBean, List<ContentBean> loadMoreList, int dataSize, int one20PageNum) {
        if (feedViewModel != null) {
            if (!isNotAiRecommend()) return;
            List<ContentBean> meddleList = compBean.getMeddleDataList();
            if (meddleList != null && meddleList.size() > 0) {
                if (!SpUtils.feedCompGetFlag(compBean.getGroupId() + one20PageNum)) {
                    if (feedViewModel.handlerMeddleDataList(meddleList, loadMoreList, dataSize)) {
                        SpUtils.feedCompOneMeddleDataList(compBean.getGroupId() + one20PageNum);
                    }
                }
            }
        }
    }

    private boolean isNotAiRecommend() {
        return null == sourceRequest || !sourceRequest.isAI_REC_CONTENT();
    }

    /**
     * After a successful scroll-triggered load of AI recommendation content, clears the flag here
     * and on the ColumnFragment, so later requests send false.
     */
    private void resetReSetFlag() {
        if (null == sourceRequest) {
            return;
        }
        if (sourceRequest.isAI_REC_CONTENT() && loadType == AHEAD_LOAD_TYPE) {
            reSetFlag = false;
            if (getFragment() instanceof ColumnFragment) {
                ColumnFragment fragment = (ColumnFragment) getFragment();
                fragment.reSetFlag = false;
            }
        }
    }

    /**
     * Does nothing before the footer exists.
     */
    public void hideOneKeyLoginView() {
        if (null != oneKeyLoginView) {
            oneKeyLoginView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Multi-type adapter for the grid. finishInitialize runs last in the constructor, after
     * compBean and layoutManager are set, because the providers registered in registerItemProvider
     * capture them.
     */
    public static class ItemGridSubAdapter extends MultipleItemRvAdapter<ContentBean, BaseViewHolder> {
        private ItemLayoutManager layoutManager;
        private List<ContentBean> dataList;
        private CompBean compBean;

        public ItemGridSubAdapter(List<ContentBean> data, CompBean compBean, ItemLayoutManager layoutManager) {
            super(data);
            this.dataList = data;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            finishInitialize();
        }

        @Override
        protected int getViewType(ContentBean bean) {
            // Program types 1 to 7 map to their own view type; null items and any other type fall
            // back to type 1.
            if (bean == null) {
                return 1;
            }
            if (1 <= bean.getProgramType() && bean.getProgramType() <= 7) {
                return bean.getProgramType();
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
        }


        @Override
        public void registerItemProvider() {
            mProviderDelegate.registerProvider(new CompVideoProvider(this, compBean, layoutManager));
            mProviderDelegate.registerProvider(new CompLiveProvider(this, compBean, layoutManager));
            mProviderDelegate.registerProvider(new CompActivityProvider(this, compBean, layoutManager));
            mProviderDelegate.registerProvider(new CompSpecialSubjectProvider(compBean));
            mProviderDelegate.registerProvider(new CompAdvProvider(this, compBean, layoutManager));
            mProviderDelegate.registerProvider(new CompInforStreamProvider(this, compBean, layoutManager));
            mProviderDelegate.registerProvider(new ProvinceProvider(compBean));
        }

        /**
         * Returns the list given to the constructor, read by getCompAdapterList.
         */
        public List<ContentBean> getDataList() {
            return dataList;
        }
    }
}
