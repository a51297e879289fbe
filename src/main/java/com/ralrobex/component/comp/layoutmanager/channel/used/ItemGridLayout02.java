/*
 * Shows a section's sub-list of content as a two-column grid inside a nested RecyclerView, twenty
 * items per page. bindItem builds the grid and its adapter on the first bind and splits the list
 * into pages. The ahead-load listener attached in onCreateViewHolder then appends the next page as
 * the inner list scrolls. Each new page goes through loadAuthorsAndLikes, which fills author, live
 * and like data and refreshes the changed rows. ItemAdapter uses a billboard card for program type
 * 7 and a regular card otherwise; the regular card can swap in an ad, and both cards report
 * exposure and clicks. The page counters, contentList and the adapter are set together on the
 * first bind and read by the listener, so paging depends on that bind having run.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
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
import com.ralrobex.entity.custom.content.RankInfoBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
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
 * Layout manager for one outer list item. Each instance keeps its own inner adapter, so the grid
 * is built once per instance and later binds only refresh it.
 */
public class ItemGridLayout02 extends ItemLayoutManager<NavigationBeanNews> {


    /**
     * Inner grid found in onCreateViewHolder. bindItem sets its layout manager, decoration and
     * adapter, and getCurrentChildRecyclerView hands it out.
     */
    private InnerRecyclerView recyclerView;

    /**
     * Created on the first bind that has a recycler view and a non-null sub-list. While it is
     * null, each bind re-reads contentList; once it is set, it marks the grid as built.
     */
    private ItemAdapter adapter;


    private LinearLayout parentLayout;


    private GridLayoutManager gridLayoutManager;

    /**
     * Created only when the outer adapter implements ILayoutManagerScrollListener, so paging
     * through aheadLoadListener does not happen without it.
     */
    private VerticalLoadScrollListener loadScrollListener;

    /*一个页面20的标准*/
    private static final int PAGE_COUNT_20 = 20;
    /*页码*/
    private int currentPage = 1;
    /**
     * 分页的数
     */
    private int pageCount;
    /**
     * 余数
     */
    private int remainderCount;

    /**
     * Full sub-list from the feed bean. Pages are sliced out of it with subList, while the adapter
     * holds its own growing list of the pages loaded so far.
     */
    List<ContentBean> contentList;

    /**
     * Created lazily on the first page load and reused for later pages.
     */
    private LikeAndCollectHelper likeAndCollectHelper;
    /**
     * Called by the scroll listener as the grid nears its end; each call appends at most one page.
     */
    private VerticalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new VerticalLoadScrollListener.OnAheadLoadListener() {

        @Override
        public void aheadLoadMoreData() {
            // setPush_up_count is raised on every call, including calls made after the last page
            // has loaded.
            setPush_up_count(getPush_up_count() + 1);
            // Runs only while pages remain. With a single page, pageCount is 1 and nothing is
            // added.
            if (currentPage != pageCount && currentPage < pageCount) {
                //下一页
                List<ContentBean> contents = new ArrayList<>();
                // The next page starts where the loaded items end, at currentPage * 20. For 45
                // items the second call starts at 20 and the third at 40.
                int positionStart = currentPage * PAGE_COUNT_20;
                currentPage++;
                int end = currentPage * PAGE_COUNT_20;
                // The last page is cut at the remainder instead of a full 20. For 45 items the
                // third page gets end 40 + 5 = 45 instead of 60, which would pass the list size.
                if (currentPage == pageCount) {
                    end = positionStart + remainderCount;
                }
                contents.addAll(contentList.subList(positionStart, end));
                // insertContents appends to the adapter's list. positionStart equals that list's
                // size at this point because pages are added in order, so the insert notification
                // matches where the rows went.
                adapter.insertContents(contents, positionStart);
                // Only the new page is passed, with its start index, so the author, live and like
                // updates refresh from that index.
                loadAuthorsAndLikes(positionStart, contents, adapter);
                if (loadScrollListener != null) {
                    // The one-ahead flag is set to true again after each page, the same value it
                    // gets when the listener is attached.
                    loadScrollListener.setOneAheadLoadMore(true);
                }
            }
        }
    };



    /**
     * 根据ContentID 更新 like状态
     *
     * @param contentId
     * @param isLike
     */
    public boolean updateLikeState(String contentId, String isLike) {
        if (adapter != null) {
            List<ContentBean> contents = adapter.contents;
            // Finds the first loaded item whose program id matches, updates its like state and
            // redraws that single row. Returns false when no adapter exists or no loaded item
            // matches.
            for (ContentBean contentBean : contents) {
                if (contentId.equals(contentBean.getProgramId())) {
                    int indexOf = contents.indexOf(contentBean);
                    contentBean.updateLikeState(isLike);
                    adapter.notifyItemRangeChanged(indexOf,1);
                    return true;

                }
            }

        }
        return false;
    }

    private boolean scrollingToTop = false;

    /**
     * Does nothing when the grid is already at the top. Otherwise it sets scrollingToTop and jumps
     * to position 0 without animation.
     */
    public void scrollToTop() {
        if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
            // 不在顶部，则滑到顶部
            scrollingToTop = true;
            recyclerView.scrollToPosition(0);

        }

    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the outer adapter's view type, so every item using
        // this manager shares one holder layout.
        return R.layout.jsyd_layout_gride_double_column;
    }

    @Override
    public void onCreateViewHolder(BaseAdapter adapter, View itemView) {

        // Looks up the inner grid and its parent layout; bindItem later resizes both when the
        // content is short.
        recyclerView = itemView.findViewById(R.id.rv);
        parentLayout = itemView.findViewById(R.id.llParent);

        // The load listener is attached only when the outer adapter implements
        // ILayoutManagerScrollListener, and it starts with its one-ahead flag set to true.
        if (adapter instanceof ILayoutManagerScrollListener) {
            loadScrollListener = new VerticalLoadScrollListener(adapter, aheadLoadListener);
            loadScrollListener.setOneAheadLoadMore(true);
            recyclerView.addOnScrollListener(loadScrollListener);

        }

    }

    public InnerRecyclerView getCurrentChildRecyclerView() {
        // Returns null when there is no content or the content fits within changeHolderCompSize(),
        // the same limit bindItem uses to make the grid wrap its content. Only larger lists expose
        // the inner RecyclerView to the caller.
        if (contentList == null || contentList.size() <= changeHolderCompSize()) {
            //内容小于标准页码数
            return null;
        }

        return recyclerView;
    }


    @Override
    public void prepareItem(View itemView, int position) {

    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews liveFeedBean) {
        // On the first bind this builds the grid from the sub-list. On later binds it only
        // restores the component data of the loaded items and redraws them.
        List<ContentBean> contentBeanList = liveFeedBean.getSubList();
        // contentList is set only while no adapter exists, like the adapter and page counters.
        // Later page loads therefore slice from the same list that the page numbers describe.
        if (adapter == null) {
            contentList = contentBeanList;
        }
        // A null sub-list stops here, so no adapter is created and the next bind tries again.
        if (contentBeanList == null) {
            return;
        }
        if (null != recyclerView && adapter == null) {
            int size = contentBeanList.size();

            // Short lists make both the grid and its parent wrap their content; longer lists keep
            // the height from the layout file.
            if (size <= changeHolderCompSize()) {
                //如果内容小于或者等于切换高度，则高度固定为Warp
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.LayoutParams layoutParams2 = parentLayout.getLayoutParams();
                layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // The component bean is tagged with the outer position and the fragment hash code
            // before it is shared with every card for gray mode, ads and analytics.
            CompBean compBean1 = section.getCompBean();
            compBean1.setCompPosition(position);
            compBean1.setFragmentHashCode(getFragment().hashCode());
            gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The "1" tag records that the spacing decoration was added, so setting up the same
            // RecyclerView again does not stack a second 4 dp decoration.
            if (!"1".equals(recyclerView.getTag())) {
                GalleryItemDecoration decoration = new GalleryItemDecoration(UiUtils.dp2px(4f), UiUtils.dp2px(4f));
                recyclerView.addItemDecoration(decoration);
                recyclerView.setTag("1");
            }

            List<ContentBean> contents = new ArrayList<>();
            // Up to 20 items fit on one page and are shown at once; pageCount 1 keeps the
            // ahead-load listener from adding anything.
            if (size <= PAGE_COUNT_20) {
                currentPage = 1;
                pageCount = 1;
                remainderCount = 0;
                contents.addAll(contentList);
            } else {
                //分页
                currentPage = 1;
                // Pages are 20 items each and the last page holds the rest, a full page when the
                // count is a multiple of 20. For example, 45 items give pageCount 3 and
                // remainderCount 5, so pages cover 0–20, 20–40 and 40–45. With 40 items, pageCount
                // is 2 and remainderCount 20, so pages cover 0–20 and 20–40.
                pageCount = (size - 1) / PAGE_COUNT_20 + 1;
                remainderCount = (size - 1) % PAGE_COUNT_20 + 1;
                // Only the first 20 items are shown now; the rest arrive page by page through
                // aheadLoadListener.
                contents.addAll(contentList.subList(0, PAGE_COUNT_20));
            }

            // The adapter gets a fresh list holding the first page, so later inserts grow that
            // list and leave contentList unchanged.
            adapter = new ItemAdapter(compBean1, contents, this);
            recyclerView.setAdapter(adapter);
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            // Change animations are turned off so the single-row and range refreshes from the
            // author, like and ad callbacks redraw rows in place instead of cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            // The first page starts at index 0, which makes the author callback refresh the whole
            // grid.
            loadAuthorsAndLikes(0, contents, adapter);

        } else if (adapter != null) {
            // Restores component data on every loaded item before a full refresh; the page
            // counters and the adapter list stay as they are.
            recoveryCompData(adapter.contents);
            adapter.notifyDataSetChanged();
        }
    }

    /*填充请求作者信息 和请求点赞*/
    private void loadAuthorsAndLikes(int startPosition, List<ContentBean> contents, ItemAdapter adapter) {
        // Looks up author info for the ids in this page, then matches each user to items by
        // comparing the creator id with the program author id.
        List<String> authIdSet = BannerLayoutHelper.getAuthIdSet(contents);
        ItemCardFeedHelper.getUserInfoList(mFragment, authIdSet, new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> userInfoList) {

                // Users with an empty creator id are skipped. A user that matches several items
                // fills all of them, and items with no matching user keep their current author
                // fields.
                userInfoList.stream()
                        .filter(userInfoBean -> !TextUtils.isEmpty(userInfoBean.getCreatorId()))
                        .forEach(userInfoBean -> contents.stream()
                                .filter(contentBean -> userInfoBean.getCreatorId()
                                        .equals(contentBean.getProgramAuth()))
                                .forEach(contentBean -> {
                                    contentBean.setProgramAuthorName(userInfoBean.getUserName());
                                    contentBean.setProgramAuthorImg(userInfoBean.getHeadPhotoUrl());
                                    contentBean.setProgramAuthType(userInfoBean.getUserType());
                                }));
                // The first page refreshes the whole grid; a later page refreshes a range that
                // starts at its first index.
                if (startPosition == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeChanged(startPosition, adapter.getItemCount());
                }
            }

            // A failed lookup changes nothing, so the cards keep the author fields they already
            // had.
            @Override
            public void onUserInfoFail(String s) {

            }
        });

        // Live status and like/collect state are requested for the same page and start index,
        // separately from the author lookup.
        BannerLayoutHelper.getLiveStatus(mFragment, contents, adapter, startPosition, null);

        if (likeAndCollectHelper == null) {
            likeAndCollectHelper = new LikeAndCollectHelper();
        }
        likeAndCollectHelper.getLikeAndCollect(mFragment, startPosition, contents, adapter);
    }



    /**
     * Adapter for the inner grid. It owns the list of loaded items that the page loader appends to
     * and that the cards and the batch-play data read back.
     */
    static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * Holds only the pages loaded so far, in the order they were appended.
         */
        private List<ContentBean> contents;
        private CompBean compBean;
        private ItemLayoutManager manager;

        public ItemAdapter(CompBean compBean, List<ContentBean> contents, ItemLayoutManager manager) {
            this.compBean = compBean;
            this.contents = contents;
            this.manager = manager;
        }

        /**
         * Appends at the end of the list. start must equal the list size before the add for the
         * notification to point at the new rows.
         */
        public void insertContents(List<ContentBean> insertList, int start) {
            contents.addAll(insertList);
            notifyItemRangeInserted(start, insertList.size());
        }


        @Override
        public int getItemViewType(int position) {
            // Program type 7 gets its own view type 7; every other item uses the default type from
            // RecyclerView.Adapter, which is 0.
            if (7 == contents.get(position).getProgramType()) {
                return 7;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 7 inflates the billboard layout. Any other type gets the regular live card,
            // which needs the layout manager for click and exposure reports.
            if (viewType == 7) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.jsyd_item_live_double_column_billboard, parent, false);
                return new BillboardViewHolder(itemView);
            }
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jsyd_item_live_double_column, parent, false);
            return new LiveItemViewHolder(itemView, manager);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ContentBean contentBean = contents.get(position);
            // A null entry leaves the recycled holder showing its previous content.
            if (contentBean == null) {
                return;
            }

            // Gray mode is checked and the exposure index is set before either holder binds, so
            // both kinds of card get them.
            GrayManager.getInstance().checkOpenGrayModel(holder.itemView, position, compBean);
            contentBean.setExposureIndex(position);
            if (holder instanceof BillboardViewHolder) {
                ((BillboardViewHolder) holder).bind(contentBean, compBean, position, manager);
            } else {
                ((LiveItemViewHolder) holder).bind(contentBean, compBean, position, this);
            }
        }

        @Override
        public int getItemCount() {
            return contents != null ? contents.size() : 0;
        }


        @Override
        public long getItemId(int position) {
            // Ids are simply the adapter position.
            return position;
        }



    }

    /**
     * Card for program type 7 that lists up to three ranking entries under a title and a subtitle.
     */
    static class BillboardViewHolder extends RecyclerView.ViewHolder {

        ItemLayoutManager manager;
        LinearLayout rankLayout;
        TextView titleText;
        TextView subtitleText;

        public BillboardViewHolder(View itemView) {
            super(itemView);
            rankLayout = itemView.findViewById(R.id.ll_bottom_container);
            titleText = itemView.findViewById(R.id.tv_title);
            subtitleText = itemView.findViewById(R.id.tv_title_sub);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Every billboard card gets the same fixed height from the rmrb_dp299 dimension, set
            // once when the holder is created.
            layoutParams.height = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp299);
        }

        public void bind(ContentBean contentBean, CompBean compBean, int position, ItemLayoutManager manager) {
            this.manager = manager;
            List<RankInfoBean> rankingList = contentBean.getRankingList();
            fillRankItems(rankLayout, rankingList, contentBean.getPageId(), contentBean.getTitle(), contentBean, compBean);
            TextViewUtils.setText(titleText, contentBean.getTitle());
            TextViewUtils.setText(subtitleText,contentBean.getSubtitle());
            // Exposure is reported through a post to the item view, so it runs after the current
            // bind returns.
            itemView.post(() -> reportExposure(contentBean, manager, compBean));
        }

        /**
         * Reports only items not yet marked as exposed, and only when a manager was passed.
         */
        private static void reportExposure(ContentBean contentBean, ItemLayoutManager manager, CompBean compBean) {
            if (!contentBean.isExposure() && manager != null) {
                BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, true, manager.getCount(), manager.getStartegy());
            }
        }

        private void fillRankItems(LinearLayout parent, List<RankInfoBean> rankingList, String pageId, String title, ContentBean contentBean, CompBean compBean) {
            // A null ranking list returns before the old rows are removed; an empty list removes
            // them and adds none.
            if (null == rankingList) {
                return;
            }
            int size = rankingList.size();
            parent.removeAllViews();
            // At most three rows are added; a list with fewer entries gets as many rows as it has.
            for (int i = 0; i < 3; i++) {
                if (i < size) {
                    RankInfoBean rankInfoBean = rankingList.get(i);
                    View rankItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_province, null);
                    TextView title1 = rankItemView.findViewById(R.id.tv_name);
                    TextView subtitle1 = rankItemView.findViewById(R.id.tv_des);
                    TextViewUtils.setText(title1, rankInfoBean.getTitle());
                    TextViewUtils.setText(subtitle1, rankInfoBean.getSubTitle());

                    ImageView provinceIcon = rankItemView.findViewById(R.id.iv_image_province);
                    String text = rankInfoBean.getTitle();
                    // The badge text is the first two characters of the entry title. A title of
                    // two characters or fewer, or a null one, is passed as it is.
                    if (text != null && text.length() > 2) {
                        text = rankInfoBean.getTitle().substring(0, 2);
                    }
                    // The icon with the drawn text is shown at once and is also the placeholder
                    // while the cover image loads with a corner radius of 6.
                    Bitmap textDrawBitmap1 = ImageUtils.drawText2Bitmap(text, R.mipmap.icon_area_ranking, AppContext.getContext());
                    provinceIcon.setImageBitmap(textDrawBitmap1);
                    ImageUtils.getInstance().loadAngleImage(provinceIcon, rankInfoBean.getCoverUrl(), textDrawBitmap1, 6);
                    ImageView provinceImage = rankItemView.findViewById(R.id.iv_position);
                    ConstraintLayout contentLayout = rankItemView.findViewById(R.id.cl_item);

                    // The row index picks the rank badge and background: index 0 gets the first, 1
                    // the second and 2 the third.
                    if (i == 0) {
                        provinceImage.setImageResource(R.drawable.feed_province_position_1);
                        contentLayout.setBackgroundResource(R.drawable.background_gradient_province1);
                    } else if (i == 1) {
                        provinceImage.setImageResource(R.drawable.feed_province_position_2);
                        contentLayout.setBackgroundResource(R.drawable.background_gradient_province2);
                    } else {
                        provinceImage.setImageResource(R.drawable.feed_province_position_3);
                        contentLayout.setBackgroundResource(R.drawable.background_gradient_province3);
                    }
                    parent.addView(rankItemView);
                    rankItemView.setTag(rankInfoBean);
                    rankItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            // Every row opens the area billboard page with the card's own page id
                            // and title, not those of the clicked entry, and then reports a click
                            // for the whole card.
                            ProcessUtils.goToAreaBillboardPage(pageId, title);
                            if (rankItemView.getTag() != null && manager != null) {
                                BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, false, manager.getCount(), manager.getStartegy());
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

            }
        }
    }

    /**
     * Regular grid card for video, live and other content; it can be replaced by an ad for its
     * position.
     */
    @NBSInstrumented
    static class LiveItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverImage;
        private ImageView statusImage;
        private TextView hotNumText;
        private TextView durationText;
        private TextView titleText;
        private ImageView headerImage;
        private TextView authorText;
        private AnimationView likeView;
        private ItemLayoutManager layoutManager;
        private ItemAdapter adapter;
        private ImageView closeAdImage;
        private LinearLayout bottomLayout;
        private FrameLayout headFrame;


        LiveItemViewHolder(View itemView, ItemLayoutManager layoutManager) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_img);
            statusImage = itemView.findViewById(R.id.iv_badge);
            hotNumText = itemView.findViewById(R.id.tv_hotNum);
            durationText = itemView.findViewById(R.id.tv_duration);
            titleText = itemView.findViewById(R.id.tv_name);
            headerImage = itemView.findViewById(R.id.iv_header);
            authorText = itemView.findViewById(R.id.tv_author);
            likeView = itemView.findViewById(R.id.iv_like);
            closeAdImage = itemView.findViewById(R.id.ivCloseAd);
            bottomLayout = itemView.findViewById(R.id.llUseInfor);
            headFrame = itemView.findViewById(R.id.fl_head);
            this.layoutManager = layoutManager;
            Context context = AppContext.getContext();
            float margin = context.getResources().getDimension(R.dimen.rmrb_dp20);
            float deviceWidth = (UiUtils.getDeviceWidth(context) - margin) / 2f;
            ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
            // Cover height is four thirds of the column width, and the column width is half of the
            // device width minus the rmrb_dp20 margin. With a 1080 px screen and a 60 px margin
            // the column is 510 px and the cover 510 * 4 / 3 = 680 px. The cast to int applies
            // before the multiply, so the math uses whole pixels.
            layoutParams.height = (int) deviceWidth * 4 / 3;
            coverImage.setLayoutParams(layoutParams);
        }

        public void bind(ContentBean contentBean, CompBean compBean, int position, ItemAdapter adapter) {
            this.adapter = adapter;
            //设置广告信息赋值
            if (!contentBean.isAdvDataFlag()) {
                // Items not yet flagged as ads ask for an ad at this position; when one comes
                // back, it is merged into the bean through coverAdDataSource.
                AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(position, 0, compBean);
                if (advertsBean != null) {
                    //代表广告位数据请求成功
                    //组装加载广告
                    contentBean.coverAdDataSource(advertsBean);
                }
            }
            // The ad flag is read again after the merge. Ads count as type 4 for the status icon
            // and the hiding rules, and other items use their program type.
            int type = contentBean.isAdvDataFlag() ? 4 : contentBean.getProgramType();
            // Ads and types 3 and 5 hide heat, duration, avatar and author, but later steps can
            // still change the heat and duration visibility.
            if (contentBean.isAdvDataFlag() || 3 == type || 5 == type) {
                hotNumText.setVisibility(View.INVISIBLE);
                durationText.setVisibility(View.INVISIBLE);
                headerImage.setVisibility(View.INVISIBLE);
                authorText.setVisibility(View.INVISIBLE);
            } else {
                hotNumText.setVisibility(View.VISIBLE);
                durationText.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.VISIBLE);
                authorText.setVisibility(View.VISIBLE);
            }

            String imgUrl = UiUtils.getCoverUrl(contentBean);
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "default";
            }
            ImageUtils.getInstance().loadUrlCircularImageView(coverImage, imgUrl, R.drawable.rmrb_placeholder_default, 6);
            // This runs after the type rule, so a non-empty heat value shows the count even on ad,
            // type 3 and type 5 cards.
            if (StringUtils.isEmpty(contentBean.getHeatValue())) {
                hotNumText.setVisibility(View.INVISIBLE);
            } else {
                hotNumText.setVisibility(View.VISIBLE);
                hotNumText.setText(contentBean.getHeatValue());
            }

            TextViewUtils.setText(titleText, contentBean.getTitle());
            if (1 == contentBean.getProgramType()) {
                try {
                    // Only program type 1 shows a duration. The length is in seconds and is turned
                    // into milliseconds, so 95 becomes 95000 before formatting.
                    long duration = contentBean.getLengthTime() * 1000L;
                    durationText.setText(TimeUtil.time2String(duration));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    durationText.setText("");
                }
            } else {
                durationText.setText("");
            }

            int statusIconId = BannerLayoutHelper.getStatusIcon(type, contentBean.getLiveStatus());
            // A status icon id of 0 means no badge, and the badge is removed from the layout.
            if (statusIconId != 0) {
                statusImage.setVisibility(View.VISIBLE);
                statusImage.setImageResource(statusIconId);
            } else {
                statusImage.setVisibility(View.GONE);
            }
            // The click listener is set again on each bind, so it uses the position and bean of
            // the current bind.
            itemView.setOnClickListener(v -> handleItemClick(position, contentBean, compBean, v));
            itemView.post(() -> reportExposure(contentBean, compBean));
            bindAuthorAndLike(contentBean, compBean, position);
            //判断是广告的时候，广告
            if (contentBean.isAdvDataFlag()) {
                // The position is kept in the close button's tag and read back when it is clicked.
                closeAdImage.setTag(position);
                closeAdImage.setVisibility(View.VISIBLE);
                closeAdImage.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            int position = (int) tag;
                            layoutManager.recordCloseAdsAction(compBean, position);
                            // Closing the ad records the action, restores the program data of the
                            // item at that position and redraws just that row.
                            adapter.contents.get(position).recoveryDrogramData();
                            adapter.notifyItemRangeChanged(position,1);
                        }

                    }

                });
            } else {
                closeAdImage.setVisibility(View.GONE);
            }

            //设置视频title和时长
            ContentExtraBean contentExtraBean = contentBean.getContentExtraBean();
            if (null != contentExtraBean) {
                // A titleDisplay of 1 lifts the line limit; any other value, or no extra bean,
                // keeps two lines.
                if (contentExtraBean.titleDisplay == 1) {
                    titleText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    titleText.setMaxLines(2);
                }

                // durationDisplay decides last, so a value of 1 shows the duration view even where
                // the type rule above hid it. Without an extra bean the duration is shown.
                if (contentExtraBean.durationDisplay == 1) {
                    durationText.setVisibility(View.VISIBLE);
                } else {
                    durationText.setVisibility(View.GONE);
                }
            } else {
                titleText.setMaxLines(2);
                durationText.setVisibility(View.VISIBLE);
            }
            // Ads and types 3 and 5 drop the whole bottom bar, including the author and the like
            // button.
            if (contentBean.isAdvDataFlag() || 3 == type || 5 == type) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                if (null != contentExtraBean) {
                    // This runs after bindAuthorAndLike, so when an extra bean exists, likeDisplay
                    // alone decides the like view and overrides the openLikes and ad rules.
                    if (contentExtraBean.likeDisplay == 1) {
                        likeView.setVisibility(View.VISIBLE);

                    } else {
                        likeView.setVisibility(View.GONE);

                    }
                    if (contentExtraBean.numberDisplay == 1) {
                        headFrame.setVisibility(View.VISIBLE);
                        authorText.setVisibility(View.VISIBLE);
                    } else {
                        headFrame.setVisibility(View.INVISIBLE);
                        authorText.setVisibility(View.INVISIBLE);
                    }

                    // The bar is removed only when both likeDisplay and numberDisplay are 0; any
                    // other pair of values keeps it.
                    if (contentExtraBean.numberDisplay == 0 && contentExtraBean.likeDisplay == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Without an extra bean the bar, avatar and author are shown, and the like
                    // view keeps what bindAuthorAndLike set.
                    bottomLayout.setVisibility(View.VISIBLE);
                    headFrame.setVisibility(View.VISIBLE);
                    authorText.setVisibility(View.VISIBLE);
                }
            }
        }

        private void handleItemClick(int position, ContentBean contentBean, CompBean compBean, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // A fast repeat click returns early but still closes the instrumentation call opened
            // above, so enter and exit stay paired.
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The ids of all loaded items and the clicked position are stored before the page
            // opens, under the same key that is set as the from-page.
            collectBatchData(position);
            contentBean.setFromPage("special_subject_page");
            ProcessUtils.processPage(contentBean);
            // Ads report an ad click with the page name and id; other items report a regular click
            // with the manager's count and strategy.
            if (contentBean.isAdvDataFlag()) {
                //上报点击
                BuryingUtils.commonAdClick(contentBean, compBean.getPageName(), compBean.getPageId());
            } else {
                BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        private void reportExposure(ContentBean contentBean, CompBean compBean) {
            // Items already marked as exposed are skipped; ads report an ad show and other items a
            // regular exposure.
            if (!contentBean.isExposure()) {
                if (contentBean.isAdvDataFlag()) {
                    //曝光上报
                    BuryingUtils.commonAdShow(contentBean, compBean.getPageName(), compBean.getPageId());
                } else {
                    BuryingUtils.commonInfoShowOrClickEvent(contentBean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
        }

        //表头、喜欢点击
        private void bindAuthorAndLike(ContentBean contentBean, CompBean compBean, int position) {
            if (contentBean == null) {
                return;
            }
            //表头
            ImageUtils.getInstance().loadImageCircle(headerImage, contentBean.getProgramAuthorImg(), R.mipmap.default_head_portrait);
            TextViewUtils.setText(authorText, contentBean.getProgramAuthorName());

            headerImage.setOnClickListener((view) -> openMasterFromHeader(contentBean, view));
            authorText.setOnClickListener((view) -> openMasterFromAuthor(contentBean, view));

            //喜欢
            likeView.setNeedLogin(true);
            // The like view's selected state mirrors the bean's like flag at bind time.
            likeView.setSelected(contentBean.isLike());
            //1支持点赞,0不支持点赞
            if (1 == contentBean.getOpenLikes()) {
                // With likes open, live items (program type 2) show the like only when their live
                // status is "endRecord"; other types show it.
                if (2 == contentBean.getProgramType()) {
                    if ("endRecord".equals(contentBean.getLiveStatus())) {
                        likeView.setVisibility(View.VISIBLE);
                    } else {
                        likeView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    likeView.setVisibility(View.VISIBLE);
                }
            } else {
                likeView.setVisibility(View.INVISIBLE);
            }
            // Ads hide the like view whatever the other settings are; INVISIBLE keeps its space in
            // the bar.
            if (contentBean.isAdvDataFlag()) {
                //广告隐藏点赞位置
                likeView.setVisibility(View.INVISIBLE);
            }
            likeView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (BusinessHelper.getInstance().checkLogin()) {
                        // The request sends "0" when the bean is already liked and "1" otherwise.
                        BusinessHelper.getInstance().sendDianZanRequest(contentBean, contentBean.isLike() ? "0" : "1");
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.bannerBeanToQtBean(contentBean).setItemContentCompInforAndOther(compBean, position + "",
                                layoutManager.getStartegy(), "",layoutManager.getCount());
                        // The tracked event follows the view's selected state, not the bean's
                        // flag, to choose between the cancel report and the like report.
                        if (likeView.isSelected()) {
                            //取消点赞
                            BaseUserActionQtTrack.cancel_like_click(convertQtBean);
                        } else {
                            convertQtBean.like_click_HardParamater();
                            //点赞
                            BaseUserActionQtTrack.like_click(convertQtBean);
                        }
                    } else {
                        // Users who are not logged in go to the one-key login, and no like request
                        // is sent.
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                }
            });
        }

        /**
         * Opens the author page from the avatar with the bean's author type and author id; it does
         * the same as openMasterFromAuthor.
         */
        private static void openMasterFromHeader(ContentBean contentBean, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            ProcessUtils.jumpToMasterCenterActivity("", contentBean.getProgramAuthType(), contentBean.getProgramAuth());
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * Same as the avatar handler, for taps on the author name.
         */
        private static void openMasterFromAuthor(ContentBean contentBean, View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            ProcessUtils.jumpToMasterCenterActivity("", contentBean.getProgramAuthType(), contentBean.getProgramAuth());
            NBSActionInstrumentation.onClickEventExit();
        }

        /**
         * 收集串联播放的整合数据
         * @param position
         */
        private void  collectBatchData(int position){
            // Reads the adapter's list, so only the pages loaded so far are included and the
            // position matches their order.
            List<ContentBean> list = adapter.contents;
            List<String> allIds=new ArrayList<>();
            for(ContentBean itemBean:list){
                allIds.add(itemBean.getContentId());
            }
            // The clicked position and the ids go into one batch bean stored under
            // "special_subject_page".
            BatchContentBean batchContentBean=new BatchContentBean(position,allIds);
            BatchVideoHelper.getInstance().setData("special_subject_page",batchContentBean);
        }
    }
}
