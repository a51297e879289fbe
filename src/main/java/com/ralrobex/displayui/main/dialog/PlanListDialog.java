/*
 * Shows a full-screen bottom sheet listing live broadcasts that are waiting to start, loaded page
 * by page from a remote list request, and lets the user enter an anchor room. onCreate inflates
 * the layout, makes the sheet transparent, wires the RecyclerView and the SmartRefreshLayout, and
 * then requests page 1. Each load-more gesture increments the shared pageNum field and requests
 * the next page. Each response passes through handleSplitListData, which uses that same field to
 * decide whether to replace or append adapter data and whether more pages remain. Tapping an item
 * or the confirm button builds a ToBeBroadcastLiveListBean, jumps to the anchor room and dismisses
 * the sheet.
 */
package com.ralrobex.displayui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CommonRefreshHeader;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.adapter.PlanListAdapter;
import com.ralrobex.entity.custom.room.LiveListIndexBean;
import com.ralrobex.entity.custom.room.ToBeBroadcastLiveListBean;
import com.ralrobex.entity.response.BaseSplitIndexBean;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.calnolor.wheat.ability.tools.CastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own item-click and refresh/load-more listener; initRecyclerView registers this
 * instance with both the adapter and the refresh layout.
 */
@NBSInstrumented
public class PlanListDialog extends BottomSheetDialog implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    public interface OnButtonClickListener {
        void onOpenLive(View v);

        void onUploadVideo();
    }

    private OnButtonClickListener listener;

    private RecyclerView recyclerView;

    private PlanListAdapter adapter;

    protected SmartRefreshLayout mSwipeRefreshLayout;

    private Context context;

    /**
     * 1-based page number most recently requested; load-more, onRefresh, the error rollback and
     * handleSplitListData all read or write it, so they must stay consistent.
     */
    protected int pageNum = 1;
    protected int pageSize = 12;
    /**
     * Request-progress dialog built from the constructor's context; the shown flows only ever hide
     * it, through stopLoading.
     */
    private Dialog loadingDialog;

    public PlanListDialog(@NonNull Context context) {
        super(context, R.style.BottomSheetDialog);
        this.context = context;
    }

    public PlanListDialog(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_planlist);
        createLoadingDialog();
        setupBottomSheet();
        recyclerView = findViewById(R.id.recycle_view);
        TextView tvDetermine = findViewById(R.id.tv_determine);
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefresh_Layout);
        // Pull-to-refresh is switched off, so further pages come only from the footer's load-more
        // callback.
        mSwipeRefreshLayout.setEnableRefresh(false);
        initRecyclerView();
        // Runs after initRecyclerView so that the adapter exists when the asynchronous result is
        // handled.
        queryLiveList(pageNum, pageSize);
        findViewById(R.id.tv_determine).setOnClickListener(v -> onDetermineClick(v));
        findViewById(R.id.iv_cancel).setOnClickListener(v -> onCancelClick(v));

    }

    private void onDetermineClick(View v) {
        // The confirm button opens an anchor room with a fresh bean of type 1, while item taps
        // pass the tapped bean with type 2.
        ToBeBroadcastLiveListBean toBeBroadcastLiveListBean = new ToBeBroadcastLiveListBean();
        toBeBroadcastLiveListBean.setType(1);
        stopLoading();
        ProcessUtils.jumpAnchorRoom(toBeBroadcastLiveListBean);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onCancelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupBottomSheet() {
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; _onError steps it back if this page fails, so the next
        // load-more asks for the same page again.
        pageNum++;
        queryLiveList(pageNum, pageSize);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        queryLiveList(pageNum, pageSize);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ToBeBroadcastLiveListBean dataBean = CastUtils.cast(adapter.getItem(position), ToBeBroadcastLiveListBean.class);
        BuryingUtils.live_preview_click(dataBean);//直播点击埋点
        stopLoading();
        // Items whose tplId is "2" or "3" only show a toast and keep the sheet open; any other
        // template is marked type 2, opened, and the sheet is dismissed.
        if (!"2".equals(dataBean.getTplId()) && !"3".equals(dataBean.getTplId())) {
            dataBean.setType(2);
            ProcessUtils.jumpAnchorRoom(dataBean);
            dismiss();

        } else {
            ToastUtils.showShort("此直播不是手机直播或者电商直播，请去相对应直播端直播！");
        }
    }

    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new PlanListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        CommonRefreshHeader header = new CommonRefreshHeader(context);
        mSwipeRefreshLayout.setRefreshHeader(header);
        mSwipeRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Lets the list scroll to reveal newly appended rows once a load-more finishes.
        mSwipeRefreshLayout.setEnableScrollContentWhenLoaded(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the list cannot scroll further up, it is at its top, and the sheet becomes
                // cancelable by the back key and by outside taps; at any other scroll position
                // both are disabled.
                if (!recyclerView.canScrollVertically(-1)) {
                    PlanListDialog.this.setCancelable(true); // 设置是否可取消
                    PlanListDialog.this.setCanceledOnTouchOutside(true); // 设置点击外部是否可取消
                    Log.i("TAG", "onScrolled: 滑到底部");
                } else if (!recyclerView.canScrollVertically(1)) {
                    PlanListDialog.this.setCancelable(false); // 设置是否可取消
                    PlanListDialog.this.setCanceledOnTouchOutside(false); // 设置点击外部是否可取消
                    Log.i("TAG", "onScrolled: 滑到顶部");
                } else {
                    Log.i("TAG", "onScrolled: 不知");
                    PlanListDialog.this.setCancelable(false); // 设置是否可取消
                    PlanListDialog.this.setCanceledOnTouchOutside(false); // 设置点击外部是否可取消
                }
            }
        });
    }

    /**
     * Hides the loading dialog and ends both the header and footer animations; it is called on
     * success and on error, so neither indicator is left spinning.
     */
    private void finishRefreshAndLoad() {
        stopLoading();
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
    }

    /**
     * 获取直播列表数据
     */
    public void queryLiveList(final int pageNum, final int pageSize) {
        // Requests one page filtered to audit status "pass", online status "1", status "wait" and
        // templates "1,4".
        RequestApi mSwipeRefreshServiceApi = RetrofitClient.getInstance().create(RequestApi.class);
        Map<String, Object> params = new HashMap<>();
        params.put("title", "");//标题
        params.put("pageNum", pageNum);//页码
        params.put("pageSize", pageSize); //每页条数
        params.put("auditStatus", "pass"); //状态
        params.put("onlineStatus", "1"); //状态
        params.put("status", "wait"); //状态
        params.put("tplId", "1,4");
        RetrofitClient.execute(mSwipeRefreshServiceApi.queryLiveList(params), new BaseObserver() {
            @Override
            public void onSuccess(Object response) {
                handleListResult((LiveListIndexBean) response);
            }

            /**
             * 处理列表数据
             * @param resultBean
             */
            protected void handleListResult(LiveListIndexBean resultBean) {
                // Stops the indicators before touching the data, so a null result that
                // handleSplitListData ignores still ends the spinners.
                finishRefreshAndLoad();
                handleSplitListData(adapter, resultBean, pageSize);

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }

            @Override
            public void _onError(String errorMsg) {
                // The parameter shadows the field. The page counter is rolled back only for pages
                // after the first, and only if no newer request has moved it since. Example: if
                // page 3 fails while the field is still 3, the field is set to 2.
                if (pageNum > 1 && PlanListDialog.this.pageNum == pageNum) {
                    PlanListDialog.this.pageNum = pageNum - 1;
                }
                finishRefreshAndLoad();
            }
        });
    }

    /**
     * 刷新list加载更多公用方法
     */
    protected void handleSplitListData(BaseQuickAdapter mQuickAdapter, BaseSplitIndexBean resultBean, final int pageSize) {
        if (null == resultBean) {
            return;
        }
        // Ceiling division of the total count by the page size. For example, a total of 25 with a
        // page size of 12 gives 25 / 12 + 1 = 3 pages, and a total of 24 gives exactly 2.
        int pageTotal = resultBean.getTotalCount() % pageSize != 0 ? resultBean.getTotalCount() / pageSize + 1
                : resultBean.getTotalCount() / pageSize;
        // Compares against the field pageNum, which holds the page just requested, rather than
        // against any page value carried in the response.
        if (pageNum == pageTotal) {
            mQuickAdapter.loadMoreEnd();
        }
        boolean isRefresh = pageNum == 1; // 当前是刷新、加载更多
        mQuickAdapter.getItemCount();
        // A non-empty first page replaces the adapter data and any later page is appended. A page
        // shorter than pageSize ends load-more; a full page leaves it open for another request.
        if (!StrUtils.isEmpty(resultBean.getList())) {// 每页第一次请求有数据
            int currentPageTotal = resultBean.getList().size();
            if (isRefresh) {
                mQuickAdapter.setNewData(resultBean.getList());
            } else {
                mQuickAdapter.addData(resultBean.getList());
            }

            if (currentPageTotal < pageSize) {
                mQuickAdapter.loadMoreEnd(isRefresh);
            } else {
                mQuickAdapter.loadMoreComplete();
            }

        } else {// 当前为空
            // An empty first page clears the list; an empty later page just ends load-more.
            if (isRefresh) {
                mQuickAdapter.setNewData(null);
            } else {
                mQuickAdapter.loadMoreEnd(false);
            }
        }
    }


    /* *
     * 生成提示对话框
     */
    private void createLoadingDialog() {
        if (null != context) {
            loadingDialog = DialogUtils.creatRequestDialog(context);
        }
    }

    /* *
     * 显示对话框
     */
    protected void startLoading() {
        // Rebuilt on demand when it could not be created during onCreate.
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /* *
     * 关闭对话框
     */
    protected void stopLoading() {
        // Only dismisses when the dialog is currently showing, so repeated calls from clicks and
        // responses are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
