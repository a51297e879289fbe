/*
 * Shows a list of content items as a two-column card grid inside an inner RecyclerView. The whole
 * list is captured at the first bind and handed to the grid adapter in pages of 20. Each further
 * page is cut from that same list when the scroll listener asks to load ahead. Each page, the
 * first included, then gets its author details, live status and like/collect state filled in by
 * asynchronous helpers, which redraw rows from the page's start offset. The adapter draws each
 * card: a cover sized to 16:9, an optional ad that takes the card's place, badges, author and like
 * controls, and click and exposure tracking.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.GalleryItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ILayoutManagerScrollListener;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.vm.ItemCardFeedHelper;
import com.ralrobex.component.ui.nested.InnerRecyclerView;
import com.ralrobex.component.ui.nested.VerticalLoadScrollListener;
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
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 宫格布局  一行显示两个
 */
public class ItemGridLayout01 extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * Number of 20-item pages in contentList, fixed when the adapter is created; loading ahead
     * stops once pageIndex reaches it.
     */
    private int totalPages;
    /**
     * Item count of the final page, from 1 to 20 when the list has more than 20 items; set to 0
     * for a single page, where it is never read.
     */
    private int lastPageSize;
    /**
     * Full item list of the component; the adapter's list only ever holds a prefix of it, one
     * whole page at a time.
     */
    List<ContentBean> contentList;
    private InnerRecyclerView recyclerView;
    private GridCardAdapter adapter;
    /**
     * Two columns; the two spacings below are in dp and are converted to pixels for the divider in
     * bindItem.
     */
    private final int spanCount = 2;
    private final int itemSpacing = 4;
    private final int lineSpacing = 4;
    private LinearLayout parentLayout;
    private VerticalLoadScrollListener loadScrollListener;
    /**
     * Number of pages already handed to the adapter, starting at 1 for the first page.
     */
    private int pageIndex = 1;
    /**
     * Created on the first loadUserInfo call and reused for every later page.
     */
    private LikeAndCollectHelper likeHelper;
    private boolean hasScrolledToTop = false;

    public ItemGridLayout01() {
        super();
    }

    /**
     * Finds the first loaded item whose programId matches, updates its like state and redraws only
     * that row. Returns false when no adapter exists yet or no loaded item matches, so items in
     * pages not yet loaded are not found. programId must not be null, since equals is called on
     * it.
     */
    public boolean updateLikeState(String programId, String isLike) {
        if (adapter != null) {
            List<ContentBean> dataList = adapter.dataList;
            for (ContentBean bean : dataList) {
                if (programId.equals(bean.getProgramId())) {
                    int position = dataList.indexOf(bean);
                    bean.updateLikeState(isLike);
                    adapter.notifyItemRangeChanged(position, 1);
                    return true;
                }
            }
        }
        return false;
    }

    public void scrollToTop() {
        // canScrollVertically(-1) is true only when the list is not already at its top, so a list
        // already at the top is left alone.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            hasScrolledToTop = true;
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_grid_news;
    }

    /**
     * Uses the same threshold as bindItem: only a list longer than changeHolderCompSize() keeps
     * the layout's own height instead of wrap_content, and only then is the inner list returned as
     * the child to scroll.
     */
    public InnerRecyclerView getCurrentChildRecyclerView() {
        if (contentList != null && contentList.size() > changeHolderCompSize()) {
            return recyclerView;
        }
        return null;
    }

    @Override
    public void onCreateViewHolder(BaseAdapter parentAdapter, View itemView) {
        recyclerView = itemView.findViewById(R.id.recycler_match_grid);
        parentLayout = itemView.findViewById(R.id.llParent);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        if (parentAdapter instanceof ILayoutManagerScrollListener) {
            loadScrollListener = new VerticalLoadScrollListener(parentAdapter, aheadLoadListener);
            // Armed here for the first page and armed again at the end of aheadLoadMoreData after
            // each page is appended.
            loadScrollListener.setOneAheadLoadMore(true);
            recyclerView.addOnScrollListener(loadScrollListener);
        }
    }

    /**
     * Appends the next page. With 45 items: the first call has start 20, pageIndex becomes 2 and
     * end is 40. The second call has start 40, pageIndex becomes 3, which equals totalPages, so
     * end is 40 + 5 = 45. A third call returns early. The push-up count is raised on every call,
     * even when nothing is left to load.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            setPush_up_count(getPush_up_count() + 1);
            // With 20 items or fewer, totalPages is 1, so every call ends here.
            if (pageIndex == totalPages) {
                return;
            }
            if (pageIndex >= totalPages) {
                return;
            }
            // start is taken before pageIndex is raised, so it is the offset of the first item not
            // yet in the adapter, which equals the adapter's current size.
            int start = pageIndex * 20;
            List<ContentBean> subList = new ArrayList<>();
            pageIndex++;
            int end = pageIndex * 20;
            if (pageIndex == totalPages) {
                end = start + lastPageSize;
            }
            // subList is only a view of contentList, so its items are copied into a separate list
            // that the adapter and the helpers then hold.
            subList.addAll(contentList.subList(start, end));
            // Because start equals the old adapter size, the insert notification matches where
            // addItems appends the rows.
            adapter.addItems(subList, start);
            // start is passed on so that the helpers' redraws begin at the rows just added.
            loadUserInfo(start, subList, adapter);
            BannerLayoutHelper.getLiveStatus(mFragment, subList, adapter, start, null);
            if (loadScrollListener != null) {
                loadScrollListener.setOneAheadLoadMore(true);
            }
        }
    };

    /**
     * Collects the author ids of the given items and requests their user records. On success, each
     * record with a non-empty creatorId copies its name, photo and type into every item whose
     * programAuth equals that id, and the rows from start onward are redrawn. On failure the items
     * keep their current author fields. Like/collect state is requested for the same items through
     * the shared likeHelper.
     */
    private void loadUserInfo(int start, List<ContentBean> dataBeans, GridCardAdapter myAdapter) {
        List<String> authIdSet = BannerLayoutHelper.getAuthIdSet(dataBeans);
        ItemCardFeedHelper.getUserInfoList(mFragment, authIdSet, new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> beans) {
                beans.stream().filter(item -> !TextUtils.isEmpty(item.getCreatorId())).forEach(item ->
                        dataBeans.stream().filter(bean -> item.getCreatorId().equals(bean.getProgramAuth())).forEach(bean -> {
                            bean.setProgramAuthorName(item.getUserName());
                            bean.setProgramAuthorImg(item.getHeadPhotoUrl());
                            bean.setProgramAuthType(item.getUserType());
                        }));
                myAdapter.notifyItemRangeChanged(start, myAdapter.getItemCount());
            }

            @Override
            public void onUserInfoFail(String error) {

            }
        });
        if (likeHelper == null) {
            likeHelper = new LikeAndCollectHelper();
        }
        likeHelper.getLikeAndCollect(mFragment, start, dataBeans, myAdapter);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View itemView, int position) {
    }

    @Override
    public void bindItem(View itemView, int position, @NonNull NavigationBeanNews itemData) {
        // contentList is set only while no adapter exists, like the adapter and page counters.
        // Later pages are therefore cut from the same list that the page numbers describe.
        if (adapter == null) {
            contentList = itemData.getSubList();
        }
        if (contentList == null) {
            return;
        }
        // Setup runs only once per holder: the layout manager, the divider, the paging values, the
        // adapter and the first data requests are all created here. Later binds reuse them.
        if (recyclerView != null && adapter == null) {
            int dataCount = contentList.size();
            // Short lists switch both the inner list and its parent to wrap_content and add a
            // bottom margin. Longer lists keep the layout's height, which is the case where
            // getCurrentChildRecyclerView returns the list.
            if (dataCount <= changeHolderCompSize()) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                parentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.bottomMargin = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
            }
            // Position and fragment hash code are written onto the shared CompBean before it
            // reaches the adapter, which uses it for gray mode, ad lookup and tracking.
            CompBean compData = section.getCompBean();
            compData.setCompPosition(position);
            compData.setFragmentHashCode(this.getFragment().hashCode());
            //宫格布局
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The "1" tag marks that the divider is already on this RecyclerView, so binding the
            // same view again does not stack another one.
            if (!"1".equals(recyclerView.getTag())) {
                GalleryItemDecoration divider = new GalleryItemDecoration(UiUtils.dp2px(itemView.getContext(), itemSpacing), UiUtils.dp2px(itemView.getContext(), lineSpacing));
                recyclerView.removeItemDecoration(divider);
                recyclerView.addItemDecoration(divider);
                recyclerView.setTag("1");
            }
            List<ContentBean> subList = new ArrayList<>();
            // Up to 20 items fit in one page, so all are loaded now and aheadLoadMoreData returns
            // at once.
            if (dataCount <= 20) {
                pageIndex = 1;
                totalPages = 1;
                lastPageSize = 0;
                subList.addAll(contentList);
            } else {
                pageIndex = 1;
                // Pages hold 20 items, and the last page holds the rest, a full page when the
                // count is a multiple of 20. For 45 items, totalPages is 3 and lastPageSize is 5,
                // so the pages are 0–20, 20–40 and 40–45. For 40 items, they are 0–20 and 20–40.
                totalPages = (dataCount - 1) / 20 + 1;
                lastPageSize = (dataCount - 1) % 20 + 1;
                // The first page holds items 0 to 19; later pages come from aheadLoadMoreData.
                subList.addAll(contentList.subList(0, 20));
            }
            // The adapter keeps subList as its own dataList, and later pages are appended to this
            // same list through addItems.
            adapter = new GridCardAdapter(1, subList, compData, this);
            recyclerView.setAdapter(adapter);
            BannerLayoutHelper.getLiveStatus(mFragment, subList, adapter, 0, null);
            loadUserInfo(0,subList,adapter);
        } else if (adapter != null) {
            recoveryCompData(adapter.dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one grid card, looked up once when the card layout is inflated.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View alphaBackground;
        private ConstraintLayout imageLayout;
        private ImageView coverImage;
        private TextView titleText;
        private TextView timeText;
        private ImageView typeIcon;
        private AnimationView likeView;
        private ImageView headerImage;
        private TextView authorText;
        private FrameLayout headFrame;
        private ImageView closeAdIcon;
        private TextView numberText;
        private LinearLayout userInfoLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            alphaBackground = itemView.findViewById(R.id.alphaBg);
            imageLayout = itemView.findViewById(R.id.cl_imageLayout);
            coverImage = itemView.findViewById(R.id.cover_image);
            titleText = itemView.findViewById(R.id.title_text);
            timeText = itemView.findViewById(R.id.tv_time);
            typeIcon = itemView.findViewById(R.id.icon_type);
            headerImage = itemView.findViewById(R.id.iv_header);
            authorText = itemView.findViewById(R.id.tv_author);
            headFrame = itemView.findViewById(R.id.fl_head);
            numberText = itemView.findViewById(R.id.tv_number);
            likeView = itemView.findViewById(R.id.iv_like);
            closeAdIcon = itemView.findViewById(R.id.ivCloseAd);
            userInfoLayout = itemView.findViewById(R.id.llUseInfor);
        }
    }

    /**
     * Binds ContentBean items to grid cards. dataList grows only at its end through addItems, and
     * the cover height is worked out once per adapter.
     */
    static class GridCardAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private int listType;
        private List<ContentBean> dataList; // 数据集
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        /**
         * Cover height in pixels: half of the screen width less a 20dp margin, at a 16:9 ratio.
         * For a 1080px screen with a 60px margin: (1080 − 60) / 2 = 510, and 510 / (16/9) =
         * 286.875, which is cut down to 286.
         */
        private int itemHeight = -1;

        public GridCardAdapter(int listType, List<ContentBean> dataList, CompBean compBean, ItemLayoutManager layoutManager) {
            this.listType = listType;
            this.dataList = dataList;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            int deviceWidth = UiUtils.getDeviceWidth(AppContext.getContext());
            float margin = AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp20);
            itemHeight = (int) ((deviceWidth - margin) / 2f / (16f / 9f));
        }

        /**
         * Callers pass start equal to the list size before the append, so the inserted range
         * matches the new rows.
         */
        public void addItems(List<ContentBean> list, int start) {
            dataList.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCardHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindCard(holder, position);
        }

        @Override
        public int getItemCount() {
            if (dataList != null) {
                return dataList.size();
            }
            return 0;
        }

        public ItemViewHolder createCardHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_grid_card_news, parent, false));
        }

        /**
         * Binds one card. The steps are: gray mode, ad substitution, cover, type icon, duration,
         * title, click and exposure handlers, author area, heat value, author and like, the ad
         * close button, and finally the display flags. The display flags run last, so they can
         * override visibility set by the earlier steps.
         */
        public void bindCard(ItemViewHolder holder, int position) {
            ContentBean bean = dataList.get(position);
            if (bean == null) {
                return;
            }
            GrayManager.getInstance().checkOpenGrayModel(holder.itemView, position, compBean);
            int rmrtProgramType;
            //--------------封面图----------------
            bean.setExposureIndex(position);
            // A card not yet showing an ad asks for an ad at this position. When one is returned,
            // the bean takes the ad's data, and the isAdvDataFlag checks below read the bean after
            // that call.
            if (!bean.isAdvDataFlag()) {
                AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (advertsBean != null) {
                    bean.coverAdDataSource(advertsBean);
                }
            }
            // The cover container and the image both get the same computed height, so every card's
            // cover lines up across the two columns.
            setCoverHeight(holder.imageLayout);
            setCoverHeight(holder.coverImage);
            ImageUtils.getInstance().loadUrlCircularImageView(holder.coverImage, UiUtils.getCoverUrl(bean), R.drawable.rmrb_placeholder_default, 6);
            // Ads use type 4 for the icon lookup and for the check that hides the author area.
            if (bean.isAdvDataFlag()) {
                rmrtProgramType = 4;
            } else {
                rmrtProgramType = bean.getProgramType();
            }
            int iconState = BannerLayoutHelper.getStatusIcon(rmrtProgramType, bean.getLiveStatus());
            // A status icon value of 0 means there is no badge for this type and live status.
            if (iconState != 0) {
                holder.typeIcon.setVisibility(View.VISIBLE);
                holder.typeIcon.setImageResource(iconState);
            } else {
                holder.typeIcon.setVisibility(View.GONE);
            }

            // The length is multiplied by 1000 before formatting, so 95 becomes 95000. A length of
            // 0 hides the dark strip behind the duration.
            if (0 != bean.getLengthTime()) {
                try {
                    long time = bean.getLengthTime();
                    long timeValue = time * 1000;
                    String value = TimeUtil.time2String(timeValue);
                    TextViewUtils.setText(holder.timeText, value);
                    holder.alphaBackground.setVisibility(View.VISIBLE);
                } catch (NumberFormatException e) {
                    holder.alphaBackground.setVisibility(View.GONE);
                }
            } else {
                holder.alphaBackground.setVisibility(View.GONE);
            }
            //标题
            TextViewUtils.setText(holder.titleText, bean.getTitle());

            //点击事件
            holder.itemView.setOnClickListener(view -> onCardClick(bean, view));
            // Exposure is reported after the view is posted, that is, after it is attached and
            // laid out. reportExposure skips beans whose isExposure is already true.
            holder.itemView.post(() -> reportExposure(bean));

            //人民网号或作者信息显示
            if (bean.isAdvDataFlag() || 3 == rmrtProgramType || 5 == rmrtProgramType) {
                holder.headFrame.setVisibility(View.GONE);
                holder.authorText.setVisibility(View.GONE);
                holder.userInfoLayout.setVisibility(View.GONE);
            } else {
                holder.headFrame.setVisibility(View.VISIBLE);
                holder.authorText.setVisibility(View.VISIBLE);
            }

            //热度值
            if (StringUtils.isEmpty(bean.getHeatValue())) {
                // INVISIBLE rather than GONE keeps the space, so cards with and without a heat
                // value stay aligned.
                holder.numberText.setVisibility(View.INVISIBLE);
            } else {
                holder.numberText.setVisibility(View.VISIBLE);
                holder.numberText.setText(bean.getHeatValue());
            }
            // Like visibility chosen here can be overridden by bindDisplayItem when the bean has
            // extra display settings.
            bindAuthorAndLike(holder, bean, position);

            //广告标
            if (bean.isAdvDataFlag()) {
                // The bind-time position is stored in the tag. The click handler reads it back to
                // find the bean to restore and the row to redraw.
                holder.closeAdIcon.setTag(position);
                holder.closeAdIcon.setVisibility(View.VISIBLE);
                holder.closeAdIcon.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            int pos = (int) tag;
                            // The close is recorded with the component and position. The bean's
                            // replaced content is restored in place and only that row is redrawn,
                            // so the card shows the content again on the next bind.
                            layoutManager.recordCloseAdsAction(compBean, pos);
                            //更新广告数据源
                            ContentBean bean = dataList.get(pos);
                            //还原被广告替换的数据源
                            bean.recoveryDrogramData();
                            notifyItemRangeChanged(pos, 1);
                        }
                    }
                });
            } else {
                holder.closeAdIcon.setVisibility(View.GONE);
            }
            bindDisplayItem(bean,holder);
        }
        /**
         * Applies the per-item display settings. Without ContentExtraBean, the title is limited to
         * 2 lines and the duration is shown. titleDisplay 1 lifts the line limit, and
         * durationDisplay 1 shows the duration text.
         */
        private void bindDisplayItem(ContentBean programData, ItemViewHolder sub) {
            ContentExtraBean dataBean = programData.getContentExtraBean();
            if (dataBean != null) {
                if (dataBean.titleDisplay == 1) {//标题完整显示
                    sub.titleText.setMaxLines(Integer.MAX_VALUE);
                } else {//标题显示2行
                    sub.titleText.setMaxLines(2);
                }
                // This switches only the duration text; the strip behind it is still set from the
                // length in bindCard.
                if (dataBean.durationDisplay == 1) {//时长
                    sub.timeText.setVisibility(View.VISIBLE);
                } else {//隐藏时长
                    sub.timeText.setVisibility(View.GONE);
                }
            } else {
                sub.titleText.setMaxLines(2);
                sub.timeText.setVisibility(View.VISIBLE);
            }
            if (programData.isAdvDataFlag()||3==programData.getProgramType()||5==programData.getProgramType()) {
                sub.userInfoLayout.setVisibility(View.GONE);
            } else {
                if (dataBean != null) {
                    if (dataBean.likeDisplay == 1) {//点赞
                        sub.likeView.setVisibility(View.VISIBLE);
                    } else {
                        sub.likeView.setVisibility(View.INVISIBLE);
                    }
                    if (dataBean.numberDisplay == 1) {//作者信息
                        sub.headFrame.setVisibility(View.VISIBLE);
                        sub.authorText.setVisibility(View.VISIBLE);
                    } else {
                        sub.headFrame.setVisibility(View.INVISIBLE);
                        sub.authorText.setVisibility(View.INVISIBLE);
                    }
                    // When neither the author nor the like is to be shown, the whole row is
                    // removed instead of keeping two invisible views.
                    if (dataBean.numberDisplay == 0 && dataBean.likeDisplay == 0) {//都不显示，人气点赞控件全部隐蔽
                        sub.userInfoLayout.setVisibility(View.GONE);
                    } else {
                        sub.userInfoLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without extra settings, the like view keeps what bindAuthorAndLike chose.
                    sub.userInfoLayout.setVisibility(View.VISIBLE);
                    sub.headFrame.setVisibility(View.VISIBLE);
                    sub.authorText.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Opens the item's page, then sends an ad click event for ads or an info click event for
         * other content. The info event is sent only when a layout manager was given.
         */
        private void onCardClick(ContentBean bean, View v) {
            ProcessUtils.processPage(bean);
            if (bean.isAdvDataFlag()) {
                BuryingUtils.commonAdClick(bean, compBean.getPageName(), compBean.getPageId());
            } else {
                if (layoutManager != null) {
                    BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
        }

        /**
         * Sends at most one exposure per bean, decided by its isExposure flag: an ad show event
         * for ads, or an info show event when a layout manager exists.
         */
        private void reportExposure(ContentBean bean) {
            if (!bean.isExposure()) {
                if (bean.isAdvDataFlag()) {
                    BuryingUtils.commonAdShow(bean, compBean.getPageName(), compBean.getPageId());
                } else {
                    if (layoutManager != null) {
                        BuryingUtils.commonInfoShowOrClickEvent(bean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
                    }
                }
            }
        }

        /**
         * 使用按屏幕宽度和16:9比例算出的高度设置封面高度
         */
        private void setCoverHeight(View v) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = itemHeight;
            v.setLayoutParams(layoutParams);
        }

        /**
         * 绑定作者信息与点赞
         */
        private void bindAuthorAndLike(@NonNull ItemViewHolder holder, ContentBean bean, int pos) {
            if (bean == null) {
                return;
            }
            ImageUtils.getInstance().loadImageCircle(holder.headerImage,
                    bean.getProgramAuthorImg(), R.mipmap.default_head_portrait);
            holder.authorText.setText(TextUtils.isEmpty(bean.getProgramAuthorName()) ?
                    "" : bean.getProgramAuthorName());
            holder.headerImage.setOnClickListener(view -> onAuthorAvatarClick(bean, view));
            holder.authorText.setOnClickListener(view -> onAuthorNameClick(bean, view));
            holder.likeView.setNeedLogin(true);
            // The checked state comes from the bean, so it is redrawn whenever the bean's like
            // state is updated and the row is rebound.
            holder.likeView.setSelected(bean.isLike());
            if (1 == bean.getOpenLikes()) {
                if (2 == bean.getProgramType()) {
                    if ("endRecord".equals(bean.getLiveStatus())) {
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
            // 喜欢点击事件
            holder.likeView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // For a logged-in user, the request sends "0" to remove an existing like and
                    // "1" to add one, and a cancel or like event is tracked based on the view's
                    // current checked state. For a user who is not logged in, the one-key login
                    // page opens instead.
                    if(BusinessHelper.getInstance().checkLogin()){
                        BusinessHelper.getInstance().sendDianZanRequest(bean, bean.isLike() ? "0" : "1");
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.bannerBeanToQtBean(bean).setItemContentCompInforAndOther(
                                compBean, pos + "", layoutManager.getStartegy(), "", layoutManager.getCount());
                        if (holder.likeView.isSelected()) {
                            BaseUserActionQtTrack.cancel_like_click(convertQtBean);
                        } else {
                            convertQtBean.like_click_HardParamater();
                            BaseUserActionQtTrack.like_click(convertQtBean);
                        }
                    }else {
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                }
            });
        }

        // 作者头像点击
        private static void onAuthorAvatarClick(ContentBean bean, View v) {
            // Both the avatar and the name open the same author page, built from the item's author
            // type and author id.
            ProcessUtils.jumpToMasterCenterActivity("", bean.getProgramAuthType(), bean.getProgramAuth());
        }

        // 作者名字点击
        private static void onAuthorNameClick(ContentBean bean, View v) {
            ProcessUtils.jumpToMasterCenterActivity("", bean.getProgramAuthType(), bean.getProgramAuth());
        }
    }

}
