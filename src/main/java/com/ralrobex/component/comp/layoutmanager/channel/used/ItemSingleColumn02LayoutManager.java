/*
 * Binds a section's sub list into a nested InnerRecyclerView of single-column activity cards.
 * onCreateViewHolder looks up the list and its parent, and each bindItem sets up the grid layout
 * manager and spacing on first use, then installs a fresh ActivityAdapter over the current sub
 * list. The adapter fills each card with cover, title, heat, time range and a status badge
 * computed from the start and end times. It reports exposure and clicks to BuryingUtils, and sends
 * every activity action through a login check to ProcessUtils.processPage. Comparing the sub list
 * size with changeHolderCompSize() decides whether the list wraps its content and whether
 * getCurrentChildRecyclerView returns it.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.VerticalItemDecoration;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.interfaces.H5ClickCall;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.ExpandTextView;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.nested.InnerRecyclerView;
import com.ralrobex.component.ui.nested.VerticalLoadScrollListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * Shows a section's sub list as single-column activity cards in a nested InnerRecyclerView. The
 * layout manager is created on the first successful bind only, and each bind sets an adapter over
 * the current list.
 */
public class ItemSingleColumn02LayoutManager extends ItemLayoutManager<NavigationBeanNews> {
    private static final String logTag = "ItemActionCenter01LayoutManager";
    private InnerRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private List<ContentBean> subList;
    private FrameLayout parentLayout;
    /**
     * Span count for the GridLayoutManager; with 1 the grid lays cards out as a single vertical
     * column.
     */
    private int columnCount = 1;
    private boolean scrolledToTop = false;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_column_02;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View rootView, final int index) {

    }

    @Override
    public void onCreateViewHolder(BaseAdapter adapter, View rootView) {
        // bindItem depends on these lookups having run first, and it touches parentLayout only
        // inside its recyclerView null check.
        recyclerView = rootView.findViewById(R.id.rv);
        parentLayout = rootView.findViewById(R.id.llParent);
    }

    @Override
    public void bindItem(View rootView, int index, NavigationBeanNews navigationBean) {
        // The subList field is replaced on every bind, so getCurrentChildRecyclerView and the
        // adapter below follow the latest data.
        subList = navigationBean.getSubList();
        if (null != navigationBean && null != subList && !subList.isEmpty()) {
            // A non-null gridLayoutManager marks this instance as already set up. Later binds
            // keep the layout manager and only replace the adapter below.
            if (null != recyclerView && gridLayoutManager == null) {
                // Short lists shrink to their content: the RecyclerView and its parent switch to
                // WRAP_CONTENT, and the list gets the rmrb_dp16 bottom margin. Longer lists keep
                // the height from the layout XML and become the child returned by
                // getCurrentChildRecyclerView. For example, with a threshold of 3, a 3-item list
                // wraps while a 4-item list keeps its fixed height.
                if (subList.size() <= changeHolderCompSize()) {
                    FrameLayout.LayoutParams rParam = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                    rParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    parentLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    // getDimension already converts to pixels; the cast drops any fraction.
                    int dp = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
                    rParam.bottomMargin = dp;
                }
                gridLayoutManager = new GridLayoutManager(rootView.getContext(), columnCount);
                recyclerView.setLayoutManager(gridLayoutManager);
                // The "1" tag lives on the view, not on this instance, so a RecyclerView that
                // already has the 8dp spacing decoration does not get a second one when another
                // instance sets it up.
                if (!"1".equals(recyclerView.getTag())) {
                    VerticalItemDecoration normalDecoration = new VerticalItemDecoration(UiUtils.dp2px(8));
                    recyclerView.removeItemDecoration(normalDecoration);
                    recyclerView.addItemDecoration(normalDecoration);
                    recyclerView.setTag("1");
                }
            }
            if (null != recyclerView) {
                // The index is written into the shared CompBean before the adapter receives it, so
                // tracking events sent from the cards carry this item's position.
                section.getCompBean().setCompPosition(index);
                recyclerView.setAdapter(new ActivityAdapter(subList, section.getCompBean(), this));
            }
        }
    }

    /**
     * The list scrolls, and scrolledToTop is set, only when the list is not already at its top;
     * canScrollVertically(-1) is false there.
     */
    public void scrollToTop() {
        if (null != recyclerView && recyclerView.canScrollVertically(-1)) {
                scrolledToTop = true;
                recyclerView.scrollToPosition(0);
        }
    }
    /**
     * Returns the list only when it has more items than changeHolderCompSize(), which is the case
     * where bindItem kept the fixed height. Short or unset lists give null.
     */
    public InnerRecyclerView getCurrentChildRecyclerView() {
        if (null != subList && subList.size() > changeHolderCompSize()) {
            return recyclerView;
        }
        return null;
    }

    private VerticalLoadScrollListener scrollListener;
    private int lastVisiblePosition;
    private int currentPosition;



    /**
     * Holds a card's views, looked up once per inflated item_activity view so that later binds
     * don't search the view tree again.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleText;
        TextView programText;
        ExpandTextView descText;
        LinearLayout heatLayout;
        LinearLayout timeLayout;
        LinearLayout timeLayout1;
        LinearLayout locationLayout;
        TextView heatCountText;
        TextView timeTypeText;
        TextView timeStartText;
        TextView timeEndText;
        TextView locationCountText;
        TextView statusText;

        ActivityViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            programText = itemView.findViewById(R.id.tv_program);
            descText = itemView.findViewById(R.id.tv_des);
            heatLayout = itemView.findViewById(R.id.ll_heat);
            timeLayout = itemView.findViewById(R.id.ll_time);
            timeLayout1 = itemView.findViewById(R.id.ll_time1);
            locationLayout = itemView.findViewById(R.id.ll_location);
            heatCountText = itemView.findViewById(R.id.tv_heat_count);
            timeTypeText = itemView.findViewById(R.id.tv_time_type);
            timeStartText = itemView.findViewById(R.id.tv_time_start);
            timeEndText = itemView.findViewById(R.id.tv_time_end);
            locationCountText = itemView.findViewById(R.id.tv_location_count);
            statusText = itemView.findViewById(R.id.tv_status);
        }
    }

    @NBSInstrumented
    static class ActivityAdapter extends RecyclerView.Adapter {
        private List<ContentBean> contentList;
        private CompBean compBean;
        /**
         * Bean of the last action started from this adapter. h5Callback reports a share click for
         * it once and then clears it, so repeated callbacks report nothing.
         */
        private ContentBean pendingBean;
        private H5ClickCall h5Callback = new H5ClickCall() {
            @Override
            public void h5ClickAction() {
                if (pendingBean == null) return;
                BuryingUtils.h5ActivityShareClick(pendingBean);
                pendingBean = null;
            }
        };
        /**
         * Parent manager that supplies getCount() and getStartegy() for tracking; exposure is
         * posted only when it is non-null.
         */
        private ItemLayoutManager layoutManager;

        private ActivityAdapter(List<ContentBean> contentList, CompBean compBean, ItemLayoutManager layoutManager) {
            this.contentList = contentList;
            this.compBean = compBean;
            this.layoutManager = layoutManager;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Every card uses the same item_activity layout, whatever the viewType.
         */
        public ActivityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_activity, parent, false);
            return new ActivityViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindActivityItem((ActivityViewHolder) holder, position);
        }

        public void bindActivityItem(ActivityViewHolder holder, final int position) {
            // A null entry leaves the recycled holder showing whatever it was bound to before.
            final ContentBean bean = contentList.get(position);
            if (bean == null) return;
            //检测灰度模式
            GrayManager.getInstance().checkOpenGrayModel(holder.itemView, position, compBean);

            // Stores the adapter position on the bean so that exposure and click events report it.
            bean.setExposureIndex(position);

            ImageUtils.getInstance().loadImageCrop(holder.coverImage, UiUtils.getCoverUrl(bean));
            holder.coverImage.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(6)));
            holder.coverImage.setClipToOutline(true);

            TextViewUtils.setText(holder.titleText, bean.getTitle());
            TextViewUtils.setText(holder.programText, bean.getProgramName());

            // INVISIBLE rather than GONE keeps the heat row's space, so the card layout doesn't
            // shift whether or not a heat value is present.
            if (StringUtils.isEmpty(bean.getHeatValue())) {
                holder.heatLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.heatLayout.setVisibility(View.VISIBLE);
                TextViewUtils.setText(holder.heatCountText, bean.getHeatValue());
            }

            holder.timeLayout.setVisibility(View.VISIBLE);
            // Outer try: if either time fails to parse, the state falls back to 0, and the status
            // badge keeps whatever text and colors it had from an earlier bind.
            try {
                long startTimestamp = TimeUtil.time2timestamp(bean.getStartTime());
                long endTimestamp = TimeUtil.time2timestamp(bean.getEndTime());
                long currentTimestamp = TimeUtil.now().getTime();
                int activityState;
                // Worked cases with start 10:00 and end 12:00: now 13:00 gives state 2 (ended),
                // now 11:00 gives state 1 (in progress), and now 09:00 gives state 0 (not
                // started). Each branch uses the bean's custom label when it is non-empty and
                // otherwise a string resource.
                if (startTimestamp < currentTimestamp && endTimestamp <= currentTimestamp) {
                    // 活动已结束
                    activityState = 2;
                    String showTitleEd = bean.getShowTitleEd();
                    if (TextUtils.isEmpty(showTitleEd)) {
                        holder.statusText.setText(R.string.rmrb_activity_end);
                    } else {
                        holder.statusText.setText(showTitleEd);
                    }
                    ColorUtils.setTextColor(holder.statusText, R.color.color_999999);
                    holder.statusText.setBackgroundResource(R.drawable.bg_event_status_end);
                } else if (startTimestamp <= currentTimestamp && currentTimestamp < endTimestamp) {
                    // 活动进行中
                    activityState = 1;
                    holder.statusText.setBackgroundResource(R.drawable.bg_event_status_started);
                    ColorUtils.setTextColor(holder.statusText, R.color.color_FFFFFF);
                    String showTitleIng = bean.getShowTitleIng();
                    if (TextUtils.isEmpty(showTitleIng)) {
                        holder.statusText.setText(R.string.rmrb_activity_canjia);
                    } else {
                        holder.statusText.setText(showTitleIng);
                    }
                } else if (currentTimestamp < startTimestamp) {
                    // 活动未开始
                    activityState = 0;
                    String showTitleNo = bean.getShowTitleNo();
                    if (TextUtils.isEmpty(showTitleNo)) {
                        holder.statusText.setText(R.string.rmrb_activity_start);
                    } else {
                        holder.statusText.setText(showTitleNo);
                    }
                    ColorUtils.setTextColor(holder.statusText, R.color.color_FE4B05);
                    holder.statusText.setBackgroundResource(R.drawable.bg_event_status_no_start);
                } else {
                    activityState = 0;
                    Logger.t(logTag).w("活动时间错误");
                }
                // Inner try: a formatting failure only leaves the time texts unset, and the state
                // computed above is still stored.
                try {
                    TextViewUtils.setText(holder.timeStartText, TimeUtil.transFormTime2(bean.getStartTime()));
                    TextViewUtils.setText(holder.timeEndText, TimeUtil.transFormTime2(bean.getEndTime()));
                } catch (Exception e) {
                    Logger.t(logTag).w("event time invalid");
                }
                bean.setActivityState(activityState);
            } catch (Exception e) {
                Logger.t(logTag).w("event time invalid");
                bean.setActivityState(0);
            }

            // Taps on the description pass through the fast-click throttle before starting the
            // action; plain card taps below do not.
            holder.descText.setContent(bean.getDescription(), () -> {
                handleFastClick(bean);
            });

            holder.itemView.setOnClickListener(v -> {
                onItemClick(bean, v);
            });
            holder.statusText.setOnClickListener(v -> {
                onSignUpClick(bean, v);
            });
            // Exposure is deferred with post, and it is sent only for beans that are not yet
            // flagged as exposed.
            if (layoutManager != null && !bean.isExposure()) {
                holder.itemView.post(() -> {
                    reportExposure(bean);
                });
            }
        }

        private void handleFastClick(ContentBean bean) {
            if (FastClickUtil.isFastClick()) return;
            onActivityAction(bean);
        }

        private void onItemClick(ContentBean bean, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            onActivityAction(bean);
            NBSActionInstrumentation.onClickEventExit();
        }

        private void onSignUpClick(ContentBean bean, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The throttled path still calls onClickEventExit before returning, so enter and exit
            // stay paired on every path.
            if (FastClickUtil.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            //报名按钮点击
            BuryingUtils.compeAddActivitySignUpBtnClickTrack(bean, compBean.getPageId(), compBean.getPageName());
            // The sign-up track is sent first. onActivityAction then adds its own click event when
            // the user is logged in, and one more click event follows below.
            onActivityAction(bean);
            if (null != layoutManager) {
                BuryingUtils.commonInfoShowOrClickEvent(bean, compBean,
                        false, layoutManager.getCount(), layoutManager.getStartegy());
            }

            NBSActionInstrumentation.onClickEventExit();

        }

        /**
         * This method has no null check on layoutManager; bindActivityItem posts it only when
         * layoutManager is set.
         */
        private void reportExposure(ContentBean bean) {
            BuryingUtils.commonInfoShowOrClickEvent(bean, compBean,
                    true, layoutManager.getCount(), layoutManager.getStartegy());
        }

        @Override
        public int getItemCount() {
            // A null list yields zero items instead of failing.
            return contentList != null ? contentList.size() : 0;
        }

        private String getActionLabel(String type) {
            switch (type) {
                case "vote":
                    return "参与投票";
                case "raffle":
                    return "去抽奖";
                default:
                    return "立即参与";
            }
        }

        /**
         * Shared entry point for description, card and sign-up taps. A logged-out user is sent to
         * login, and nothing is tracked or opened. Otherwise the click is tracked, the bean
         * becomes pendingBean, and h5Callback is placed in ProcessUtils.h5ClickCall before
         * processPage runs, so a callback from the opened page reports against this bean.
         */
        private void onActivityAction(ContentBean bean) {
            if (bean == null) {
                return;
            }
            //登录公共逻辑
            if (!ProcessUtils.checkLogin()) {
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            if (null != layoutManager) {
                BuryingUtils.commonInfoShowOrClickEvent(bean, compBean,
                        false, layoutManager.getCount(), layoutManager.getStartegy());
            }
            pendingBean = bean;
            ProcessUtils.h5ClickCall = h5Callback;
            ProcessUtils.processPage(bean);
            return;
        }
    }
}
