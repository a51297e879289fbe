/*
 * Shows a content sub list as one feed card, inside a nested RecyclerView that is a horizontal row
 * for more than two items and a two-column grid otherwise. prepareItem finds the inner
 * RecyclerView and attaches a scroll listener that calls aheadLoadListener. bindItem builds the
 * adapter over a copy of the first page of at most 20 items, and aheadLoadMoreData appends later
 * pages cut from the same source list. For each page added, author info, like/collect state and
 * live status are requested only for that slice. The outer class and its listener share dataList,
 * adapter and the page counters, and the adapter draws and tracks each card.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.GalleryItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.NoInterceptRecyclerView;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.MyLinearLayoutManager;
import com.ralrobex.component.comp.layoutmanager.OneLineItemDecoration;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.vm.ItemCardFeedHelper;
import com.ralrobex.component.ui.nested.HorizontalLoadScrollListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ContentExtraBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemSingleRow02 extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * 列数
     */
    private final int gridSpan = 2;
    /**
     * Only rowSpacingDp and columnSpacingDp go through UiUtils.dp2px in bindItem; itemMarginDp is
     * passed to OneLineItemDecoration as it stands.
     */
    private final int rowSpacingDp = 4;
    private final int columnSpacingDp = 4;
    private final int itemMarginDp = 4;

    /**
     * Full sub list last bound. bindItem compares it by identity to decide whether to rebuild the
     * adapter, and aheadLoadMoreData cuts later pages from it.
     */
    List<ContentBean> dataList;
    private LikeAndCollectHelper likeAndCollectHelper;
    private NoInterceptRecyclerView recyclerView;
    /**
     * Holds only the pages loaded so far, in its own list, so it can be shorter than dataList.
     */
    private SingleRowAdapter adapter;
    private HorizontalLoadScrollListener scrollListener;
    //默认分页大小
    private final int pageSize = 20;
    //当前页码
    private int currentPage = 1;
    /**
     * Number of 20-item pages in dataList. It stays 0 until the first bind, which makes
     * aheadLoadMoreData do nothing before then.
     */
    private int pageCount;
    /**
     * Size of the final page, from 1 to 20 when there are several pages, and 0 when everything
     * fits in one page.
     */
    private int lastPageSize;

    /**
     * Searches only the adapter's loaded items, so an item in a page not yet appended is not found
     * and false is returned. programId is dereferenced, so it must not be null. Only the first
     * match is updated and redrawn, and returning right away ends the loop before anything else
     * touches the list.
     */
    public boolean updateLikeState(String programId, String likeState) {
        if (adapter != null) {
            List<ContentBean> dataList = adapter.dataList;
            for (ContentBean bean : dataList) {
                if (programId.equals(bean.getProgramId())) {
                    // A for-each loop has no index, so the adapter position is looked up with
                    // indexOf.
                    int position = dataList.indexOf(bean);
                    bean.updateLikeState(likeState);
                    //刷新这一项
                    adapter.notifyItemRangeChanged(position, 1);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_row_02;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(@NonNull View itemView, int position) {
        //新闻列表
        recyclerView = itemView.findViewById(R.id.recycler_match_grid);
        // When the listener fires, aheadLoadListener appends the next page of dataList to the
        // adapter.
        scrollListener = new HorizontalLoadScrollListener(aheadLoadListener);
        recyclerView.addOnScrollListener(scrollListener);
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public void bindItem(@NonNull View itemView, int position, NavigationBeanNews data) {
        // Null data leaves the card as it was last drawn.
        if (data == null) {
            return;
        }
        // A new sub list drops the adapter, so the path below shows it from its first page with
        // fresh page counters, and later pages are cut from it.
        if (data.getSubList() != null && data.getSubList() != dataList) {
            adapter = null;
            dataList = data.getSubList();
        }
        //是否全是视频
        boolean allVideoItem = isAllVideo(dataList);
        // The adapter is built only once per sub list. Later binds of the same list restore
        // ad-covered items through recoveryCompData and redraw the existing list. The method also
        // stops here when prepareItem has not set recyclerView or no sub list has been bound.
        if (recyclerView == null || dataList == null || adapter != null) {
            if (adapter != null) {
                recoveryCompData(adapter.dataList);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // The adapter gets this new list, not dataList itself, so insertItems appends to this copy
        // and the bound sub list is never changed.
        List<ContentBean> loadedDataList = new ArrayList<>();
        int totalItem = dataList.size();
        // With 20 or fewer items everything is shown at once, and currentPage == pageCount stops
        // any paging.
        if (totalItem <= pageSize) {
            currentPage = 1;
            pageCount = 1;
            lastPageSize = 0;
            loadedDataList.addAll(dataList);

        } else {
            currentPage = 1;
            // Pages hold 20 items and only the first is bound now. For 45 items: pageCount = 44 /
            // 20 + 1 = 3 and lastPageSize = 44 % 20 + 1 = 5, so the pages are 0–20, 20–40 and 40–45.
            // For 40 items the pages are 0–20 and 20–40, the last one full.
            pageCount = (totalItem - 1) / pageSize + 1;
            lastPageSize = (totalItem - 1) % pageSize + 1;
            //加载pageSize个数据
            loadedDataList.addAll(dataList.subList(0, pageSize));
        }
        // The same CompBean goes to the adapter, which uses it for ad lookup, closing ads and
        // tracking calls, stamped with this card's position and fragment.
        CompBean compBean = section.getCompBean();
        compBean.setCompPosition(position);
        compBean.setFragmentHashCode(getFragment().hashCode());
        // Like and author refreshes call notifyItemRangeChanged, and turning off change animations
        // redraws those items in place without a change animation.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The layout is chosen from the size of the full list, not the loaded page. For example, 3
        // items give a horizontal row with layoutType 0, while 1 or 2 items give a 2-column grid
        // with layoutType 1.
        if (totalItem > 2) {
            MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(itemView.getContext());
            myLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(myLinearLayoutManager);
            recyclerView.setHorizontal(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setVisibility(View.VISIBLE);
            // Tag "1" marks that a decoration was already added to this RecyclerView, so rebinding
            // does not stack spacing. Both branches share the tag, so the first decoration added
            // stays on this view.
            if (!"1".equals(recyclerView.getTag())) {
                OneLineItemDecoration oneLineItemDecoration = new OneLineItemDecoration(itemView.getContext(), UiUtils.dp2px(itemView.getContext(), columnSpacingDp), itemMarginDp);
                recyclerView.removeItemDecoration(oneLineItemDecoration);
                recyclerView.addItemDecoration(oneLineItemDecoration);
                recyclerView.setTag("1");
            }
            adapter = new SingleRowAdapter(allVideoItem, 0, compBean, loadedDataList, this);
            recyclerView.setAdapter(adapter);

        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), gridSpan);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setHorizontal(false);
            if (!"1".equals(recyclerView.getTag())) {
                GalleryItemDecoration spaceItemDecoration = new GalleryItemDecoration(UiUtils.dp2px(itemView.getContext(), columnSpacingDp), UiUtils.dp2px(itemView.getContext(), rowSpacingDp));
                recyclerView.removeItemDecoration(spaceItemDecoration);
                recyclerView.addItemDecoration(spaceItemDecoration);
                recyclerView.setTag("1");
            }
            adapter = new SingleRowAdapter(allVideoItem, 1, compBean, loadedDataList, this);
            recyclerView.setAdapter(adapter);
        }
        //请求作者信息和点赞状态
        loadUserInfoAndLikes(0, loadedDataList, adapter);
        BannerLayoutHelper.getLiveStatus(mFragment, loadedDataList, adapter, 0, null);
    }

    /**
     * startIndex is the adapter position of dataBeans' first element, which lets the callbacks
     * refresh only from that point on. Author info arrives through a callback and is copied onto
     * the beans before the adapter is notified. A failed request is ignored, so cards keep
     * whatever author fields they already had. The like helper is created on first use and reused
     * for every later page.
     */
    private void loadUserInfoAndLikes(int startIndex, List<ContentBean> dataBeans, SingleRowAdapter myAdapter) {
        //请求作者信息
        List<String> authIdSet = BannerLayoutHelper.getAuthIdSet(dataBeans);
        ItemCardFeedHelper.getUserInfoList(mFragment, authIdSet, new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> userInfoBeans) {
                // Users with an empty creatorId are skipped. One user fills every bean in the
                // slice whose programAuth matches, so several cards by the same author all get the
                // name, avatar and type.
                userInfoBeans.stream().filter(userInfoBean -> !TextUtils.isEmpty(userInfoBean.getCreatorId())).forEach(userInfoBean -> dataBeans.stream().filter(contentBean -> userInfoBean.getCreatorId().equals(contentBean.getProgramAuth())).forEach(contentBean -> {
                    contentBean.setProgramAuthorName(userInfoBean.getUserName());
                    contentBean.setProgramAuthorImg(userInfoBean.getHeadPhotoUrl());
                    contentBean.setProgramAuthType(userInfoBean.getUserType());
                }));
                // The refresh starts at startIndex so earlier pages are not redrawn, and its count
                // is the adapter's whole item count.
                myAdapter.notifyItemRangeChanged(startIndex, myAdapter.getItemCount());
            }

            @Override
            public void onUserInfoFail(String message) {
            }
        });
        //请求点赞列表
        if (likeAndCollectHelper == null) {
            likeAndCollectHelper = new LikeAndCollectHelper();
        }
        likeAndCollectHelper.getLikeAndCollect(mFragment, startIndex, dataBeans, myAdapter);

    }

    /**
     * Returns true when every non-null item has program type 5, and also for a null or empty list
     * or one holding only nulls. A true result makes updateLikesVisibility hide the info bar on
     * every card.
     */
    private boolean isAllVideo(List<ContentBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ContentBean contentBean = dataList.get(i);
                if (contentBean != null && 5 != contentBean.getProgramType()) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Caches each card's views once per holder so binding does not search the layout again.
     */
    private static class SingleRowViewHolder extends RecyclerView.ViewHolder {
        private View alphaBgView;
        private ImageView coverImage;
        private TextView titleText;
        private TextView timeText;
        private ImageView typeIcon;
        private ImageView headerImage;
        private TextView authorText;
        private FrameLayout headFrame;
        private TextView numberText;
        private AnimationView likeView;
        private ImageView closeAdView;
        private LinearLayout inforLayout;

        SingleRowViewHolder(@NonNull View itemView) {
            super(itemView);
            alphaBgView = itemView.findViewById(R.id.alphaBg);
            coverImage = itemView.findViewById(R.id.cover_image);
            titleText = itemView.findViewById(R.id.title_text);
            timeText = itemView.findViewById(R.id.tv_time);
            typeIcon = itemView.findViewById(R.id.icon_type);
            headerImage = itemView.findViewById(R.id.iv_header);
            authorText = itemView.findViewById(R.id.tv_author);
            headFrame = itemView.findViewById(R.id.fl_head);
            numberText = itemView.findViewById(R.id.tv_number);
            likeView = itemView.findViewById(R.id.iv_like);
            closeAdView = itemView.findViewById(R.id.ivCloseAd);
            inforLayout = itemView.findViewById(R.id.llUseInfor);
        }
    }

    /**
     * layoutType 0 inflates the horizontal card layout and any other value inflates the adaptive
     * card. dataList is the outer class's loaded copy and grows through insertItems.
     */
    private static class SingleRowAdapter extends RecyclerView.Adapter<SingleRowViewHolder> {
        private int layoutType;
        private CompBean compBean;
        private List<ContentBean> dataList;
        private boolean allVideo;
        private ItemLayoutManager layoutManager;

        /**
         * Always appends at the end, so startIndex must equal the list size before the add for the
         * insert notice to match. aheadLoadMoreData keeps this because every earlier page is full:
         * after page one the size is 20 and startIndex is 20.
         */
        public void insertItems(List<ContentBean> contentBeans, int startIndex) {
            dataList.addAll(contentBeans);
            notifyItemRangeInserted(startIndex, contentBeans.size());
        }

        public SingleRowAdapter(boolean allVideo, int layoutType, CompBean compBean, List<ContentBean> dataList, ItemLayoutManager layoutManager) {
            this.allVideo = allVideo;
            this.layoutType = layoutType;
            this.compBean = compBean;
            this.dataList = dataList;
            this.layoutManager = layoutManager;
        }

        @NonNull
        @Override
        public SingleRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (layoutType == 0) {
                //新闻列表
                View newsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_horizontal_card_news, parent, false);
                return new SingleRowViewHolder(newsListView);
            } else {
                //新闻列表
                View newsListView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_adapive_card_news, parent, false);
                return new SingleRowViewHolder(newsListView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull SingleRowViewHolder holder, int position) {
            // A null entry leaves the recycled holder showing the views it was last bound with.
            ContentBean contentBean = dataList.get(position);
            if (contentBean == null) {
                return;
            }
            // The exposure index is the adapter position, which counts pages already loaded before
            // this one.
            contentBean.setExposureIndex(position);
            AdvertsBean advertsBeans = null;
            // A non-ad item may be covered with ad data for its position. The ad is written onto
            // the bean itself, so it stays through rebinds until the close button or
            // recoveryCompData restores it.
            if (!contentBean.isAdvDataFlag()) {
                advertsBeans = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (advertsBeans != null) {
                    contentBean.coverAdDataSource(advertsBeans);
                }
            }

            //标题
            TextViewUtils.setText(holder.titleText, contentBean.getTitle());
            //封面
            holder.coverImage.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6)));
            // Clips the cover to the rounded outline of 6 dp set just above.
            holder.coverImage.setClipToOutline(true);
            String coverUrl = UiUtils.getCoverUrl(contentBean);
            ImageUtils.getInstance().loadImage(holder.coverImage, coverUrl);
            //时长
            if (0L != contentBean.getLengthTime()) {
                try {
                    long timeLong = contentBean.getLengthTime();
                    long timeMillis = timeLong * 1000;
                    String timeString = TimeUtil.time2String(timeMillis);
                    TextViewUtils.setText(holder.timeText, timeString);
                    holder.alphaBgView.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    holder.alphaBgView.setVisibility(View.GONE);
                    holder.timeText.setText("");
                }
            } else {
                holder.alphaBgView.setVisibility(View.GONE);
                holder.timeText.setText("");
            }
            //标题左侧类型
            int programType = contentBean.isAdvDataFlag() ? 4 : contentBean.getProgramType();
            int statusIcon = BannerLayoutHelper.getStatusIcon(programType, contentBean.getLiveStatus());
            if (statusIcon != 0) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(statusIcon);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }

            // 条目点击事件
            holder.itemView.setOnClickListener(v -> onItemClick(contentBean, v));
            //曝光埋点
            holder.itemView.post(() -> reportExposure(contentBean));

            //广告和类型3、5的内容不显示头像作者热度
            if (contentBean.isAdvDataFlag() || 3 == programType || 5 == programType) {
                // The heat check below runs after this, so a non-empty heat value shows numberText
                // again even for ads and types 3 and 5.
                holder.headFrame.setVisibility(View.INVISIBLE);
                holder.authorText.setVisibility(View.INVISIBLE);
                holder.numberText.setVisibility(View.INVISIBLE);
            } else {
                holder.headFrame.setVisibility(View.VISIBLE);
                holder.authorText.setVisibility(View.VISIBLE);
                holder.numberText.setVisibility(View.VISIBLE);
            }
            //热度值为空时隐藏
            if (StringUtils.isEmpty(contentBean.getHeatValue())) {
                holder.numberText.setVisibility(View.INVISIBLE);
            } else {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText(contentBean.getHeatValue());
            }
            //做数据绑定,作者名字，昵称，头像
            bindAuthorAndLike(holder, contentBean, position);
            //广告
            if (contentBean.isAdvDataFlag()) {
                // The position is saved on the view so the close handler reads the index from the
                // time of binding. The handler records the close, restores the bean's own data and
                // redraws that one item.
                holder.closeAdView.setTag(position);
                holder.closeAdView.setVisibility(View.VISIBLE);
                holder.closeAdView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            int index = (int) tag;
                            layoutManager.recordCloseAdsAction(compBean, index);
                            ContentBean contentBean = dataList.get(index);
                            contentBean.recoveryDrogramData();
                            notifyItemRangeChanged(index, 1);
                        }
                    }
                });
            } else {
                holder.closeAdView.setVisibility(View.GONE);
            }
            //配置数据

            ContentExtraBean contentExtraBean = contentBean.getContentExtraBean();
            // titleDisplay 1 shows the whole title and any other value caps it at 2 lines.
            // durationDisplay 1 shows the time text and any other value hides it. Without settings
            // the title is capped at 2 lines and the time is shown.
            if (contentExtraBean != null) {
                //标题
                if (contentExtraBean.titleDisplay == 1) {
                    //标题完整显示
                    holder.titleText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    //标题最多两行
                    holder.titleText.setMaxLines(2);
                }
                //时长
                if (contentExtraBean.durationDisplay == 1) {
                    //显示时长
                    holder.timeText.setVisibility(View.VISIBLE);
                } else {
                    //隐藏时长
                    holder.timeText.setVisibility(View.GONE);
                }
                //没有配置数据，展示默认数据
            } else {
                //标题最多两行
                holder.titleText.setMaxLines(2);
                //显示时长
                holder.timeText.setVisibility(View.VISIBLE);
            }

            //status栏位显示控制
            if (!contentBean.isAdvDataFlag() && 3 != programType && 5 != programType) {
                //配置数据
                if (contentExtraBean != null) {
                    //判断是否显示点赞
                    if (contentExtraBean.likeDisplay == 1) {
                        // Settings replace the like visibility chosen in bindAuthorAndLike, but
                        // only for non-ad items of types other than 3 and 5.
                        holder.likeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.likeView.setVisibility(View.GONE);
                    }
                    //作者和头像
                    if (contentExtraBean.numberDisplay == 1) {
                        holder.headFrame.setVisibility(View.VISIBLE);
                        holder.authorText.setVisibility(View.VISIBLE);
                    } else {
                        holder.headFrame.setVisibility(View.INVISIBLE);
                        holder.authorText.setVisibility(View.INVISIBLE);
                    }
                    //用户信息显示
                    if (contentExtraBean.numberDisplay == 0 && contentExtraBean.likeDisplay == 0) {
                        // The info bar is removed only when both numberDisplay and likeDisplay are
                        // 0. Any other mix keeps it.
                        holder.inforLayout.setVisibility(View.GONE);
                    } else {
                        holder.inforLayout.setVisibility(View.VISIBLE);
                    }
                    //没有配置数据，展示默认数据
                } else {
                    holder.inforLayout.setVisibility(View.VISIBLE);
                    holder.headFrame.setVisibility(View.VISIBLE);
                    holder.authorText.setVisibility(View.VISIBLE);
                }
            } else {
                // Ads and types 3 and 5 lose the whole info bar, which also drops the like button.
                holder.inforLayout.setVisibility(View.GONE);
            }
            // This runs last so it can override every info bar choice above.
            updateLikesVisibility(contentBean, holder, allVideo);
        }

        @Override
        public int getItemCount() {
            return dataList != null ? dataList.size() : 0;
        }

        /**
         * Every item opens its page. Ads report an ad click, and other items report an info click
         * only when a layout manager was given.
         */
        private void onItemClick(ContentBean contentBean, View view) {
            ProcessUtils.processPage(contentBean);
            if (contentBean.isAdvDataFlag()) {
                BuryingUtils.commonAdClick(contentBean, compBean.getPageName(), compBean.getPageId());
            } else {
                if (layoutManager != null) {
                    BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
        }

        /**
         * Items already marked as exposed are not reported again. Ads report an ad show, and other
         * items report an info show only when a layout manager is set.
         */
        private void reportExposure(ContentBean contentBean) {
            if (!contentBean.isExposure()) {
                if (contentBean.isAdvDataFlag()) {
                    BuryingUtils.commonAdShow(contentBean, compBean.getPageName(), compBean.getPageId());
                } else {
                    if (layoutManager != null) {
                        BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
                    }
                }
            }
        }

        /**
         * Hides the info bar when the whole list is type 5 or this item is type 5. Otherwise it
         * leaves the earlier choice. It reads the bean's own program type, not the ad-adjusted
         * value used in onBindViewHolder.
         */
        private void updateLikesVisibility(ContentBean data, SingleRowViewHolder holder, boolean allVideo) {
            if (allVideo) {
                holder.inforLayout.setVisibility(View.GONE);
            } else {
                if (5 == data.getProgramType()) {
                    holder.inforLayout.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 绑定作者和点赞信息
         *
         * @param data      内容bean
         * @param position  位置
         */
        private void bindAuthorAndLike(SingleRowViewHolder holder, ContentBean data, int position) {
            // Ad items hide the like button. With likes open, type 2 shows it only once liveStatus
            // is "endRecord", and every other type shows it. INVISIBLE keeps the button's space so
            // the bar does not shift.
            if (data == null) {
                return;
            }

            // 作者头像
            ImageUtils.getInstance().loadImageCircle(holder.headerImage, data.getProgramAuthorImg(), R.mipmap.default_head_portrait);
            // 设置作者名字
            holder.authorText.setText(TextUtils.isEmpty(data.getProgramAuthorName()) ? "" : data.getProgramAuthorName());
            //作者信息相关的点击跳转
            holder.headerImage.setOnClickListener(v -> onAuthorImageClick(data, v));
            holder.authorText.setOnClickListener(v -> onAuthorNameClick(data, v));
            // 点赞
            holder.likeView.setNeedLogin(true);
            holder.likeView.setSelected(data.isLike());
            if (data.isAdvDataFlag()) {
                //广告状态的，要隐藏
                holder.likeView.setVisibility(View.INVISIBLE);
            } else if (1 == data.getOpenLikes()) {
                //如果直播未结束，不显示点赞按钮
                if (2 == data.getProgramType()) {
                    if ("endRecord".equals(data.getLiveStatus())) {
                        holder.likeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.likeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.likeView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.likeView.setVisibility(View.INVISIBLE);
            }
            // 点击事件
            holder.likeView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A logged-in click sends "0" to remove a like or "1" to add one, based on the
                    // bean's current flag. The tracking event, cancel or like, is chosen from the
                    // button's selected state and uses the position captured at bind time. A
                    // logged-out user is sent to the login page instead.
                    if (BusinessHelper.getInstance().checkLogin()) {
                        BusinessHelper.getInstance().sendDianZanRequest(data, data.isLike() ? "0" : "1");
                        ConvertQtBean qtBean = new ConvertQtBean();
                        qtBean.bannerBeanToQtBean(data).setItemContentCompInforAndOther(compBean, position + "", layoutManager.getStartegy(), "", layoutManager.getCount());
                        if (holder.likeView.isSelected()) {
                            BaseUserActionQtTrack.cancel_like_click(qtBean);
                        } else {
                            qtBean.like_click_HardParamater();
                            BaseUserActionQtTrack.like_click(qtBean);
                        }
                    } else {
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                }
            });

        }

        /**
         * The author avatar and the name open the same author page, using the author type and id.
         */
        private static void onAuthorImageClick(ContentBean contentBean, View view) {
            ProcessUtils.jumpToMasterCenterActivity("", contentBean.getProgramAuthType(), contentBean.getProgramAuth());
        }

        private static void onAuthorNameClick(ContentBean contentBean, View view) {
            ProcessUtils.jumpToMasterCenterActivity("", contentBean.getProgramAuthType(), contentBean.getProgramAuth());
        }
    }

    /**
     * Appends the next 20-item slice of dataList. For 45 items the first call adds 20 to 40 and
     * moves currentPage to 2. The second adds 40 to 45 using lastPageSize 5, and later calls
     * return early. Before the first bind pageCount is 0, so neither branch runs.
     */
    private final HorizontalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new HorizontalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            //已加载到最后一页则不再分页
            if (currentPage == pageCount) {
                return;
            }
            if (currentPage < pageCount) {
                List<ContentBean> addList = new ArrayList<>();
                int startIndex, endIndex;
                startIndex = currentPage * pageSize;
                currentPage++;
                endIndex = currentPage * pageSize;
                if (currentPage == pageCount) {
                    endIndex = startIndex + lastPageSize;
                }
                // The slice is copied into its own list before being appended, so the adapter list
                // never shares storage with dataList.
                addList.addAll(dataList.subList(startIndex, endIndex));
                adapter.insertItems(addList, startIndex);
                // These requests cover only the new slice and refresh from its start position, so
                // loaded pages are not fetched again.
                loadUserInfoAndLikes(startIndex, addList, adapter);
                BannerLayoutHelper.getLiveStatus(mFragment, addList, adapter, startIndex , null);
                if (scrollListener != null) {
                    scrollListener.setOneAheadLoadMore(true);
                }
            }
        }
    };
}
