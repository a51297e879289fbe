package com.ralrobex.personalcentre.messagenotification.view;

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

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.listener.RetryBtnClickListener;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.NetRetryView;
import com.ralrobex.entity.response.MessageNotificationListIndexBean;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.messagenotification.adapter.MessageNotificationListAdapter;
import com.ralrobex.personalcentre.messagenotification.vm.MessageListDataListener;
import com.ralrobex.personalcentre.messagenotification.vm.MessageNotificationViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * Shows the paged message-notification list with pull-to-refresh. After creation it checks the
 * network: when offline it reveals a retry view whose button repeats the check, and when online it
 * starts a loading indicator and requests page 1 through the view model. The listener registered
 * in initViewModel puts results into the adapter, replacing the rows for page 1 and appending them
 * otherwise. Both outcomes end any refresh or load-more and stop the indicator. pageNum is shared
 * state: refresh and loadData reset it to 1, while load-more increments it before requesting.
 * Lifecycle overrides wrap the superclass calls with tracing hooks.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_MY_MESSAGENOTIFIVATION)
public class MessageNotificationActivity extends BaseActivity implements OnRefreshLoadMoreListener{
    public NBSTraceUnit _nbs_trace;
    private CustomTitleBar titleBar;
    private NetRetryView retryView;
    MessageNotificationViewModel viewModel;
    protected SmartRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected int pageNum = 1;
    protected int pageSize = 12;
    private MessageNotificationListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagenotification;
    }

    @Override
    protected String getTag() {
        return getClass().getName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initView() {
        retryView = ViewUtils.findViewById(this, R.id.net_retry_view);
        initRecyclerView();
        titleBar = ViewUtils.findViewById(this, R.id.title_bar);

        // This must follow the retryView lookup, because setRetryListener skips a null retryView.
        setupRetry();
    }

    private void setupRetry() {
        setRetryListener();
    }

    public void initRecyclerView() {//初始化列表
        // The refresh layout and list ids come from the common module's R, not this module's.
        mSwipeRefreshLayout = ViewUtils.findViewById(this, com.ralrobex.common.R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);//刷新和加载接口
        CommonRefreshHeader commonRefreshHeader = new CommonRefreshHeader(this);
        mSwipeRefreshLayout.setRefreshHeader(commonRefreshHeader);
        // Load-more starts disabled, but the footer is still installed below.
        mSwipeRefreshLayout.setEnableLoadMore(false);//关闭加载
        mSwipeRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRecyclerView = ViewUtils.findViewById(this, com.ralrobex.common.R.id.mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes do not change its own size.
        mRecyclerView.setHasFixedSize(true);

        adapter = new MessageNotificationListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(MessageNotificationViewModel.class);
        viewModel.observeDetailListener(this, new MessageListDataListener() {
            @Override
            public void getMessageListSuccess(MessageNotificationListIndexBean indexBean) {
                // The empty view is set before the data, so an empty page 1 shows the no-message
                // view. Its ll_noData background is recoloured after each set.
                adapter.setEmptyView(addEmptyView(R.string.no_msg_toast, R.mipmap.no_msg_bg_icon, -1));
                LinearLayout ll_noData = adapter.getEmptyView().findViewById(R.id.ll_noData);
                ll_noData.setBackgroundColor(ContextCompat.getColor(MessageNotificationActivity.this, R.color.color_F4F6F8));
                // pageNum decides whether rows are replaced or appended. With pageSize 12, a
                // refresh sets pageNum to 1 and replaces the rows, while onLoadMore raises it to 2
                // and appends the next 12 after the first 12.
                if(pageNum == 1){
                    adapter.setNewData(indexBean.getList());
                }else {
                    adapter.addData(indexBean.getList());
                }
                adapter.notifyDataSetChanged();
                finishLoading();

            }

            @Override
            public void getMessageListFailed(String msg) {
                // A failure keeps the existing rows. The no-message view appears only when the
                // adapter holds no data.
                adapter.setEmptyView(addEmptyView(R.string.no_msg_toast, R.mipmap.no_msg_bg_icon, -1));
                finishLoading();
            }
        });
    }

    /**
     * Ends whichever gesture is active, checking refresh first and load-more only when not
     * refreshing. stopLoading then clears the indicator started in loadData.
     */
    private void finishLoading() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.finishRefresh();
        } else if (mSwipeRefreshLayout.isLoading()) {
            mSwipeRefreshLayout.finishLoadMore();
        }
        stopLoading();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The first load runs after the superclass finishes its post-create work.
        loadData();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

        // The pre-increment updates pageNum before the request, so the success callback sees the
        // new page number and appends.
        viewModel.getListData(++pageNum, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // pageNum is reset before the request so that the success callback replaces the existing
        // rows.
        pageNum = 1;
        viewModel.getListData(1, pageSize);
    }


    private void loadData() {
        // When offline, no request is made and no loading indicator starts; the retry view is only
        // made visible if it is currently GONE.
        if (!NetworkUtils.isNetAvailable(this)) {
            if (retryView != null && retryView.getVisibility() == View.GONE) {
                retryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (retryView != null) {
                retryView.setVisibility(View.GONE);
            }
            startLoading();
            // pageNum is reset here too, so a retry or first load replaces any rows already in the
            // list.
            pageNum = 1;
            viewModel.getListData(1, pageSize);
        }
    }


    private void setRetryListener() {
        if (retryView != null) {
            retryView.setRetryListener(new RetryBtnClickListener() {
                @Override
                public void onRetryBtnClick() {
                    loadData();
                }
            });
        }
    }

    // 重写dispatchTouchEvent 方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is recorded before normal dispatch, and the return value is left to the
        // superclass.
        NBSGestureInstrument.dispatchTouchEvent(ev);//手势埋点
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the superclass's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is notified before the superclass runs, both when starting and when
        // stopping.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
