/*
 * Shows a paged, pull-to-refresh list of message notifications of one message type, which it reads
 * with a title from the ActionBean extra. The base activity calls initView to find views and
 * initData to read the type. initViewModel registers result listeners, and afterCreate then loads
 * page 1 or shows the retry view when offline. Refresh and load-more move the shared pageNum and
 * ask the view model for a page. The success callback maps each bean to a typed item and builds,
 * replaces or extends the adapter. An item click sends a read report, starts an analytics detail
 * lookup whose callback reads msgTime, and then jumps to the item's link.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.baseinteract.listen.IEventDetailsListener;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.NetRetryView;
import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListBean;
import com.ralrobex.entity.response.MessageNotificationDetailsListIndexBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.msgnotificationdetails.adapter.MsgNotificationDetailsItemEntity;
import com.ralrobex.personalcentre.msgnotificationdetails.adapter.MsgNotificationDetailsListAdapter;
import com.ralrobex.personalcentre.msgnotificationdetails.vm.MessageDataDetailsListDataListener;
import com.ralrobex.personalcentre.msgnotificationdetails.vm.MessageNotificationDetailsViewModel;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * @Describe: 消息详情列表
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_MY_MSGENOTIFIVATIONDETAILS)
public class MsgNotificationDetailsActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    public NBSTraceUnit _nbs_trace;
    private MsgNotificationDetailsListAdapter adapter;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    private String msgType;
    private NetRetryView netRetryView;
    private CustomTitleBar titleBar;
    MessageNotificationDetailsViewModel msgViewModel;
    private EventDetailsViewModel eventViewModel;

    /**
     * pageNum is the 1-based page most recently requested and tells the success callback whether
     * to replace or append. pageSize is 12 items per request.
     */
    protected int pageNum = 1, pageSize = 12;
    private View rootView;

    /**
     * Time of the most recently clicked message. It is set before trackMsgClick so the
     * asynchronous appointment and event callbacks can report it.
     */
    private String msgTime = "";
    private String pendingTitle = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msgnotification_detailslist;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initView() {
        initRecyclerView();
    }

    /**
     * Registers this activity as both refresh and load-more listener, so swipe gestures call
     * onRefresh and onLoadMore below.
     */
    public void initRecyclerView() {
        mSwipeRefreshLayout = ViewUtils.findViewById(this, R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        CommonRefreshHeader mClassicsHeader = new CommonRefreshHeader(this);
        mSwipeRefreshLayout.setRefreshHeader(mClassicsHeader);
        ClassicsFooter mClassicsFooter = new ClassicsFooter(this);
        mSwipeRefreshLayout.setRefreshFooter(mClassicsFooter);

        mRecyclerView = ViewUtils.findViewById(this, com.ralrobex.common.R.id.mRecyclerView);
        titleBar = ViewUtils.findViewById(this, R.id.title_bar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Item changes do not resize the RecyclerView itself, so the list is not laid out again on
        // each update.
        mRecyclerView.setHasFixedSize(true);
        netRetryView = ViewUtils.findViewById(this, R.id.net_retry_view);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        Serializable serializable = bundle.getSerializable("action_key");

        // Only an ActionBean extra sets msgType and the title. Otherwise msgType stays null and
        // every list request carries a null type.
        if (serializable instanceof ActionBean) {
            ActionBean actionBean = (ActionBean) serializable;
            msgType = actionBean.type;
            titleBar.setTitle(actionBean.paramBean.params);
        } else {
            return;
        }
    }

    @Override
    protected void initViewModel() {
        msgViewModel = getViewModel(MessageNotificationDetailsViewModel.class);
        // Each callback ends the loading state before it does anything else, so the indicator
        // started by loadData is closed on both success and failure.
        msgViewModel.observeDetailListener(this, new MessageDataDetailsListDataListener() {
            @Override
            public void getMessageListSuccess(MessageNotificationDetailsListIndexBean indexBean) {
                stopLoading();
                hideNetWorkErrorView();
                List<MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>> list = new ArrayList<>();


                int typeInt;
                // Each bean's classify string becomes the adapter view type. A non-numeric
                // classify makes Integer.parseInt throw out of this callback.
                for (MessageNotificationDetailsListBean listBean : indexBean.getList()) {
                    typeInt = Integer.parseInt(listBean.getClassify());

                    // 评论消息按内容类型细分条目类型
                    if (typeInt == 3) {
                        // For example, a comment with classify "3" and content type "204" becomes
                        // view type 6, and "205" becomes 8. Unknown content types keep type 3.
                        switch (listBean.getContentType()) {
                            case "202":
                                typeInt = 7;
                                break;
                            case "203":
                            case "204":
                                typeInt = 6;
                                break;
                            case "205":
                                typeInt = 8;
                                break;
                            default:
                                break;
                        }
                    }

                    list.add(new MsgNotificationDetailsItemEntity<>(typeInt, listBean));
                }

                // The first successful response builds the adapter and its click handler. Later
                // responses reuse that adapter and only change its data.
                if (adapter == null) {
                    adapter = new MsgNotificationDetailsListAdapter(list);
                    // Shown when the list is empty. Its inner layout is then looked up by id to
                    // recolour the background.
                    adapter.setEmptyView(addEmptyView(R.string.no_msg_toast, R.mipmap.no_msg_bg_icon, -1));
                    LinearLayout linearLayout = adapter.getEmptyView().findViewById(R.id.ll_noData);
                    linearLayout.setBackgroundColor(ContextCompat.getColor(MsgNotificationDetailsActivity.this, R.color.color_F4F6F8));
                    mRecyclerView.setAdapter(adapter);
                    // The first load can come from a pull-to-refresh when the network was down at
                    // start, so the refresh header is closed here as well.
                    mSwipeRefreshLayout.finishRefresh();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Items are read from the adapter's current data, so after appends or
                            // replacements the position still maps to the clicked entity.
                            MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean> entity = (MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>) adapter.getData().get(position);
                            //消息中心点击已读上报
                            msgViewModel.readMsg(entity.t.getId());
                            // Recorded before trackMsgClick, because the responses it triggers
                            // report this time.
                            msgTime = entity.t.getTime();
                            trackMsgClick(entity.t);
                            try {
                                // Only remarks containing "=live" are parsed as JSON to pass
                                // creatorId to the jump. A null remark takes the plain jump. Any
                                // exception skips the jump and checkMsgType. The read report and
                                // click tracking have already been sent by then.
                                if (entity.t.getRemark() != null && entity.t.getRemark().contains("=live")) {
                                    JSONObject remarkObj = JsonParseUtil.parseJsonObject(entity.t.getRemark());
                                    String creatorId = remarkObj.getString("creatorId");

                                    ProcessUtils.linkJump(false, entity.t.getLinkUrl(), entity.t.getTitle(), creatorId);
                                } else {
                                    ProcessUtils.linkJump(false, entity.t.getLinkUrl(), entity.t.getTitle());
                                }
                                MessageNotificationDetailsListBean detailsListBean = entity.t;
                                checkMsgType(detailsListBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // pageNum is 1 after loadData or onRefresh, so the list is replaced. For
                    // example, after load-more reaches page 3, a pull refresh resets pageNum to 1
                    // and the 36 shown items are replaced by the new first 12.
                    if (pageNum == 1) {
                        adapter.resData(list);
                        mSwipeRefreshLayout.finishRefresh();
                    } else {
                        adapter.addData(list);
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void getMessageListFailed(String code) {
                stopLoading();
                // Only the active indicator is closed. After a failed load-more pageNum is stepped
                // back, so the next load-more asks for the failed page again.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.finishRefresh();
                } else if (mSwipeRefreshLayout.isLoading()) {
                    pageNum--;
                    mSwipeRefreshLayout.finishLoadMore();

                }
            }

            @Override
            public void getAppointmentDataSuccess(AppointmentDetailBean appointmentBean) {
                // Called after a classify "1" click. It reports the appointment with the clicked
                // message's time, and creatorId fills both of the first two arguments.
                BuryingUtils.subscribeMsgClick(appointmentBean.creatorId, appointmentBean.creatorId, msgTime, appointmentBean.onlineStatus, appointmentBean.title, appointmentBean.id, appointmentBean.planEndTime);
            }

            @Override
            public void getAppointmentDataFailed(String code) {

            }

            @Override
            public void getVideoPlayDataSuccess(VideoItemBean videoItemBean) {

            }

            @Override
            public void getVideoPlayDataFailed(String code) {
            }


        });

        // Serves only the analytics lookup for activity messages (classify "2"). Its success
        // reports the event details with msgTime and the current user's id and name.
        eventViewModel = getViewModel(EventDetailsViewModel.class);
        eventViewModel.observeDataListener(this, new IEventDetailsListener() {
            @Override
            public void onEventDetailsSuccess(EventDetailBean detailBean) {
                // The numeric id is turned into a string by concatenating it with an empty string.
                BuryingUtils.acitvityDetailsClick(detailBean.getId() + "", detailBean.getTitle(), detailBean.getCreatedBy(), detailBean.getStartTime(), detailBean.getEndTime(),
                        msgTime, SpUtils.getUserId(), SpUtils.getUserName(), detailBean.getCreatedBy(), detailBean.getCreatedBy());
            }

            @Override
            public void onEventDetailsFailed(String code) {
            }

            @Override
            public void onExecuteCollcetRecordSuccess(boolean msg) {

            }
        });


    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // When offline, no request is sent and the retry view is shown. Its retry button goes
        // through retryBtnClickListener to loadData.
        if (!NetworkUtils.isNetAvailable(this)) {
            showNetWorkErrorView(netRetryView);
        } else {
            loadData();
        }
    }

    /**
     * Initial and retry loads reset to page 1 and show the loading indicator, which the listener's
     * success or failure callback stops.
     */
    private void loadData() {
        pageNum = 1;
        startLoading();
        msgViewModel.getListData(pageNum, pageSize, msgType);
    }

    @Override
    public void retryBtnClickListener() {
        super.retryBtnClickListener();
        loadData();
    }

    private void checkMsgType(MessageNotificationDetailsListBean detailsListBean) {
        if (!Objects.equals(msgType, "2") && !Objects.equals(msgType, "1")) {
            Objects.equals(msgType, "3");
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. If the request fails, the failure callback
        // steps it back so the next load-more asks for the same page again.
        pageNum++;
        msgViewModel.getListData(pageNum, pageSize, msgType);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull refresh asks for page 1 only and does not call startLoading, because the refresh
        // header already shows progress.
        pageNum = 1;
        msgViewModel.getListData(pageNum, pageSize, msgType);

    }

    /**
     * Starts click analytics by classify. Activity ("2") and appointment ("1") messages fetch
     * their details asynchronously and report in the view-model callbacks. Comment messages ("3")
     * report at once from fields in the JSON remark.
     */
    private void trackMsgClick(MessageNotificationDetailsListBean listBean) {
        String classify = listBean.getClassify();
        if (Objects.equals(classify, "2")) {//活动消息
            eventViewModel.getEventDetail(listBean.getContentId());
        }

        if (Objects.equals(classify, "1")) {//直播预约消息
            msgViewModel.getAppointmentData(listBean.getContentId());
        }

        if (Objects.equals(classify, "3")) {//评论

            // A null or malformed remark throws inside the try. The exception is printed and the
            // comment click is not reported, while the caller's jump still goes ahead.
            try {
                JSONObject remarkObj = JsonParseUtil.parseJsonObject(listBean.getRemark());
                String comment = remarkObj.getString("comment");
                String creatorName = remarkObj.getString("creatorName");
                String contentTitle = remarkObj.getString("videoName");
                String creatorId = remarkObj.getString("creatorId");

                BuryingUtils.interactiveNoticeClick(contentTitle, listBean.getContentId(), "3", listBean.getTime(), creatorName, creatorId, comment);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is passed to the monitoring agent first, and normal dispatch then decides
        // the return value.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the end marker comes after it, so the measured
        // create time includes the base activity's setup.
        NBSTraceEngine.startTracing(this.getClass().getName() );
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart(){
        // Begin and end markers bracket the super call so the monitor times this lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart(){
        // The monitor is told the activity started before the super call, and the start end marker
        // follows it.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop(){
        // Matches the activityStarted call in onStart so the monitor can track whether the
        // activity is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
