/*
 * Shows a horizontally scrolling row of preview cards (cover, title, start date, appointment
 * button and live tag), revealing the section's sub list 20 items at a time. bindItem sets up the
 * list and its first page, and aheadLoadMoreData appends the next slice of contentList using the
 * currentPage, pageCount and remainder counters. Each newly shown page, or the whole loaded list
 * on a rebind, goes through loadAppointmentStatus, which fetches appointment and live status for
 * just those items and refreshes that adapter range. PredictionAdapter sizes each card by how many
 * items are loaded, fills ad slots, and handles the card tap, the appointment toggle and the ad
 * close button. prepareItem must run before bindItem, because it finds the list view and attaches
 * the paging listener.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.OneLineItemDecoration;
import com.ralrobex.component.datafetcher.AppointmentDataFetcher;
import com.ralrobex.component.ui.adv.AdvLogicUtils;
import com.ralrobex.component.ui.channel.model.LiveDataFetcher;
import com.ralrobex.component.ui.channel.vm.ILiveStatusListener;
import com.ralrobex.component.ui.feed.BannerLayoutHelper;
import com.ralrobex.component.ui.nested.HorizontalLoadScrollListener;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.entity.response.LiveStatusBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * describe: 普通预告区
 */
public class ItemSingleRow03 extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * Calls aheadLoadListener when the row scrolls horizontally; created in prepareItem.
     */
    private HorizontalLoadScrollListener scrollListener;
    private RecyclerView recyclerView;
    private PredictionAdapter adapter;
    private OneLineItemDecoration itemDecoration;

    private final int pageSize = 20;
    /**
     * The section's full sub list that pages are cut from; bindItem compares it by reference, not
     * by content, to spot a new list.
     */
    private List<ContentBean> contentList;
    //页码
    private int currentPage = 1;
    //页数
    private int pageCount;
    //余数
    private int remainder;

    /**
     * Static, so every instance of this class shares one fetcher, and each status load replaces it.
     * An appointment tap posts through a fetcher of its own.
     */
    private static AppointmentDataFetcher appointmentFetcher;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_row_03;
    }

    /**
     * Finds the horizontal list and wires a new scroll listener to aheadLoadListener, so later
     * pages can be appended.
     */
    @Override
    public void prepareItem(View itemView, int position) {
        recyclerView = itemView.findViewById(R.id.rv);
        scrollListener = new HorizontalLoadScrollListener(aheadLoadListener);
        recyclerView.addOnScrollListener(scrollListener);
        // Turns off change animations so the range refreshes after status loads redraw cards in
        // place instead of cross-fading them.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Clears the shared fetcher. Appointment taps do not use it.
        appointmentFetcher = null;
    }

    @Override
    public void bindItem(View itemView, int position, NavigationBeanNews section) {
        // With no section or an empty sub list the row keeps whatever it showed before.
        if (section == null) {
            return;
        }
        List<ContentBean> subList = section.getSubList();
        if (subList == null || subList.isEmpty()) {
            return;
        }
        // A new sub list drops the adapter, so the path below shows it from its first page with
        // fresh page counters, and later pages are cut from it.
        if (subList != contentList) {
            adapter = null;
        }
        contentList = subList;
        // Once the adapter exists for the same list, a rebind keeps the pages already loaded and
        // does not page again. It refreshes them and reloads appointment status for every loaded
        // item from index 0.
        if (recyclerView == null || adapter != null) {
            // Refreshes every loaded item, so the appointment and live status reload starts at
            // adapter index 0.
            recoveryCompData(adapter.getData());
            adapter.notifyDataSetChanged();
            loadAppointmentStatus(adapter.getData(), 0, adapter);
            return;
        }
        // The decoration and horizontal layout manager are added once, guarded by itemDecoration,
        // so rebinds do not stack extra spacing.
        if (itemDecoration == null) {
            //这里用4dp
            itemDecoration = new OneLineItemDecoration(itemView.getContext(), (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4), 4);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }



        // Shows at most one page of 20 at first. Example: 45 items give pageCount 3 and remainder
        // 5, so the pages are 0–19, 20–39 and 40–44. Exactly 40 items give pageCount 2 and
        // remainder 20, so the last page is full.
        int totalSize = contentList.size();
        List<ContentBean> dataList = new ArrayList<>();
        // Twenty or fewer items form one page; remainder stays 0 and is never read, because
        // currentPage already equals pageCount and no further page loads.
        if (totalSize <= pageSize) {
            currentPage = 1;
            pageCount = 1;
            remainder = 0;
            dataList.addAll(contentList);
        } else {
            currentPage = 1;
            // Integer ceiling division, valid for any size of at least 1; for 21 items it gives
            // (20 / 20) + 1 = 2 pages.
            pageCount = (totalSize - 1) / pageSize + 1;
            // Keeps the last page size in the range 1 to 20, never 0; for 21 items it gives 0 % 20
            // + 1 = 1.
            remainder = (totalSize - 1) % pageSize + 1;
            dataList.addAll(contentList.subList(0, pageSize));
        }
        if (adapter == null) {
            // The adapter starts with null data and is filled by setNewData. position is the row's
            // place in the outer list, which the adapter later passes to the appointment detail
            // page.
            adapter = new PredictionAdapter(null, this.section.getCompBean(), this, position);
            adapter.setHasStableIds(true);
            adapter.setNewData(dataList);
            recyclerView.setAdapter(adapter);
        }

        // The first page starts at adapter index 0, so its status refresh also starts there.
        loadAppointmentStatus(dataList, 0, adapter);
    }

    /**
     * dataList is the slice whose status is wanted, and position is that slice's first index in
     * the adapter. The ContentBean objects in the slice are the ones the adapter holds, so setting
     * isAppointmentSelect here changes what the cards show after the range notify.
     */
    private void loadAppointmentStatus(List<ContentBean> dataList, final int position, final PredictionAdapter adapter) {
        appointmentFetcher = new AppointmentDataFetcher(new AppointmentDataFetcher.IAppointmentListener() {
            @Override
            public void onGetFailed(String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onGetAppointmentStatusSuccess(List<AppointmentStatusBean> appointments) {
                if (!dataList.isEmpty()) {
                    // Indexes the returned statuses by live id. If two entries share an id, the
                    // merge function keeps the later one.
                    Map<String, AppointmentStatusBean> statusBeanMap = appointments.stream()
                        .collect(Collectors.toMap(AppointmentStatusBean::getLiveId, Function.identity(), (k1, k2) -> k2));
                    for (ContentBean contentBean : dataList) {
                        // Matches each item by programId against the status live id. Items with no
                        // returned status keep their current flag.
                        AppointmentStatusBean e = statusBeanMap.get(contentBean.getProgramId());
                        if (e != null) {
                            contentBean.isAppointmentSelect = e.subscribe;
                        }
                    }
                    adapter.notifyItemRangeChanged(position,
                        adapter.getItemCount());
                }
            }
        });
        // Appointment status is asked for only when logged in and when there are items to ask
        // about.
        if(checkLogin() && dataList!=null && !dataList.isEmpty()) {
            // Builds a comma-led id list and then drops the first character. For example, ids 7
            // and 9 give ",7,9" and then "7,9".
            StringBuilder liveIds = new StringBuilder();
            for (ContentBean item : dataList) {
                liveIds.append(",").append(item.getProgramId());
            }

            appointmentFetcher.getAppointmentStatus(liveIds.toString().trim().substring(1));
        }

        //加载直播状态
        BannerLayoutHelper.getLiveStatus(mFragment, dataList, adapter, position, null);
    }

    /**
     * Being logged in means a non-empty stored user token.
     */
    protected static boolean checkLogin() {
        String token = SpUtils.getUserToken();
        if(TextUtils.isEmpty(token)) return false;
        return true;
    }



    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Appends the next page each time it is called until the last page. With 45 items, the first
     * call copies indexes 20–39 and moves currentPage to 2. The second copies 40 to 40 + remainder
     * 5 = 45 and moves currentPage to 3, which equals pageCount, so later calls do nothing.
     */
    private HorizontalLoadScrollListener.OnAheadLoadListener aheadLoadListener = new HorizontalLoadScrollListener.OnAheadLoadListener() {
        @Override
        public void aheadLoadMoreData() {
            if (currentPage != pageCount) {
                if (currentPage < pageCount) {
                    List<ContentBean> dataList = new ArrayList<>();
                    // Computed before the increment, so it is the first index after the pages
                    // already shown.
                    int fromIndex = currentPage * pageSize;
                    currentPage++;
                    int toIndex = currentPage * pageSize;
                    //当前页为最后一页
                    if (currentPage == pageCount) {
                        toIndex = fromIndex + remainder;
                    }
                    dataList.addAll(contentList.subList(fromIndex, toIndex));
                    adapter.addData(dataList);
                    // Pages are appended in order, so fromIndex is also the adapter index where
                    // this slice starts, which the status refresh needs.
                    loadAppointmentStatus(dataList, fromIndex, adapter);

                    if (scrollListener != null) {
                        scrollListener.setOneAheadLoadMore(true);
                    }
                }
            }
        }
    };

    @NBSInstrumented
    private static class PredictionAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private CompBean compBean;
        private ItemLayoutManager layoutManager;
        /**
         * singleWidth and doubleWidth are card widths for rows with one or two loaded items.
         * itemHeight is a fixed 158dp that serves as the card width when three or more items are
         * loaded.
         */
        private int singleWidth = 0;
        private int doubleWidth = 0;
        private int itemHeight;
        private int position;

        public PredictionAdapter(List<ContentBean> data, CompBean compBean, ItemLayoutManager layoutManager, int position) {
            super(R.layout.jsyd_item_prediction, data);
            this.compBean = compBean;
            this.layoutManager = layoutManager;
            float deviceWidth = UiUtils.getDeviceWidth(AppContext.getContext());
            // On a 1080 px wide screen where 1dp is 3 px, singleWidth is 1080 − 48 = 1032 and
            // doubleWidth is (1080 − 60) / 2 = 510.
            singleWidth = (int) (deviceWidth - ResUtils.getDimension(R.dimen.rmrb_dp16));
            doubleWidth = (int) (deviceWidth - ResUtils.getDimension(R.dimen.rmrb_dp20)) / 2;
            itemHeight = (int) ResUtils.getDimension(R.dimen.rmrb_dp158);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean item) {
            bindPredictionItem(holder, item);
        }

        protected void bindPredictionItem(BaseViewHolder holder, ContentBean mData) {
            final TextView tvTitle = holder.getView(R.id.tv_title);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Sizing depends on the number of loaded items. One item gives a full-width card whose
            // height is 0.71866 of its width (1032 gives 741). Two items give square cards. Three
            // or more use a fixed width and leave the height alone.
            if (getItemCount() == 1) {
                layoutParams.width = singleWidth;
                layoutParams.height = (int) (singleWidth * 0.71866);
                tvTitle.setMaxLines(1);
            } else if (getItemCount() == 2) {
                layoutParams.width = doubleWidth;
                layoutParams.height = doubleWidth;
                tvTitle.setMaxLines(2);
            } else {
                layoutParams.width = itemHeight;
                tvTitle.setMaxLines(2);
            }
            final ImageView ikCoverImage = holder.getView(R.id.iv_img);
            final FrameLayout fl_appointment = holder.getView(R.id.fl_appointment);
            final TextView btnApointment = holder.getView(R.id.tv_appointment);
            final TextView tvDate = holder.getView(R.id.tv_date);
            final ImageView ivTag = holder.getView(R.id.ivTag);
            // The item is read by layout position instead of the one passed to convert. That same
            // position becomes its exposure index and the ad slot it is checked against.
            int layoutPosition = holder.getLayoutPosition();
            ContentBean commentBean = getData().get(layoutPosition);
            if (commentBean == null) {
                return;
            }
            commentBean.setExposureIndex(layoutPosition);
            // Only a bean not already showing an ad asks for an ad for its slot, and a returned ad
            // is applied through coverAdDataSource.
            if (!commentBean.isAdvDataFlag()) {
                AdvertsBean advertsBean = AdvLogicUtils.handlerItemAdsInfor(layoutPosition, 0, compBean);
                if (advertsBean != null) {
                    commentBean.coverAdDataSource(advertsBean);
                }
            }

            // Ads hide the date with INVISIBLE, so the card keeps its layout. The tag visibility
            // set here is recomputed below from the status icon.
            if (commentBean.isAdvDataFlag()) {
                tvDate.setVisibility(View.INVISIBLE);
                tvDate.setVisibility(View.INVISIBLE);
                ivTag.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
                ivTag.setVisibility(View.GONE);
            }
            //设置封面高度
            setImageHeight(ikCoverImage, layoutParams.width);
            //显示图片
            ImageUtils.getInstance().loadUrlCircularImageView(ikCoverImage, UiUtils.getCoverUrl(commentBean), R.drawable.rmrb_placeholder_default, 6);
            //预约状态
            fl_appointment.setSelected(commentBean.isAppointmentSelect);
            btnApointment.setSelected(commentBean.isAppointmentSelect);
            // The drawable shows only while the item is not yet reserved.
            btnApointment.setText(commentBean.isAppointmentSelect ?
                    R.string.rmrb_activity_reserved : R.string.rmrb_activity_subscribe);
            btnApointment.setCompoundDrawablesWithIntrinsicBounds(commentBean.isAppointmentSelect ? 0 : R.drawable.ic_appointment, 0, 0, 0);
            TextViewUtils.setText(tvTitle, commentBean.getTitle());
            // The start time is shown as a year-month-day date. An empty start time or a parse
            // failure leaves tvDate with the text it already had.
            String time;
            try {
                if(!TextUtils.isEmpty(commentBean.getStartTime())) {
                    time = TimeUtil.converTimeToText(TimeUtil.time2timestamp(commentBean.getStartTime()), new SimpleDateFormat("yyyy年MM月dd日"));
                    tvDate.setText(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fast repeat tap is dropped. Otherwise the click is reported, as an ad or as
            // content, before the login check, so it is reported even when the user is sent to
            // one-key login instead.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // Each return path calls onClickEventExit, so every enter is paired with an
                    // exit.
                    if (FastClickUtil.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (commentBean.isAdvDataFlag()) {
                        BuryingUtils.commonAdClick(commentBean, compBean.getPageName(), compBean.getPageId());
                    } else {
                        BuryingUtils.commonInfoShowOrClickEvent(commentBean, compBean, false, layoutManager.getCount(), layoutManager.getStartegy());
                    }

                    if (checkLogin()) {
                        openLiveOrDetail(commentBean);
                    }else{
                        ProcessUtils.toOneKeyLoginActivity();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Logged-out taps go to login. Logged-in taps post the opposite of the current state
            // through a fetcher of their own, with no listener.
            btnApointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (FastClickUtil.isFastClick()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (!checkLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }else{
                        new AppointmentDataFetcher(null).postAppointment(commentBean.getProgramId(), commentBean.getProgramAuth(), commentBean.getStartTime(), commentBean.getTitle(), !commentBean.isAppointmentSelect, new BaseObserver() {
                            @Override
                            protected void onSuccess(Object body) {
                                handleAppointmentResponse((BaseResponse) body);
                            }

                            // The general-error code opens the global dialog over the current
                            // activity, and any other code shows a toast.
                            protected void dealSpecialCode(int errorCode, String message) {
                                switch (errorCode) {
                                    case ContentBean.CODE_GENERAL_ERROR:
                                        ProcessUtils.showGlobalGeneralDialog(message, MyActivityManager.INSTANCE.getCurrentActivity());
                                        break;
                                    default:
                                        ToastUtils.showShort(message);
                                        break;
                                }
                            }

                            // On success the local flag is flipped and the button views are
                            // updated directly, without notifying the adapter.
                            protected void handleAppointmentResponse(BaseResponse body) {
                                commentBean.isAppointmentSelect = !commentBean.isAppointmentSelect;
                                fl_appointment.setSelected(commentBean.isAppointmentSelect);
                                btnApointment.setSelected(commentBean.isAppointmentSelect);
                                btnApointment.setText(commentBean.isAppointmentSelect ?
                                        R.string.rmrb_activity_reserved : R.string.rmrb_activity_subscribe);
                                btnApointment.setCompoundDrawablesWithIntrinsicBounds(commentBean.isAppointmentSelect ? 0 : R.drawable.ic_appointment, 0, 0, 0);
                            }

                            @Override
                            protected void _onError(String message) {
                                ToastUtils.showShort(message);
                            }
                        });
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            //直播标志显示
            int icon = BannerLayoutHelper.getStatusIcon(commentBean.isAdvDataFlag() ? 4 : commentBean.getProgramType(), commentBean.getLiveStatus());
            if (icon != 0) {
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(icon);
            } else {
                ivTag.setVisibility(View.GONE);
            }
            //直播状态处理
            if ("wait".equals(commentBean.getLiveStatus())) {
                fl_appointment.setVisibility(View.VISIBLE);
            } else {
                fl_appointment.setVisibility(View.INVISIBLE);
            }

            //曝光上报
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    trackExposure(commentBean);
                }
            });

            //关闭广告按钮
            ImageView imageView = holder.getView(R.id.ivCloseAd);
            if (commentBean.isAdvDataFlag()) {
                // The tag stores the position at bind time. A tap restores the bean's program data
                // with recoveryDrogramData, then redraws just that one item.
                imageView.setTag(layoutPosition);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null) {
                            int position = (int) tag;
                            //点击关闭广告的上报
                            layoutManager.recordCloseAdsAction(compBean, position);
                            getData().get(position).recoveryDrogramData();
                            notifyItemRangeChanged(position, 1);
                        }
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        /**
         * Reports a show event once per bean, as an ad show or as a content show depending on the
         * ad flag.
         */
        private void trackExposure(ContentBean commentBean) {
            if (!commentBean.isExposure()) {
                if (commentBean.isAdvDataFlag()) {
                    BuryingUtils.commonAdShow(commentBean, compBean.getPageName(), compBean.getPageId());
                } else {
                    //let's go 上报
                    BuryingUtils.commonInfoShowOrClickEvent(commentBean, compBean, true, layoutManager.getCount(), layoutManager.getStartegy());
                }
            }
        }

        private void setImageHeight(ImageView ikCoverImage, int imageWidth) {
            //根据屏幕的宽度和比例设置imageview的高度
            ViewGroup.LayoutParams coverParams = ikCoverImage.getLayoutParams();
            // Height is width ÷ 16/9; a 474 px wide card gets a 266 px cover.
            coverParams.height = (int) (imageWidth / (16F / 9F));
            ikCoverImage.setLayoutParams(coverParams);
        }

        /**
         * Asks for the program's current live status before navigating. "wait" opens the
         * appointment detail with the row position and the fragment's hashCode; any other status
         * is stored on the bean and then processPage opens the page. An error does nothing.
         */
        private void openLiveOrDetail(ContentBean bean) {
            if(bean == null) return;
            LiveDataFetcher dataFetcher = new LiveDataFetcher(new ILiveStatusListener() {
                @Override
                public void onSuccess(List<LiveStatusBean> result) {
                    if(result != null && result.get(0) != null){
                        String status = result.get(0).getStatus();
                        if("wait".equals(status)){
                            //预约直播弹窗
                            ProcessUtils.jumpAppointmentDetail(position,bean.getProgramId(),layoutManager.getFragment().hashCode());
                        }else{

                            bean.setLiveStatus(status);
                            //进入点播或者直播或者时移
                            ProcessUtils.processPage(bean);
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
            dataFetcher.getLiveStatus(bean.getProgramId());
        }
    }
}
