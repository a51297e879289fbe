/*
 * Shows a component's sub list as a vertical list nested inside an outer feed item, handing it to
 * its own adapter 20 rows at a time. bindItem builds the inner adapter once, with the first page,
 * and works out the page counts. Each later page is cut from the same sub list and appended when
 * the scroll listener's ahead-load callback fires. Every page, first or later, then fetches author
 * details, like and collect state, and live status for its rows. The nested adapter draws each
 * row's cover, title, duration, heat, author, like button, status badge and ad close button, and
 * reports clicks and exposure.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.VerticalSpaceItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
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
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列信息流，内部列表按每页20条分页展示
 */
public class ItemSingleColumn01LayoutManager extends ItemLayoutManager<NavigationBeanNews> {

    private LinearLayout parentLayout;
    private InnerRecyclerView recyclerView;
    private SingleColumnItemAdapter adapter;
    private VerticalLoadScrollListener loadScrollListener;
    /**
     * currentPage counts from 1 and is the last page already handed to the adapter; totalPages and
     * lastPageSize are set once in bindItem and read only by the ahead-load listener.
     */
    private int currentPage = 1;
    private int lastPageSize;
    /**
     * Pages are cut from this list with subList, so its size must still cover totalPages × 20 rows
     * when the listener fires, or subList throws.
     */
    private List<ContentBean> contentList;
    private int totalPages;
    /**
     * Created on first use in loadAuthorsAndLikes and reused for every later page.
     */
    private LikeAndCollectHelper likeAndCollectHelper;
    /**
     * 是否执行过置顶滚动
     */
    private boolean scrollToTopPending = false;

    /**
     * 外部滑动到列表顶部
     */
    public void scrollToTop() {
        // canScrollVertically(-1) is true only when the list can still move up, so the jump and
        // the flag happen only when it is not already at its top.
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            recyclerView.scrollToPosition(0);
            scrollToTopPending = true;
        }
    }

    /**
     * 根据内容id更新点赞状态
     */
    public boolean updateLikeState(String contentId, String likeState) {
        // Searches only rows already paged into the adapter, not the rest of contentList; the
        // first row with an equal program id is updated and redrawn alone. Returns false when
        // there is no adapter or no match, and contentId must not be null because equals is called
        // on it.
        if (adapter != null) {
            List<ContentBean> dataList = adapter.dataList;
            for (ContentBean bean : dataList) {
                if (contentId.equals(bean.getProgramId())) {
                    int index = dataList.indexOf(bean);
                    bean.updateLikeState(likeState);
                    adapter.notifyItemRangeChanged(index, 1);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType() {
        // The layout resource id is returned as the view type value.
        return R.layout.jsyd_layout_item_single_column_01;
    }

    @Override
    public void onCreateViewHolder(BaseAdapter adapter, View view) {
        recyclerView = view.findViewById(R.id.rv);
        parentLayout = view.findViewById(R.id.llParent);
        // The parameter here is the outer adapter, which hides the field of the same name. The
        // paging listener is attached only when that outer adapter implements
        // ILayoutManagerScrollListener, so without it the inner list never grows past its first
        // page.
        if (adapter instanceof ILayoutManagerScrollListener) {
            loadScrollListener = new VerticalLoadScrollListener(adapter, aheadLoadListener);
            loadScrollListener.setOneAheadLoadMore(true);
            recyclerView.addOnScrollListener(loadScrollListener);
        }

    }

    /**
     * 获取内部的 RecyclerView
     */
    public InnerRecyclerView getCurrentChildRecyclerView() {
        // The inner list is exposed only when it holds more items than changeHolderCompSize(), the
        // same bound under which bindItem gives it a wrap-content height; otherwise null is
        // returned.
        if (null != contentList && contentList.size() > changeHolderCompSize()) {
            return recyclerView;
        } else {
            return null;
        }
    }

    @Override
    public void bindItem(View view, int position, NavigationBeanNews item) {
        if (adapter == null) {
            contentList = item.getSubList();
        }
        // An empty or missing list returns before any adapter is built, so the adapter stays null
        // and the next bind reads the item's sub list again.
        if (null == contentList || 0 == contentList.size()) {
            return;
        }

        // The adapter is built only on the first bind that has both a list view and data. Later
        // binds keep the adapter's paged list and only refresh it, and contentList keeps the sub
        // list that the page counters were computed from and paging reads from.
        if (recyclerView != null && adapter == null) {
            int totalSize = contentList.size();
            // A list no longer than changeHolderCompSize() makes both the list and its parent wrap
            // their content and gives the list a bottom margin from the dimension resource.
            if (totalSize <= changeHolderCompSize()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.bottomMargin = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
                parentLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
            // The component bean is stamped with this position and the fragment's hash before the
            // adapter gets it; the adapter passes it to ad lookup, gray mode, click and exposure
            // tracking.
            CompBean compBean = section.getCompBean();
            compBean.setCompPosition(position);
            compBean.setFragmentHashCode(getFragment().hashCode());

            // 设置样式
            if (!"1".equals(recyclerView.getTag())) {
                // The "1" tag marks a list view already styled, so a second set-up on the same
                // view does not stack another spacing decoration or replace its layout manager.
                recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(UiUtils.dp2px(4.0F)));
                recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
                recyclerView.setTag("1");
            }

            List<ContentBean> currentList = new ArrayList<>();

            // Up to 20 items fit on one page; totalPages of 1 makes the ahead-load listener return
            // at once, so nothing more is ever appended.
            if (totalSize <= 20) {
                currentPage = 1;
                totalPages = 1;
                lastPageSize = 0;
                currentList.addAll(contentList);
            } else {
                currentPage = 1;
                // Pages are 20 items each; the last page is the rest, a full page when the count
                // is a multiple of 20. For example, 45 items give totalPages 3 and lastPageSize 5,
                // so pages hold 0–19, 20–39 and 40–44; 40 items give two full pages.
                totalPages = (totalSize - 1) / 20 + 1;
                lastPageSize = (totalSize - 1) % 20 + 1;
                // Only the first 20 items are copied into a new list; the rest stay in contentList
                // until the listener pages them in.
                currentList.addAll(contentList.subList(0, 20));
            }

            // 初始设置adapter
            adapter = new SingleColumnItemAdapter(currentList, compBean, this);
            // currentList becomes the adapter's own dataList, and later pages are appended to that
            // same list.
            recyclerView.setAdapter(adapter);

            // 关闭条目变更动画
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            // Change animations are turned off so that the notifyItemRangeChanged calls from like,
            // author and ad-close updates redraw a row in place instead of cross-fading it.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator)
                        .setSupportsChangeAnimations(false);
            }
            // 加载第一页的作者信息和点赞数据
            loadAuthorsAndLikes(0, currentList, adapter);
            // The first page passes start 0, the same offset form the paging listener uses for
            // later pages.
            BannerLayoutHelper.getLiveStatus(mFragment, currentList, adapter, 0, null);
        } else if (adapter != null) {
            recoveryCompData(adapter.dataList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the author lookup and the like and collect lookup for one page; start is the adapter
     * position of the page's first row, and contentBeans holds the same ContentBean objects the
     * adapter shows.
     */
    private void loadAuthorsAndLikes(int start, List<ContentBean> contentBeans, SingleColumnItemAdapter adapter) {
        //处理作者数据
        List<String> authorIds = BannerLayoutHelper.getAuthIdSet(contentBeans);
        // The callback writes name, head photo and user type into every page item whose author id
        // equals a returned creator id, skipping results with an empty creator id; because the
        // page lists copy references, the adapter rows see the change. A failed call leaves author
        // fields as they were.
        ItemCardFeedHelper.getUserInfoList(mFragment, authorIds, new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> masterInfoBeans) {
                masterInfoBeans.stream()
                        .filter(bean -> !TextUtils.isEmpty(bean.getCreatorId()))
                        .forEach(bean -> {
                            contentBeans.stream()
                                    .filter(dataBean -> bean.getCreatorId().equals(dataBean.getProgramAuth()))
                                    .forEach(dataBean -> {
                                        dataBean.setProgramAuthorName(bean.getUserName());
                                        dataBean.setProgramAuthorImg(bean.getHeadPhotoUrl());
                                        dataBean.setProgramAuthType(bean.getUserType());
                                    });
                        });
                // The first page refreshes the whole list; a later page, for example one starting
                // at 20, notifies a range that begins at position 20.
                if (start == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeChanged(start, adapter.getItemCount());
                }
            }

            @Override
            public void onUserInfoFail(String error) {
            }
        });
        //处理点赞数据
        if (likeAndCollectHelper == null) {
            likeAndCollectHelper = new LikeAndCollectHelper();
        }
        // The same start offset goes to the like and collect helper along with the page items.
        likeAndCollectHelper.getLikeAndCollect(mFragment, start, contentBeans, adapter);
    }

    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            // The push-up counter grows on every trigger, including triggers after the last page
            // has been shown.
            setPush_up_count(getPush_up_count() + 1);
            // With 45 items and totalPages 3, the first trigger appends rows 20–39, the second
            // appends 40–44, and every trigger after that returns here.
            if (currentPage == totalPages) {
                // 已经是最后一页，不再加载
                return;
            }
            if (currentPage < totalPages) {
                // 加载下一页
                List<ContentBean> nextPageData = new ArrayList<>();
                // start is the count of rows already shown: on page 1 it is 20, so the next page
                // begins at index 20 of contentList.
                int start = currentPage * 20;

                currentPage++;
                int end = currentPage * 20;

                // 如果是最后一页，只取剩余的数据
                if (currentPage == totalPages) {
                    // On the last page only lastPageSize items remain; with 45 items, start 40
                    // plus 5 gives end 45 instead of 60.
                    end = start + lastPageSize;
                }

                // insertItems appends to the end and announces the range at start, which matches
                // because start equals the number of rows the adapter already holds.
                nextPageData.addAll(contentList.subList(start, end));

                // 更新适配器数据并通知插入
                adapter.insertItems(nextPageData, start);

                // 处理新数据的作者信息
                loadAuthorsAndLikes(start, nextPageData, adapter);

                // 更新直播状态
                BannerLayoutHelper.getLiveStatus(mFragment, nextPageData, adapter, start, null);

                // 设置加载标志位
                if (loadScrollListener != null) {
                    // The listener's one-ahead flag is set again after each page, as it was when
                    // the listener was created.
                    loadScrollListener.setOneAheadLoadMore(true);
                }
            }
        }
    };

    @Override
    public int getItemSpan() {
        // Each item of this layout takes a single span of the outer list.
        return 1;
    }

    @Override
    public void prepareItem(View view, int position) {
    }

    /**
     * Caches the views of one inner row, looked up once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private TextView authorText;
        private ImageView headerImage;
        private TextView hotNumText;
        private TextView durationText;
        private TextView titleText;
        private AnimationView likeView;
        private ImageView closeAdImage;

        private ImageView statusBadge;

        private ConstraintLayout contentLayout;
        private FrameLayout headLayout;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
            statusBadge = itemView.findViewById(R.id.iv_badge);
            hotNumText = itemView.findViewById(R.id.tv_hotNum);
            durationText = itemView.findViewById(R.id.tv_duration);
            titleText = itemView.findViewById(R.id.tv_name);
            headerImage = itemView.findViewById(R.id.iv_header);
            authorText = itemView.findViewById(R.id.tv_author);
            likeView = itemView.findViewById(R.id.iv_like);
            closeAdImage = itemView.findViewById(R.id.ivCloseAd);
            contentLayout = itemView.findViewById(R.id.clParent);
            headLayout = itemView.findViewById(R.id.fl_head);
        }
    }

    /**
     * Inner adapter over the paged rows; dataList is the list bindItem created and insertItems
     * appends to, and compBean and layoutManager feed ad lookup and tracking.
     */
    @NBSInstrumented
    static class SingleColumnItemAdapter extends RecyclerView.Adapter {
        private List<ContentBean> dataList;
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        /**
         * Stays -1 only until the constructor computes it; every bound cover uses the same value.
         */
        private int coverHeight = -1;

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            bindContent(itemHolder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * Cover height is the device width minus the dimension resource, divided by 16/9; for a
         * width of 1080 px and a dimension of 48 px it is (1080 − 48) / 1.7777778 = 580 after
         * truncation.
         */
        SingleColumnItemAdapter(List<ContentBean> dataList, CompBean compBean, ItemLayoutManager layoutManager) {
            this.dataList = dataList;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            // 封面按16:9计算高度
            this.coverHeight = (int) ((UiUtils.getDeviceWidth(AppContext.getContext()) - AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16)) / 1.7777778F);
        }

        /**
         * position must equal the list size before the add, since the items always go to the end.
         */
        public void insertItems(List<ContentBean> newItems, int position) {
            dataList.addAll(newItems);
            notifyItemRangeInserted(position, newItems.size());
        }

        public ItemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_live_single_column, parent, false));
        }

        public void bindContent(@NonNull ItemViewHolder holder, int position) {
            // A null row returns before anything is set, so a reused holder keeps the content it
            // showed last.
            ContentBean item = dataList.get(position);
            if (item == null) {
                return;
            }
            // 处理灰色模式
            GrayManager.getInstance().checkOpenGrayModel(holder.itemView, position, compBean);

            // The exposure index is the adapter position, which matches the index in contentList
            // because pages are appended in order.
            item.setExposureIndex(position);
            //广告处理
            if (!item.isAdvDataFlag()) {
                // A row that is not yet an ad may have ad data for this position written into it
                // by coverAdDataSource.
                AdvertsBean itemAds = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (itemAds != null) {
                    item.coverAdDataSource(itemAds);
                }
            }
            // The type is read after the ad step, so ad rows use type 4; ads, type 3 and type 5
            // hide heat and duration and drop the author and like bar.
            int programType = item.isAdvDataFlag() ? 4 : item.getProgramType();
            if (item.isAdvDataFlag() || 3 == programType || 5 == programType) {
                holder.hotNumText.setVisibility(View.INVISIBLE);
                holder.durationText.setVisibility(View.INVISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.hotNumText.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.VISIBLE);
                // Only type 1 shows a duration: the length in seconds is turned into milliseconds
                // for formatting, and a failure there is ignored.
                if (1 == programType) {
                    try {
                        long timeMillis = item.getLengthTime() * 1000L;
                        String timeStr = TimeUtil.time2String(timeMillis);
                        holder.durationText.setText(timeStr);
                    } catch (Exception e) {
                    }
                } else {
                    holder.durationText.setText("");
                }
                //设置互动量
                if (StringUtils.isEmpty(item.getHeatValue())) {
                    // An empty heat value hides the heat text but keeps its space.
                    holder.hotNumText.setVisibility(View.INVISIBLE);
                } else {
                    holder.hotNumText.setVisibility(View.VISIBLE);
                    holder.hotNumText.setText(item.getHeatValue());
                }

                holder.contentLayout.setVisibility(View.VISIBLE);
            }
            //设置作者
            bindAuthor(holder, item, position);

            // 缩放封面图
            adjustCoverHeight(holder.coverImage);
            // 设置图片圆角
            holder.coverImage.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6.0F)));
            // Clips the cover to a 6 dp rounded outline.
            holder.coverImage.setClipToOutline(true);
            //加载
            ImageUtils.getInstance().loadImage(holder.coverImage, UiUtils.getCoverUrl(item));

            TextViewUtils.setText(holder.titleText, item.getTitle());

            //点击
            holder.itemView.setOnClickListener(view -> {
                // The click goes through onItemClick with the row's own item, not the current
                // position.
                onItemClick(item, view);
            });
            //判断是否需要展示角标
            int statusIconId = BannerLayoutHelper.getStatusIcon(programType, item.getLiveStatus());

            // 设置显示
            if (statusIconId != 0) {
                // An icon id of 0 means no badge for this type and live status.
                holder.statusBadge.setVisibility(View.VISIBLE);
                holder.statusBadge.setImageResource(statusIconId);
            } else {
                holder.statusBadge.setVisibility(View.GONE);
            }
            //上报曝光
            holder.itemView.post(() -> {
                // Posting to the row view reports exposure after the current main-thread work,
                // once per bind.
                reportExposure(item);
            });


            //添加投放样式隐藏
            ContentExtraBean extraBean = item.getContentExtraBean();
            // These display flags run after the type rules above and for every type, so
            // durationDisplay 1 can show the duration even on an ad row.
            if (extraBean != null) {
                //标题
                if (extraBean.titleDisplay == 1) {
                    holder.titleText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder.titleText.setMaxLines(1);
                }
                //视频时长
                if (extraBean.durationDisplay == 1) {
                    holder.durationText.setVisibility(View.VISIBLE);
                } else {
                    holder.durationText.setVisibility(View.GONE);
                }
            } else {
                holder.titleText.setMaxLines(1);
                // Without display flags the duration is shown again only for types that keep it.
                if (!(item.isAdvDataFlag() || 3 == programType || 5 == programType)) {
                    holder.durationText.setVisibility(View.VISIBLE);
                }
            }

            // bindAuthor has already set the like button; the display flags below can override it,
            // so this block must stay after that call.
            if (item.isAdvDataFlag() || 3 == programType || 5 == programType) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                if (extraBean != null) {
                    //点赞按钮
                    if (extraBean.likeDisplay == 1) {
                        holder.likeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.likeView.setVisibility(View.INVISIBLE);
                    }
                    //作者头像和名称
                    if (extraBean.numberDisplay == 1) {
                        holder.headLayout.setVisibility(View.VISIBLE);
                        holder.authorText.setVisibility(View.VISIBLE);
                    } else {
                        holder.headLayout.setVisibility(View.INVISIBLE);
                        holder.authorText.setVisibility(View.INVISIBLE);
                    }
                    // When both the like and the author flags are 0, the whole bar is removed
                    // instead of leaving two invisible gaps.
                    if (extraBean.numberDisplay == 0 && extraBean.likeDisplay == 0) {
                        holder.contentLayout.setVisibility(View.GONE);
                    } else {
                        holder.contentLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    holder.headLayout.setVisibility(View.VISIBLE);
                    holder.authorText.setVisibility(View.VISIBLE);
                }
            }

            if (item.isAdvDataFlag()) {
                // The tag holds this bind's position, which the close handler reads back.
                holder.closeAdImage.setTag(position);
                holder.closeAdImage.setVisibility(View.VISIBLE);
                holder.closeAdImage.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Closing reports the action, restores the row's own program data through
                        // recoveryDrogramData and redraws only that row.
                        Object tag = v.getTag();
                        if (tag != null) {
                            int adPosition = (Integer) tag;
                            //关闭上报
                            layoutManager.recordCloseAdsAction(compBean, adPosition);
                            //恢复数据，置空广告相关数据
                            dataList.get(adPosition).recoveryDrogramData();
                            notifyItemRangeChanged(adPosition, 1);
                        }
                    }
                });
            } else {
                holder.closeAdImage.setVisibility(View.GONE);
            }
        }

        private void onItemClick(ContentBean item, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // A fast repeat click returns early but still closes the instrumentation bracket.
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The page jump runs first; tracking then goes to the ad click event for ads, or the
            // content click event for other rows.
            ProcessUtils.processPage(item); //跳转
            if (item.isAdvDataFlag()) {
                //埋点
                BuryingUtils.commonAdClick(item, compBean.getPageName(), compBean.getPageId());
            } else {
                if (layoutManager != null) {
                    BuryingUtils.commonInfoShowOrClickEvent(item
                            , compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void reportExposure(ContentBean item) {
            // Rows already marked exposed are skipped; ads and other content go to different
            // tracking calls.
            if (!item.isExposure()) {
                if (item.isAdvDataFlag()) {
                    //广告曝光埋点
                    BuryingUtils.commonAdShow(item, compBean.getPageName(), compBean.getPageId());
                } else {
                    //资源曝光
                    if (layoutManager != null) {
                        BuryingUtils.commonInfoShowOrClickEvent(item, compBean, true
                                , layoutManager.getCount(), layoutManager.getStartegy());
                    }
                }
            }
        }

        private void adjustCoverHeight(View imageView) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Every cover gets the fixed 16:9 height computed in the constructor.
            params.height = coverHeight;
            imageView.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return dataList != null ? dataList.size() : 0;
        }

        private void bindAuthor(@NonNull ItemViewHolder holder, ContentBean item, int position) {
            // Author name falls back to an empty string so a reused row does not keep an earlier
            // name.
            if (null == item) {
                return;
            }
            // 设置头像
            ImageUtils.getInstance().loadImageCircle(holder.headerImage
                    , item.getProgramAuthorImg(), R.mipmap.default_head_portrait);

            // 设置作者名称
            String authorName = item.getProgramAuthorName();
            holder.authorText.setText(TextUtils.isEmpty(authorName) ? "" : authorName);

            holder.headerImage.setOnClickListener(view -> onAvatarClick(item, view));

            holder.authorText.setOnClickListener(view -> onAuthorClick(item, view));

            holder.likeView.setNeedLogin(true);
            holder.likeView.setSelected(item.isLike());

            // Likes show only when the item opens likes; type 2 shows them only when its live
            // status is "endRecord", and ads always hide them.
            if (1 == item.getOpenLikes()) {
                if (2 == item.getProgramType()) {
                    if ("endRecord".equals(item.getLiveStatus())) {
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

            if (item.isAdvDataFlag()) {
                holder.likeView.setVisibility(View.INVISIBLE);
            }

            holder.likeView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (BusinessHelper.getInstance().checkLogin()) {
                        // Sends "0" to unlike when the item is liked and "1" otherwise, then
                        // tracks the click; a user who is not logged in is sent to one-key login
                        // instead.
                        BusinessHelper.getInstance().sendDianZanRequest(item, item.isLike() ? "0" : "1");
                        // QT 以下代码是为了构建一个qt实体
                        ConvertQtBean qtBean = new ConvertQtBean();
                        qtBean.bannerBeanToQtBean(item)
                                .setItemContentCompInforAndOther(compBean
                                        , "" + position
                                        , layoutManager.getStartegy()
                                        , ""
                                        , layoutManager.getCount());
                        // The selected state set at bind picks the event: selected tracks a cancel
                        // and unselected tracks a like.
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
         * Avatar and author-name clicks both open the master center with the item's author type
         * and author id.
         */
        private static void onAvatarClick(ContentBean item, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            ProcessUtils.jumpToMasterCenterActivity("", item.getProgramAuthType(), item.getProgramAuth());
            NBSActionInstrumentation.onClickEventExit();
        }

        private static void onAuthorClick(ContentBean item, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            ProcessUtils.jumpToMasterCenterActivity("", item.getProgramAuthType(), item.getProgramAuth());
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
