/*
 * Shows a bottom-sheet board of comments for one content id, loaded page by page and merged into a
 * single adapter-backed list. builder() inflates the views and wires the list, sheet and input
 * listeners. initCompComment() creates the view model and registers the callback that receives
 * every network result, so it must run before setInitData(). Each page goes from setCommentData()
 * through an optional like-status lookup into setAllList() and appendComments(). That chain keeps
 * displayComments (the rows shown, index for index with the adapter) and rootComments (the raw
 * top-level beans) in step. Dismissing the sheet calls reset(), so the next setInitData() starts
 * again from page 1.
 */
package com.ralrobex.baseinteract.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.adapter.CommentListAdapter;
import com.ralrobex.baseinteract.listen.ICommentDataListener;
import com.ralrobex.baseinteract.viewmodel.CompCommentViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CompCommentSheetDialog {
    private static final String TAG = "CompCommentSheetDialog";
    /**
     * 上下文
     */
    private final Context context;
    /**
     * 弹窗view
     */
    private View rootView;
    /**
     * 列表view
     */
    private RecyclerView commentList;

    /**
     * 加载view
     */
    private PageLoadingView loadingView;

    /**
     * 底部弹窗容器
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * 底部弹窗行为
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /** 输入弹窗 */
    private InputCommentTextDialog inputDialog;

    /**
     * 根布局
     */
    private LinearLayout rootLayout;
    /**
     * pageSize
     */
    private int pageSize = 10;
    /**
     * pageNum
     */
    private int pageNum = 1;
    /**
     * 上滑距离
     */
    private float slideOffset = 0f;
    /**
     * 群评列表请求参数 群评ID
     */
    private String contentId;
    /**
     * 一级评论列表
     */
    private List<CommentListBean.ListBean> rootComments = new ArrayList<>();
    /**
     * 显示评论列表
     */
    private List<CovertCommentBean> displayComments = new ArrayList<>();
    /**
     * 认证用户列表
     */
    private List<MasterInfoBean> masterInfos = new ArrayList<>();
    /**
     * viewModel
     */
    private CompCommentViewModel viewModel;
    /**
     * 适配器
     */
    private CommentListAdapter adapter;
    /**
     * 点击回复评论的位置 当为-1时就回复第一级评论
     */
    private int replyPosition;
    /**
     * 最近 可视化item的位置
     */
    private int lastVisiblePosition;
    /**
     * 等待点赞状态的评论列表
     */
    private List<CovertCommentBean> pendingComments;
    /**
     * 等待点赞状态的评论位置
     */
    private int pendingPosition;
    /**
     * Optional observer of sheet state and slide offset; every call site checks it for null first.
     */
    private IBehaviorChanged behaviorChangedListener;

    /**
     * 构造器
     *
     * @param context
     */
    public CompCommentSheetDialog(Context context) {
        // Only stores the context; no views or dialog exist until builder() is called, and show(),
        // isShowing() and setDialogHeight() dereference fields that builder() creates.
        this.context = context;
    }

    /**
     * bottomSheetDialog builder
     */
    public CompCommentSheetDialog builder() {
        // builder() runs only once per instance: later calls return early, so listeners are never
        // attached twice.
        if (bottomSheetDialog != null) {
            return this;
        }
        // The root is inflated without a parent; the sheet's container becomes its parent later,
        // in setContentView below.
        rootView = View.inflate(context, R.layout.dialog_bottom_sheet_comment, null);
        commentList = rootView.findViewById(R.id.rv_comment_list);
        loadingView = rootView.findViewById(R.id.loading_view);
        initViews();
        //总条数
        TextView tvTotalCount = rootView.findViewById(R.id.tv_total_count);
        tvTotalCount.setText("留言板");
        RelativeLayout etComment = rootView.findViewById(R.id.rl_comment_edit);
        etComment.setOnClickListener(view -> onEditClick(view));
        rootLayout = rootView.findViewById(R.id.ll_root);
        // The adapter is created after the views are found, and its listener is attached further
        // down, before any data can arrive.
        adapter = new CommentListAdapter(context, true);
        // Turning off change animations stops rows from flashing when notifyItemChanged is used
        // for likes, auth icons and expand text.
        RecyclerView.ItemAnimator itemAnimator = commentList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Fixed size is safe here because list contents change through adapter notifications, not
        // through changes to the RecyclerView's own bounds.
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentList.setAdapter(adapter);
        //滑动监听器
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见 item 的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This local shadows the field of the same name; the remembered position is
                // reached through CompCommentSheetDialog.this.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // The load-more check fires when the last visible row moves from before itemCount -
                // 4 to that row or past it. For example, with 10 rows it fires once index 6 or later
                // comes into view. The position is remembered on every change, so staying near the
                // end does not request the same page twice.
                if (CompCommentSheetDialog.this.lastVisiblePosition != lastVisiblePosition) {
                    //触发检查
                    if (lastVisiblePosition >= (itemCount - 4)
                            && CompCommentSheetDialog.this.lastVisiblePosition < (itemCount - 4)) {
                        loadMoreCommentList();
                    }
                    // The field is updated only when the position changes, so it always holds the
                    // previous distinct last-visible index that the threshold test compares
                    // against.
                    CompCommentSheetDialog.this.lastVisiblePosition = lastVisiblePosition;
                }
            }
        });
        // Each callback gets an adapter position, which matches an index in displayComments
        // because both lists change together.
        adapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void loadSecondLevelComment(int position) {
            }

            @Override
            public void closeListComment(int position) {
                // Collapsing a reply thread is handed to closeSecondComment with the tapped row's
                // position.
                closeSecondComment(position);
            }

            @Override
            public void clickHead(int position) {

            }

            @Override
            public void replyComment(int position) {
                // With no stored user token, replying opens the login screen instead of the input
                // dialog.
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                showInputDialog(position);
            }

            /**
             * 点赞操作
             * @param position
             */
            @Override
            public void commentLike(int position) {
                if (StringUtils.isBlank(SpUtils.getUserToken())) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // The like is dropped if initCompComment has not yet created the view model.
                if (viewModel == null) {
                    return;
                }
                if (position >= displayComments.size()) {
                    return;
                }
                CovertCommentBean commentBean = displayComments.get(position);
                if (commentBean == null) {
                    return;
                }
                int likeStatus = commentBean.getLikeStatus();
                // The like toggles: status 1 (liked) sends opType 0, and any other status sends 1.
                // For example, a row with status 1 and 5 likes sends 0 and shows 4 likes.
                int opType = likeStatus == 1 ? 0 : 1;
                viewModel.compCommentLike(String.valueOf(commentBean.getId()), contentId, opType);
                // The row is updated at once, before the server answers; nothing here rolls it
                // back if the request fails.
                setCommentLikeStatus(position, opType);
            }

            @Override
            public void clickExpandOrShrink(int position, int expandableStatus) {
                if (position >= displayComments.size()) {
                    return;
                }
                CovertCommentBean commentBean = displayComments.get(position);
                if (commentBean == null) {
                    return;
                }
                // Only the stored expand state changes; no redraw is requested, so the adapter is
                // expected to have updated the row itself.
                commentBean.setExpandableStatus(expandableStatus);
            }
        });
        View viewClose = rootView.findViewById(R.id.view_close);
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing runs the dismiss listener below, which clears all loaded data.
                bottomSheetDialog.dismiss();
            }
        });

        // The dialog is created after the views are wired, because rootView must have a parent
        // before the behavior can be looked up.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.CompCommentSheetDialogStyle);
        bottomSheetDialog.setContentView(rootView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // BottomSheetBehavior is attached to the sheet container that setContentView placed around
        // rootView. Calling this before setContentView would find no parent.
        bottomSheetBehavior = BottomSheetBehavior.from((View) rootView.getParent());

        //设置监听器
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // reset() empties both lists and the adapter and restores paging, so the next open
                // never shows comments for the previous content id.
                reset();
                if (behaviorChangedListener != null) {
                    behaviorChangedListener.changedState(-1f, BottomSheetBehavior.STATE_COLLAPSED);
                }
                // The same event key is posted true on show and false on dismiss, so observers can
                // track whether the sheet is open.
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(false);
            }
        });

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg) {
                if (behaviorChangedListener != null) {
                    behaviorChangedListener.changedState(0f, BottomSheetBehavior.STATE_EXPANDED);
                }
                // Posted on every show, matched by the false posted on dismiss.
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(true);
            }
        });
        // The initial state is set to expanded before the first show, so the sheet opens fully
        // rather than at peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet fully down counts as a dismiss, which runs the same reset
                    // as a tap outside or on the close view.
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The latest offset is kept and forwarded raw. The listener receives the same
                // value BottomSheetBehavior reports during the drag.
                CompCommentSheetDialog.this.slideOffset = slideOffset;
                if (behaviorChangedListener != null) {
                    behaviorChangedListener.changedOffset(slideOffset);
                }
            }
        });
        return this;
    }

    /**
     * 编辑点击
     *
     * @param view
     */
    private void onEditClick(View view) {
        // Tapping the edit bar writes a top-level comment: -1 is the reply position that
        // submitComment treats as "no parent".
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        showInputDialog(-1);
    }

    /**
     * 重置
     */
    private void reset() {
        // Both backing lists are cleared together with the adapter, so displayComments indices and
        // adapter positions stay equal.
        displayComments.clear();
        masterInfos.clear();
        rootComments.clear();
        contentId = null;
        slideOffset = 0f;
        // replyPosition goes back to 0, not -1. Every entry point sets it again before use, so the
        // default is never read as a target.
        replyPosition = 0;
        pageNum = 1;
        lastVisiblePosition = 0;
        pendingComments = null;
        // Adapter data is cleared last, after the list state it mirrors.
        adapter.clearData();
    }

    /**
     * 展示文案输入框
     *
     * @param position
     */
    private void showInputDialog(int position) {
        // The position is stored in a field, not captured, because the send listener below is
        // created only once and must read the newest target at send time.
        this.replyPosition = position;
        // One input dialog is reused for the sheet's lifetime; its listener is attached only on
        // first creation.
        if (inputDialog == null) {
            inputDialog = new InputCommentTextDialog(context);
            inputDialog.setOnTextSendListener(new InputCommentTextDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }
                    // Non-empty text is also broadcast on the bus before submission, whatever the
                    // submit outcome.
                    LiveDataBus.getInstance().with("shortvideo_comment", String.class).postValue(msg);
                    // The field is read here, so a reply target chosen after the dialog was built
                    // is still honoured.
                    submitComment(msg, replyPosition);
                }

                @Override
                public void dismiss() {
                }
            });
        }
        inputDialog.show();
    }

    /**
     * show comment dialog
     */
    public void show() {
        // Guarding on isShowing keeps a repeated call from re-running show on an open dialog.
        if (!this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.show();
        }
    }

    /**
     * 是否展示dialog
     *
     * @return
     */
    public boolean isShowing() {
        return this.bottomSheetDialog.isShowing();
    }

    /**
     * 设置弹窗高度
     *
     * @param height
     */
    public void setDialogHeight(int height) {
        //设置弹窗高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // The cast requires rootLayout's parent in the inflated layout to be a FrameLayout;
        // another parent type would throw ClassCastException.
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);
        //设置默认展开高度
        if (bottomSheetBehavior != null) {
            // Setting the peek height to the full sheet height makes the collapsed and expanded
            // states the same size.
            bottomSheetBehavior.setPeekHeight(height);
        }
    }

    /**
     * 请求评论列表 init data
     */
    public void setInitData(String id) {
        // Loading is shown before validating the id, so an empty id leaves the spinner visible
        // with no request sent.
        showLoading();
        if (rootComments == null) {
            return;
        }
        // A fresh load always restarts at page 1, so the success path replaces rather than
        // appends.
        pageNum = 1;
        contentId = id;
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        // Requires initCompComment to have run; the result returns through
        // onGetCompCommentListSuccess or onGetCompCommentListFail.
        viewModel.getCompCommentList(contentId, pageNum, pageSize);
    }

    /**
     * 设置评论列表数据
     *
     * @param listBean
     */
    public void setCommentData(CommentListBean listBean) {
        // An empty or missing page takes this branch whether it is the first page or a later one.
        if (listBean == null || listBean.getList() == null || listBean.getList().size() <= 0) {
            if (pageNum == 1) {
                hideLoading();
                addEmptyView();
            } else {
                // On a later page, no data undoes the increment made by loadMoreCommentList, so
                // the next scroll trigger requests the same page again.
                pageNum -= 1;
            }
        } else {
            // Page 1 replaces everything, so all three lists are cleared before new rows are
            // built.
            if (pageNum == 1) {
                displayComments.clear();
                masterInfos.clear();
                rootComments.clear();
            }
            List<CommentListBean.ListBean> list = listBean.getList();
            setTotalCount();
            List<CovertCommentBean> dataList = new ArrayList<>();
            int position = 0;
            for (int i = 0; i < list.size(); i++) {
                CommentListBean.ListBean item = list.get(i);
                CovertCommentBean covert = convertToCovertBean(list.get(i));
                dataList.add(covert);
            }
            if (pageNum == 1) {
                // On page 1 rootComments becomes the response's own list object, and later pages
                // are appended into that same object.
                rootComments = list;
            } else {
                rootComments.addAll(list);
                // For later pages the position is the current last adapter index; it only travels
                // through the status lookup and back to appendComments.
                position = adapter.getItemCount() - 1;
            }

            // Like status is looked up only for a signed-in user. The page is kept in
            // pendingComments so a failed lookup can still show it.
            if (!StringUtils.isBlank(SpUtils.getUserToken())) {
                pendingComments = dataList;
                pendingPosition = position;
                viewModel.getCommentStatusList(dataList, position, 1);
            } else {
                // Without a user, the rows are shown at once with their default like status.
                setAllList(null, dataList, position, 1);
            }
        }
    }

    /**
     * 添加空评论
     */
    private void addEmptyView() {
        // The placeholder is a bean with comment level 4, which the adapter treats as its
        // empty-or-error row.
        CovertCommentBean dummy = new CovertCommentBean();
        dummy.setCommentLevel(4);
        adapter.addEmptyOrErrorData(dummy);
    }

    /**
     * 无数据显示空评论view
     */
    public void setNoEmptyView() {
        // Only the first page shows the empty view; a failed later page leaves the rows already
        // loaded in place.
        if (pageNum == 1) {
            addEmptyView();
            hideLoading();
        }
    }

    /**
     * 获取二级评论列表失败
     */
    public void onGetSecondCommentListFail() {
        // Failure to load replies shows a network toast and stops the spinner without touching the
        // list.
        ToastUtils.showShort("网络出小差了，请检查下网络");
        hideLoading();
    }

    /**
     * 显示空评论view
     *
     * @param listBean
     */
    public void setErrorView(int listBean) {
        hideLoading();
        // The int argument picks the outcome: 1 on the first page shows the empty placeholder, and
        // any other case only shows a network toast.
        if (listBean == 1 && pageNum == 1) {
            addEmptyView();
        } else {
            ToastUtils.showShort("网络出小差了，请检查下网络");
        }
    }

    /**
     * 根据用户id单独 查询用户认证返回用户信息
     *
     * @param masterInfoBean
     */
    public void setSingleMastersAuthentication(MasterInfoBean masterInfoBean, int position) {
        if (masterInfoBean == null) {
            return;
        }
        // The info is cached even when the position is out of range, so submitCommentSuccess can
        // still find this creator's icon later.
        masterInfos.add(masterInfoBean);
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean covertCommentBean = displayComments.get(position);
        if (covertCommentBean == null) {
            return;
        }
        covertCommentBean.setAuthIcon(masterInfoBean.getAuthIcon());
        // Only the single row is redrawn, not the whole list.
        adapter.notifyItemChanged(position);
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // Checking visibility first makes repeated calls harmless: the loading animation is not
        // restarted while already showing.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * hide loading
     */
    private void hideLoading() {
        // Hiding is idempotent for the same reason, and several result paths call it.
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * 提交评论
     *
     * @param msg
     * @param position
     */
    public void submitComment(String msg, int position) {
        // The check is on the user id, unlike the token checks used before opening the dialog.
        if (TextUtils.isEmpty(SpUtils.getUserId())) {
            ToastUtils.showShort("请先登录");
            return;
        }
        // A request is sent only for position -1 (a top-level comment); other positions send
        // nothing and only reset replyPosition.
        if (position == -1) {
            viewModel.submitCompComment(msg, contentId);
        }
        //重置
        replyPosition = 0;
    }

    /**
     * 加载更多
     */
    public void loadMoreCommentList() {
        // The page number is advanced before the request. The empty-result and failure paths
        // decrement it back, so a failed page is retried.
        int pn = pageNum + 1;
        pageNum = pn;
        viewModel.getCompCommentList(contentId, pn, pageSize);
    }

    /**
     * 加载二级评论列表
     */
    public void loadSecondCommentList(int position) {
        // Out-of-range positions are ignored; otherwise the tapped row's root comment is found by
        // its rootCommentId among level-1 beans.
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean bean = displayComments.get(position);
        // The loop below keeps the last matching root, not the first, if duplicates exist.
        int commentId = bean.getId();
        int parentCommentId = bean.getRootCommentId();
        //查找当前层级父级评论
        CommentListBean.ListBean parentRootBean = null;
        for (CommentListBean.ListBean b : rootComments) {
            if (b.getId() == parentCommentId && b.getCommentLevel() == 1) {
                parentRootBean = b;
            }
        }
        StringBuilder ids = new StringBuilder();
        if (parentRootBean != null && parentRootBean.getChildComments() != null) {
            Logger.t(TAG).d("getChildComments= " + GsonUtils.objectToJson(parentRootBean.getChildComments()));
            int childSize = parentRootBean.getChildComments().size();
            List<CommentListBean.ListBean> childComments = parentRootBean.getChildComments();
            for (int i = 0; i < childSize; i++) {
                if (i == childSize - 1) {
                    ids.append(childComments.get(i).getId());
                } else {
                    ids.append(childComments.get(i).getId()).append(",");
                }
            }
        }
    }

    /**
     * 关闭二级评论
     *
     * @param position
     */
    public void closeSecondComment(int position) {

        // Collapses replies shown below a root row at position by removing them from
        // displayComments and the adapter.
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean bean = displayComments.get(position);
        if (bean == null) {
            return;
        }
        int commentId = bean.getId();

        //先直接移除展开数据
        int startPosition = 0;//父布局开始位置
        int childSize = 0; //子布局的个数
        // startPosition is the first display index with the tapped row's id; it stays 0 if the
        // loop finds none.
        for (int i = 0; i < displayComments.size(); i++) {
            if (displayComments.get(i).getId() == commentId) {
                startPosition = i;
                break;
            }
        }
        //查找当前层级父级评论
        CommentListBean.ListBean parentRootBean = null;
        // The child count comes from the matching entry in rootComments, which holds the replies
        // that came with the first page.
        for (int j = 0; j < rootComments.size(); j++) {
            if (rootComments.get(j).getId() == commentId) {
                parentRootBean = rootComments.get(j);
                break;
            }
        }
        if (parentRootBean != null && parentRootBean.getChildComments() != null) {
            childSize = parentRootBean.getChildComments().size();
        }

        // Removal starts after the root row and its preloaded children. For example, root id 7 at
        // index 2 with 2 children gives a start of 5; for position 9, indices 5 to 8 (four rows)
        // are removed.
        startPosition = startPosition + childSize + 1;
        List<CovertCommentBean> removeList = new ArrayList<>();
        // The collected range ends just before position, so the tapped row itself is kept and gets
        // new expand text.
        for (int i = startPosition; i < position; i++) {
            removeList.add(displayComments.get(i));
        }
        updateExpandText(bean, position);

        // removeAll removes every element equal to one collected, and the adapter receives the
        // same list and start index so both stay aligned.
        displayComments.removeAll(removeList);
        adapter.rangeRemoveData(startPosition, removeList);
    }

    /**
     * Update the expand text
     *
     * @param bean
     * @param position
     */
    private void updateExpandText(CovertCommentBean bean, int position) {
        // Resetting the row's reply page to 1 makes the next expand start again from the first
        // page of replies.
        bean.setPageNum(1);
        bean.setShowExpandChild(true);
        // The row's content is replaced by an expand label built around the child count, formatted
        // by NumberStrUtils.
        bean.setCommentContent("展开" + NumberStrUtils.Companion.getINSTANCE().handlerNumber(String.valueOf(bean.getChildCommentNum())) + "条回复");
        bean.setShowCloseChild(false);
        adapter.notifyItemChanged(position);
    }

    /**
     * 设置二级评论
     */
    public void setSecondData(int position, CommentListBean data) {
        // Bumps the page counter stored on the row at position before the new replies are
        // processed.
        incrementPageNum(position);
        List<CommentListBean.ListBean> list = data.getList();
        int hasNext = data.getHasNext();
        boolean isHasNext = hasNext == 1;
        List<CommentListBean.ListBean> levelTwoComments = new ArrayList<>();

        // Only level-2 items from the response are kept; other levels are ignored.
        for (CommentListBean.ListBean bean : list) {
            if (bean.getCommentLevel() == 2) {
                levelTwoComments.add(bean);
            }
        }

        // parentId stays 0 when no level-2 item came back, and then the search below matches only
        // a level-3 row with id 0.
        int parentId = 0;
        if (!levelTwoComments.isEmpty()) {
            parentId = levelTwoComments.get(0).getRootCommentId();
            Logger.t(TAG).d("parentId=" + parentId);
        }

        // The first level-3 row whose id equals the replies' root id gets its expand flag from
        // hasNext (1 means more pages) and its close flag set.
        for (int i = 0; i < displayComments.size(); i++) {
            CovertCommentBean bean = displayComments.get(i);
            if (bean.getCommentLevel() == 3 && bean.getId() == parentId) {
                bean.setShowExpandChild(isHasNext);
                bean.setShowCloseChild(true);
                Logger.t(TAG).d("targetPos=" + i);
                break;
            }
        }

        List<CovertCommentBean> dataList = new ArrayList<>();
        for (int i = 0; i < levelTwoComments.size(); i++) {
            CommentListBean.ListBean listBean = levelTwoComments.get(i);
            CovertCommentBean covertCommentBean = convertToCovertBean(listBean);
            covertCommentBean.setParentId(listBean.getParentId());
            covertCommentBean.setToUserName(listBean.getToUserName());
            dataList.add(covertCommentBean);
        }

    }

    /**
     * 修改page页数
     */
    private void incrementPageNum(int position) {

        // Each row keeps its own reply page number, separate from the top-level pageNum field.
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean bean = displayComments.get(position);
        if (bean == null) {
            return;
        }
        int curPageNum = bean.getPageNum();
        curPageNum += 1;
        bean.setPageNum(curPageNum);
    }

    /**
     * 设置认证列表
     *
     * @param list
     */
    public void setMastersAuthenticationList(List<MasterInfoBean> list, List<CovertCommentBean> filterWxList,
                                             int position, int uploadCode) {
        // Rows are given each matching creator's auth icon by comparing fromCreatorId with
        // creatorId before being appended.
        hideLoading();
        if (!StrUtils.isEmpty(list)) {
            masterInfos.addAll(list);
            // Every row is checked against every info, so the cost is rows times infos; a later
            // match overwrites an earlier icon.
            for (CovertCommentBean bean : filterWxList) {
                for (MasterInfoBean masterInfoBean : list) {
                    String afterId2Masters = masterInfoBean.getCreatorId();
                    if (StrUtils.getStringValue(bean.getFromCreatorId()).equals(afterId2Masters)) {
                        bean.setAuthIcon(masterInfoBean.getAuthIcon());
                    }
                }
            }
        }

        appendComments(filterWxList, position, uploadCode);
    }

    /**
     * 设置点赞列表
     *
     * @param list
     */
    public void setAllList(List<CommentStatusBean> list, List<CovertCommentBean> filterWxList,
                           int position, int uploadCode) {
        hideLoading();
        // A null or empty status list skips matching and appends the rows unchanged.
        boolean flag = StrUtils.isEmpty(list);
        //userId找不到对应的评论状态则不设置
        if (flag) {
            appendComments(filterWxList, position, uploadCode);
            return;
        }
        for (CovertCommentBean bean : filterWxList) {
            if (flag) {
                continue;
            }
            // Status matches by comment id; a row with no matching status keeps its default like
            // status.
            for (CommentStatusBean commentStatusBean : list) {
                if (commentStatusBean.getCommentId() == bean.getId()) {
                    bean.setLikeStatus(commentStatusBean.getStatus());
                }
            }
        }
        appendComments(filterWxList, position, uploadCode);
    }

    /**
     * 数据整合
     *
     * @param filterWxList
     * @param position
     * @param uploadCode
     */
    private void appendComments(List<CovertCommentBean> filterWxList, int position, int uploadCode) {
        // Only uploadCode 1 changes the list; any other code leaves both the adapter and
        // displayComments untouched.
        if (uploadCode == 1) {
            if (pageNum == 1) {
                adapter.setData(filterWxList);
            } else {
                // The insert index is taken before displayComments grows, so it equals the
                // adapter's current row count when the two are in step.
                adapter.addData(filterWxList, displayComments.size());
            }
            // displayComments is updated after the adapter in both branches so indices keep
            // matching adapter positions.
            displayComments.addAll(filterWxList);
        }
    }

    /**
     * 更新展开或者关闭
     *
     * @param position
     */
    private void updateMoreRepliesText(int position) {
        // Out-of-range or null rows are ignored; only level-3 rows get new text.
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean commentBean = displayComments.get(position);
        if (commentBean == null) {
            return;
        }
        if (commentBean.getCommentLevel() == 3) {
            commentBean.setCommentContent("展开更多回复");
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 设置评论点赞状态
     *
     * @param position
     * @param opType
     */
    public void setCommentLikeStatus(int position, int opType) {
        // Out-of-range positions are ignored; opType 1 adds a like and any other value removes
        // one.
        if (position >= displayComments.size()) {
            return;
        }
        CovertCommentBean bean = displayComments.get(position);
        bean.setLikeStatus(opType);
        int like = bean.getLikeNum();
        if (opType == 1) { //1点赞 0未点
            like = like + 1;
        } else {
            // The count never goes below 0: unliking a row with 0 likes keeps 0.
            if (like > 0) {
                like = like - 1;
            }
        }
        bean.setLikeNum(like);
        adapter.notifyItemChanged(position);
    }

    /**
     * 遍历所有评论
     */
    private void traverseComments() {
        if (StrUtils.isEmpty(displayComments)) {
            return;
        }
        for (CovertCommentBean bean : displayComments) {

        }
    }

    /**
     * 处理日期时间
     *
     * @param dateTime
     * @return
     */
    public String dealCommentDate(String dateTime) {
        // Empty or null input returns an empty string without calling the formatter.
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        return TimeUtil.converTimeForm(dateTime);
    }

    /**
     * 评论成功
     */
    public void submitCommentSuccess(CommentListBean.ListBean covertCommentBean, int position) {
        // Turns a new comment from the server into a row, fills in the current user's name and
        // avatar, and inserts it.
        if (covertCommentBean == null) {
            return;
        }
        CovertCommentBean covertCommentBeanTemp = convertToCovertBean(covertCommentBean);
        //构建评论数据
        covertCommentBeanTemp.setFromUserName(SpUtils.getUserName());
        covertCommentBeanTemp.setFromUserHeader(SpUtils.getHeadPhotoUrl());
        //身份
        if (covertCommentBeanTemp.getCreatorFlag() == 1) {
            // For creator rows, the icon comes from masterInfos, the infos cached by earlier auth
            // lookups; if none match, no icon is set.
            String afterId2Masters = covertCommentBeanTemp.getFromCreatorId();
            if (!StrUtils.isEmpty(masterInfos)) {
                for (MasterInfoBean masterInfoBean : masterInfos) {
                    if (afterId2Masters.equals(masterInfoBean.getCreatorId())) {
                        covertCommentBeanTemp.setAuthIcon(masterInfoBean.getAuthIcon());
                    }
                }
            }
        }
        // Position -1 means a top-level comment: it is inserted as the first row of both lists.
        if (position == -1) {
            displayComments.add(0, covertCommentBeanTemp);
            adapter.addPositionData(0, covertCommentBeanTemp);
            // Scrolls to the top so the newly posted comment is visible.
            commentList.smoothScrollToPosition(0);
        } else {
            // Replies need parentId copied by hand because convertToCovertBean does not copy it.
            covertCommentBeanTemp.setParentId(covertCommentBean.getParentId());
            if (position >= displayComments.size()) {
                return;
            }
            CovertCommentBean bean = displayComments.get(position);
            if (bean.getCommentLevel() == 2) {
                covertCommentBeanTemp.setToUserName(bean.getFromUserName());
            }
            // The reply goes directly below the row it answers, in both lists at the same index.
            displayComments.add(position + 1, covertCommentBeanTemp);
            adapter.addPositionData(position + 1, covertCommentBeanTemp);
            // After the insert, position == size - 2 means the answered row was the last one, so
            // the list scrolls to the new final row.
            if (position == displayComments.size() - 2 && adapter.getItemCount() > 0) { //判断最后一行 定位
                commentList.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
            // The raw bean is also added to its root's child list, which closeSecondComment uses
            // to count preloaded children.
            addChildToRoot(covertCommentBean);
        }
        setTotalCount();
    }

    /**
     * 对应父布局刷新数据
     */
    private void addChildToRoot(CommentListBean.ListBean covertCommentBean) {
        // Matches only level-1 roots; a reply whose root is not loaded is not recorded anywhere.
        int rootId = covertCommentBean.getRootCommentId();
        for (CommentListBean.ListBean bean : rootComments) {
            if (bean.getId() == rootId && bean.getCommentLevel() == 1) {
                List<CommentListBean.ListBean> childCommentList = bean.getChildComments();
                // The root's child list must be non-null here, since add is called on it directly.
                childCommentList.add(covertCommentBean);
                bean.setChildComments(childCommentList);
            }
        }
    }

    /**
     * 转换实体类
     * @param listBean
     * @return
     */
    private CovertCommentBean convertToCovertBean(CommentListBean.ListBean listBean) {
        // Copies the shared display fields; likeStatus, parentId, toUserName and authIcon are not
        // copied and are set by callers where needed.
        CovertCommentBean covertCommentBean = new CovertCommentBean();
        covertCommentBean.setCommentLevel(listBean.getCommentLevel());
        covertCommentBean.setCommentContent(listBean.getCommentContent());
        covertCommentBean.setId(listBean.getId());
        covertCommentBean.setRootCommentId(listBean.getRootCommentId());
        covertCommentBean.setFromUserHeader(listBean.getFromUserHeader());
        covertCommentBean.setFromUserName(listBean.getFromUserName());
        // The raw creation time is formatted once here, so the adapter shows the ready string.
        covertCommentBean.setAdapterCommentDate(dealCommentDate(listBean.getCreateTime()));
        covertCommentBean.setContentAuthor(listBean.getContentAuthor());
        covertCommentBean.setAuthorLike(listBean.getAuthorLike());
        covertCommentBean.setFromUserId(listBean.getFromUserId());
        covertCommentBean.setFromCreatorId(listBean.getFromCreatorId());
        covertCommentBean.setCreatorFlag(listBean.getCreatorFlag());
        covertCommentBean.setRegion(listBean.getRegion());
        covertCommentBean.setLikeNum(listBean.getLikeNum());
        covertCommentBean.setCheckStatus(listBean.getCheckStatus());
        covertCommentBean.setReplayNum(listBean.getReplayNum());
        return covertCommentBean;
    }

    private void initViews() {
    }

    public void setTotalCount() {
    }

    public View getRootView() {
        // Null until builder() has been called.
        return rootView;
    }

    public IBehaviorChanged getBehaviorChanged() {
        return behaviorChangedListener;
    }

    public void setBehaviorChanged(IBehaviorChanged behavior) {
        // Can be set before or after builder(); listeners read the field when they fire.
        this.behaviorChangedListener = behavior;
    }

    /**
     * 设置状态改变监听器
     */
    public interface IBehaviorChanged {
        /**
         * Called with 0f and STATE_EXPANDED when the sheet shows, and with -1f and STATE_COLLAPSED
         * when it is dismissed.
         */
        void changedState(float slideOffset, int newState);

        /**
         * Receives the raw offset from every onSlide during a drag.
         */
        void changedOffset(float slideOffset);
    }

    /**
     * 初始化群评论viewmodel
     * 设置观察者
     */
    public void initCompComment(LifecycleOwner lifecycleOwner) {
        // The view model is created once and kept, so later calls reuse it.
        if (viewModel == null) {
            viewModel = new CompCommentViewModel();
        }
        // Every list, submit and status result comes back through this listener, which routes it
        // into the methods above.
        viewModel.observeCompCommentListener(lifecycleOwner, new ICommentDataListener() {
            @Override
            public void onGetCompCommentListFail(int code, String msg) {
                // A failed page load shows the empty view only on page 1; later pages keep their
                // rows.
                setNoEmptyView();
                // Undoes the increment from loadMoreCommentList so the same page is requested
                // again next time.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
            }

            @Override
            public void onGetCompCommentListSuccess(CommentListBean commentListBean) {
                // Responses with a null list go to setCommentData's empty branch as a null bean.
                if (commentListBean == null || commentListBean.getList() == null) {
                    setCommentData(null);
                    return;
                }
                setCommentData(commentListBean);
            }

            @Override
            public void onSubmitCompCommentSuccess(CommentListBean.ListBean commentEntityBean, String msg) {
                // A blank server message falls back to a default toast; otherwise the server's
                // text is shown.
                if (StringUtils.isBlank(msg)) {
                    ToastUtils.showShort("评论已发送，请稍候");
                } else {
                    ToastUtils.showShort(msg);
                }
                // Submits only happen for top-level comments, so the new comment is always
                // inserted at the top with -1.
                submitCommentSuccess(commentEntityBean, -1);
            }

            @Override
            public void onSubmitCompCommentFail(int ret, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onGetCompAllDataSuccess(List<CommentStatusBean> lists, List<CovertCommentBean> filterWxList, int position, int uploadCode) {
                // A successful status lookup clears the pending page so the failure path cannot
                // append it a second time.
                pendingComments = null;
                setAllList(lists, filterWxList, position, uploadCode);
            }

            @Override
            public void onGetCompCommentStatusFailure(String msg, int position) {
                // If the pending page is still held, it is shown without like states at its saved
                // position rather than being lost.
                if (pendingComments != null) {
                    List<CovertCommentBean> comments = pendingComments;
                    pendingComments = null;
                    // pendingComments is cleared before use so a second failure callback cannot
                    // add the same rows twice.
                    setAllList(null, comments, pendingPosition, 1);
                    return;
                }
                // With no pending page, the failure goes to setErrorView with the callback's
                // position value as its int argument.
                setErrorView(position);
            }
        });
    }
}
