/*
 * Screen showing a paged, pull-to-refresh list of comments, where each row can be replied to or
 * deleted. Refresh and load-more set pageNum and ask the view model for that page. Replies come
 * back through the IMyCommentListen registered in initViewModel, which merges them into rows and
 * pushes rows to the adapter. pageNum is shared state: it is raised before a load-more request and
 * lowered again when that page fails or returns nothing. Deletes are queued in deletingRows and
 * matched to replies in arrival order. The lifecycle overrides wrap the base calls with tracing
 * hooks.
 */
package com.ralrobex.personalcentre.comment.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CommentInputView;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.comment.vm.IMyCommentListen;
import com.ralrobex.personalcentre.comment.vm.MyCommentItemListen;
import com.ralrobex.personalcentre.comment.vm.MyCommentViewModel;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
@Route(path = RouterConstants.PATH_USER_PERSON_CENTER_COMMENT)
public class MyCommentActivity extends BaseActivity implements OnRefreshLoadMoreListener {

	private static String logTag = "MyCommentActivity";
	public NBSTraceUnit _nbs_trace;
	private RelativeLayout container;
	private RecyclerView recyclerView;
	private MyCommentViewModel viewModel;
	private MyCommentAdapter adapter;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Item clicks index into this list with adapter positions. It must stay in the same order as
	 * the adapter's own copy.
	 */
	private List<MyCommentBean.RowsBean> rows = new ArrayList<>();
	private View emptyView;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int pageNum = 1;
	/**
	 * Holds rows whose delete is in flight, oldest first. Every delete reply, success or failure,
	 * takes the head, so matching relies on replies arriving in the order the deletes were sent.
	 */
	private final LinkedList<MyCommentBean.RowsBean> deletingRows = new LinkedList<>();
	/**
	 * Overwritten each time a reply dialog is built, so a reply success dismisses the most recent
	 * one.
	 */
	private CommentInputView inputView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_comment;
	}

	@Override
	protected String getTag() {
		return logTag;
	}

	@Override
	protected void initView() {
		container = findViewById(R.id.rl_container);
		refreshLayout = findViewById(R.id.sf_my_comment);
		// The activity itself handles both the pull-down refresh and the load-more at the bottom.
		refreshLayout.setOnRefreshLoadMoreListener(this);
		refreshLayout.setRefreshHeader(new ClassicsHeader(this));
		refreshLayout.setRefreshFooter(new ClassicsFooter(this));
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableAutoLoadMore(true);

		recyclerView = findViewById(R.id.rv_my_comment);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		adapter = new MyCommentAdapter();
		recyclerView.setAdapter(adapter);
		// Must run before any view holder is created, because each holder keeps the listener it
		// was given in onCreateViewHolder.
		adapter.setListen(mlisten);
	}

	@Override
	protected void initData() {
		// Added once and hidden. Only showComments makes it visible, when page 1 has no rows.
		emptyView = addEmptyView(0,
				0, -1);
		container.addView(emptyView);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	protected void initViewModel() {
		viewModel = getViewModel(MyCommentViewModel.class);
		viewModel.observeCommentListener(this, new IMyCommentListen() {
			@Override
			public void onGetReplySuccess(Object o) {
				// The list is not reloaded here, so the new reply only appears after a refresh.
				ToastUtils.showShort("评论提交成功");
				inputView.dismiss();
			}

			@Override
			public void onGetReplyFail(int code, String msg) {
				// Code 10001 opens the one-key login screen, and a non-empty message is still
				// shown as a toast.
				if (code == 10001) {
					// 需要重新登录
					ProcessUtils.toOneKeyLoginActivity();
				}
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showShort(msg);
				}
			}

			@Override
			public void onGetCommentListSuccess(MyCommentBean bean) {
				// Stops both the header and the footer, since either gesture may have started this
				// request.
				finishRefreshing();
				showComments(bean);
			}

			@Override
			public void onGetCommentListFail(int code, String msg) {
				finishRefreshing();
				// Undoes the increment made in onLoadMore. For example, if page 3 fails, pageNum
				// goes back to 2. A failed page 1 leaves it at 1.
				if (pageNum > 1) {
					pageNum -= 1;
				}
				if (code == 10001) {
					// 需要重新登录
					ProcessUtils.toOneKeyLoginActivity();
				}
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showShort(msg);
				}
			}

			@Override
			public void onDeteleCommentSuccess(Object bean) {
				ToastUtils.showShort("删除成功");
				// Each reply takes the oldest pending delete and drops that row wherever it is now.
				// rows and the adapter keep separate lists, so both must drop the same index.
				int position = rows.indexOf(deletingRows.poll());
				if (position >= 0) {
					rows.remove(position);
					adapter.deleteItem(position);
				}
			}

			@Override
			public void onDeteleCommentFail(int code, String msg) {
				// Dropping the head keeps later replies lined up with later deletes, even though
				// nothing is removed.
				deletingRows.poll();
				if (code == 10001) {
					// 需要重新登录
					ProcessUtils.toOneKeyLoginActivity();
				}
				if (!TextUtils.isEmpty(msg)) {
					ToastUtils.showShort(msg);
				}
			}
		});
	}

	@Override
	protected void afterCreate() {
		super.afterCreate();
		// First load of page 1. It needs viewModel, which initViewModel sets.
		viewModel.getCommentData(pageNum);
	}

	private void showComments(MyCommentBean bean) {
		// A null or empty later page does not touch the rows already shown. On page 2 or later, pageNum
		// steps back so the next load-more asks for the same page again. For example, if page 3
		// comes back empty, pageNum becomes 2 and the next onLoadMore requests 3. On page 1 the
		// shown rows are cleared and the empty view is shown instead.
		if (bean == null || bean.getRows() == null || bean.getRows().size() == 0) {
			if (pageNum > 1) {
				pageNum -= 1;
			} else {
				rows.clear();
				adapter.setData(rows);
				emptyView.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			emptyView.setVisibility(View.GONE);
			// Page 1 replaces the rows. Later pages append, and the whole list is sent to the
			// adapter again through setData.
			if (pageNum == 1) {
				rows.clear();
			}
		}
		rows.addAll(bean.getRows());
		adapter.setData(rows);
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		// Pre-increment, so pageNum already names the new page before its reply arrives.
		viewModel.getCommentData(++pageNum);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Old rows stay visible until the page 1 reply clears them in showComments.
		pageNum = 1;
		viewModel.getCommentData(pageNum);
	}

	private void finishRefreshing() {
		refreshLayout.finishLoadMore();
		refreshLayout.finishRefresh();
	}

	/**
	 * listener
	 */
	public MyCommentItemListen mlisten = new MyCommentItemListen() {
		@Override
		public void onFunctionReplay(int i) {
			// The row is captured at tap time, so the reply goes to that row even if the list
			// changes before sending.
			final MyCommentBean.RowsBean replied = rows.get(i);
			CommentInputView.performComment(new CommentInputView.CommentProcessor(getSupportFragmentManager()) {
				@Override
				protected CommentInputView onCreateDialog() {
					inputView = CommentInputView.newInstance(null, false);
					inputView.setShowImageUploadIcon(false);
					inputView.setCommentListener(new CommentInputView.CommentListener() {
						@Override
						public void onCommentSuccess(String content) {
							viewModel.submitCommet(replied, content);
						}
					});
					return inputView;
				}
			});
		}

		@Override
		public void onFuctionDelete(int i) {
			// Queued before the request so that the reply finds it at the head of deletingRows.
			MyCommentBean.RowsBean bean = rows.get(i);
			deletingRows.add(bean);
			viewModel.deleteComment(bean.getId() + "");
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touch events go to the tracing hook first, then dispatch normally.
		NBSGestureInstrument.dispatchTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Tracing starts before the base onCreate runs and is marked finished after it.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(bundle);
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
