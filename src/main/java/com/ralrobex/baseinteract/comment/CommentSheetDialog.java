/*
 * Runs a bottom-sheet comment panel for one piece of content. builder() inflates the sheet once
 * and wires the list, scroll and dialog callbacks, and setInitData then asks the view model for
 * page 1. Requests go out through CommentViewModel, and the public set methods take the replies:
 * setCommentData or setSecondData turn raw comments into rows, a creator-info lookup follows, then
 * setMastersAuthenticationList or setAllList pass the rows to updateCommentList, which writes the
 * adapter. Three lists are shared: commentList holds raw top-level comments with their attached
 * children, covertCommentList mirrors the adapter rows one for one, and masterInfoList caches
 * creator info. setViewModel and builder() must run before the other methods, and dismissing the
 * sheet clears the lists and paging.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.adapter.CommentListAdapter;
import com.ralrobex.baseinteract.viewmodel.CommentViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Many methods use viewModel, the views and bottomSheetDialog without null checks. Callers must
 * therefore call setViewModel and builder() before show, setInitData or any data callback.
 */
@NBSInstrumented
public class CommentSheetDialog {


    private final static String TAG = "CommentSheetDialog";
    private final Context context;
    /**
     * Stays null until builder() runs, and builder() uses that null as its only-once guard.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Taken from the sheet container in builder(). setDialogHeight checks it for null before
     * setting the peek height.
     */
    private BottomSheetBehavior<View> bottomSheetBehavior;

    private RecyclerView recyclerView;
    private LinearLayout rootLayout;
    private TextView totalCountView;
    private PageLoadingView loadingView;
    private View rootView;

    private CommentListAdapter adapter;
    private CommentViewModel viewModel;

    /**
     * Last visible adapter position at which a page load was triggered. The scroll listener
     * compares it with the preload threshold so each threshold fires only once.
     */
    private int lastLoadPosition;
    private int pageSize = 10;
    /**
     * Page of top-level comments last requested. loadMoreCommentList raises it before the request,
     * setCommentData lowers it again on an empty page, and updateCommentList reads it to choose
     * between replacing and appending rows.
     */
    private int pageNum = 1;
    /**
     * Server total shown in the title. Each successful own submission adds one to it.
     */
    private long totalCommentNum;

    /**
     * These three keys identify the content. Every list, reply and like request reuses them, and
     * resetData sets them back to null.
     */
    private String contentSource;
    private String contentId;
    private String creatorId;
    /**
     * Raw top-level comments with their attached child lists. Second-level lookups and the
     * collapse logic search it by id.
     */
    private List<CommentListBean.ListBean> commentList = new ArrayList<>();
    /**
     * Flattened rows in adapter order: level 1 and 2 comments, a synthetic level-3 expand/collapse
     * row and a level-4 empty row. Every position from the adapter indexes this list.
     */
    private List<CovertCommentBean> covertCommentList = new ArrayList<>();
    /**
     * Cache of creator info from every lookup. submitCommentSuccess reads it to set the badge on a
     * new comment without a new request.
     */
    private List<MasterInfoBean> masterInfoList = new ArrayList<>();


    private IBehaviorChanged behaviorChanged;
    /**
     * Updated on each slide of the sheet and reset to 0 by resetData.
     */
    private float offset = 0f;
    private InputCommentTextDialog inputCommentDialog;
    /**
     * Row being replied to, or -1 for a new top-level comment. It is a field because the input
     * dialog's send listener is created once and reads it on each send.
     */
    private int replyPosition;


    /**
     * Only stores the context. No view exists until builder() runs.
     */
    public CommentSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Lets the host follow the sheet. On show it receives offset 0 with STATE_EXPANDED, on dismiss
     * offset -1 with STATE_COLLAPSED, and every slide offset in between.
     */
    public interface IBehaviorChanged {
        void changedState(float offset, int newState);

        void changedOffset(float offset);
    }


    public void setViewModel(CommentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Builds the sheet, list and callbacks once and returns this for chaining. A second call
     * returns at once, so listeners are never added twice.
     */
    public CommentSheetDialog builder() {

        if (bottomSheetDialog != null) {
            return this;
        }


        View view = View.inflate(context, R.layout.dialog_bottom_sheet_comment, null);
        rootView = view;


        recyclerView = view.findViewById(R.id.rv_comment_list);
        loadingView = view.findViewById(R.id.loading_view);
        RelativeLayout rlCommentEdit = view.findViewById(R.id.rl_comment_edit);
        rlCommentEdit.setOnClickListener(v -> onCommentEditClick(v));
        totalCountView = view.findViewById(R.id.tv_total_count);
        rootLayout = view.findViewById(R.id.ll_root);

        setupViews();


        adapter = new CommentListAdapter(context);
        // Turning off change animations stops rows from flashing when notifyItemChanged rebinds
        // them, for example after a like toggle.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set a few lines above.
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                // 预加载：距离末尾4条时加载下一页，同一位置只触发一次
                if (lastLoadPosition != lastVisibleItemPosition){
                    // Example with a page size of 10: itemCount 10 gives a threshold of 6.
                    // Reaching position 6 with lastLoadPosition 0 loads page 2 and stores 6.
                    // Scrolling on to 7 or 8 fails the second test, because 6 is not below 6.
                    // After the next page brings itemCount to 20, the threshold becomes 16 and a
                    // new load becomes possible.
                    int PRELOAD_SIZE = 4;
                    // The load fires once when the last visible row enters the final four, even
                    // after a fling skips rows. lastLoadPosition stops a repeat until a new page
                    // moves that boundary.
                    if (lastVisibleItemPosition >= itemCount - PRELOAD_SIZE
                            && lastLoadPosition < itemCount - PRELOAD_SIZE) {
                        loadMoreCommentList();
                        lastLoadPosition = lastVisibleItemPosition;
                    }
                }
            }
        });


        // Each callback gets an adapter position. The code treats it as an index into
        // covertCommentList and checks its bounds there before reading.
        adapter.setCommentAdapterListener(new CommentListAdapter.CommentAdapterListener() {
            @Override
            public void replyComment(int position) {

                // Replying needs a stored user token. Without one the user is sent to the login
                // screen and no input dialog opens.
                if (TextUtils.isEmpty(SpUtils.getUserToken())) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }

                showInputDialog(position);
            }

            @Override
            public void loadSecondLevelComment(int position) {

                loadSecondCommentList(position);
            }

            @Override
            public void closeListComment(int position) {

                closeSecondComment(position);
            }

            @Override
            public void commentLike(int position) {
                // Liking also needs a token. A null view model or a stale position ends the action
                // without a request.
                if (StringUtils.isBlank(SpUtils.getUserToken())) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (viewModel == null) {
                    return;
                }

                if (position >= covertCommentList.size()) return;
                CovertCommentBean covertCommentBean = covertCommentList.get(position);
                if (covertCommentBean == null) {
                    return;
                }

                // Toggles the like: a current status of 1 sends type 0 to remove it, and any other
                // status sends type 1 to add it.
                int likeStatus = covertCommentBean.getLikeStatus();
                int type = 0;
                if (likeStatus == 1) {
                    type = 0;
                } else {
                    type = 1;
                }
                viewModel.commentLike(position, "" + covertCommentBean.getId(), contentId, contentSource, type);
                // Updates the row at once, without waiting for the server's answer to the request
                // just sent.
                setCommentLikeStatus(position, type);

            }

            @Override
            public void clickHead(int position) {

                if (viewModel == null) {
                    return;
                }
                if (position >= covertCommentList.size()) return;
                CovertCommentBean covertCommentBean = covertCommentList.get(position);
                if (covertCommentBean == null) {
                    return;
                }
                // Only rows with a non-zero creator flag open the creator page. Taps on other
                // avatars are ignored.
                if (covertCommentBean.getCreatorFlag() == 0) {
                    return;
                }

                ProcessUtils.jumpToMasterCenterActivity(covertCommentBean.getFromUserId(),
                        covertCommentBean.getFromUserType(), covertCommentBean.getFromCreatorId());

            }

            @Override
            public void clickExpandOrShrink(int position, int status) {

                if (position >= covertCommentList.size()) return;
                CovertCommentBean covertCommentBean = covertCommentList.get(position);
                if (covertCommentBean == null) {
                    return;
                }

                // Stores the expand or shrink status on the row's bean. No rebind is requested
                // here.
                covertCommentBean.setExpandableStatus(status);
            }


        });


        view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                bottomSheetDialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The dialog is created after the list is wired so that setContentView receives a complete
        // view.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.CommentSheetDialogStyle);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // setContentView puts the view inside the dialog's sheet container, which carries the
        // BottomSheetBehavior. That is why the parent is passed, and why this line must come after
        // setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // Clearing on dismiss lets the same instance be reused: the next setInitData
                // starts again at page 1 with empty lists.
                resetData();
                if (behaviorChanged != null) {
                    behaviorChanged.changedState(-1, BottomSheetBehavior.STATE_COLLAPSED);
                }
                // Posts false on the "album_dialog_show_event" bus when the sheet closes, matching
                // the true posted on show.
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(false);
            }
        });

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (behaviorChanged != null) {
                    behaviorChanged.changedState(0, BottomSheetBehavior.STATE_EXPANDED);
                }
                LiveDataBus.getInstance().with("album_dialog_show_event").postValue(true);
            }
        });

        // Requests the expanded state before any show, so the sheet opens fully and not at its
        // peek height.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

                // A swipe that hides the sheet goes through dismiss(), so the dismiss listener's
                // reset and notifications still run.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss();
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                offset = slideOffset;
                if (behaviorChanged != null) {
                    behaviorChanged.changedOffset(slideOffset);
                }
            }
        });

        return this;
    }

    /**
     * Handles a tap on the comment input bar. It sends the user to login when no token is stored,
     * otherwise it opens the input dialog with -1, meaning a new top-level comment.
     */
    private void onCommentEditClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (TextUtils.isEmpty(SpUtils.getUserToken())) {
            ProcessUtils.toOneKeyLoginActivity();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        showInputDialog(-1);
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * Resets the content keys, paging, reply target and preload marker, and empties the three
     * lists and the adapter. The page size and the view model are kept.
     */
    private void resetData() {

        covertCommentList.clear();
        masterInfoList.clear();
        commentList.clear();
        contentId = null;
        offset = 0;
        contentSource = null;
        replyPosition = 0;
        pageNum = 1;
        creatorId = null;
        // Returning to 0 lets the preload check fire again on a fresh list.
        lastLoadPosition = 0;

        adapter.clearData();

    }

    /**
     * Records the reply target before showing the dialog, because the shared send listener reads
     * replyPosition at send time.
     */
    private void showInputDialog(int position) {
        replyPosition = position;
        // The input dialog and its listener are created on the first call and reused afterwards.
        if (inputCommentDialog == null) {
            inputCommentDialog = new InputCommentTextDialog(context);
            inputCommentDialog.setOnTextSendListener(new InputCommentTextDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {

                    // Empty text is dropped, so nothing is broadcast and nothing is submitted.
                    if (TextUtils.isEmpty(msg)) {
                        return;
                    }

                    // Broadcasts the raw text on the "shortvideo_comment" bus before submitting
                    // it.
                    LiveDataBus.getInstance().with("shortvideo_comment", String.class).postValue(msg);

                    submitComment(msg, replyPosition);

                }

                @Override
                public void dismiss() {
                }


            });
        }

        inputCommentDialog.show();
    }

    /**
     * Shows the sheet only if it is not already on screen, so repeated calls do not show it again.
     */
    public void show() {

        if (!bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    public boolean isShowing() {

        return bottomSheetDialog.isShowing();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Sets the content height and uses the same value as the peek height. The cast requires
     * rootLayout's parent in the layout to be a FrameLayout, and builder() must already have run.
     */
    public void setDialogHeight(int height) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(height);
        }
    }

    /**
     * Starts loading the first page for a video item. Loading is shown first, and no request is
     * made when the item, its content id or its source is missing.
     */
    public void setInitData(VideoItemBean videoItemBean) {

        showLoading();

        if (videoItemBean == null) {
            return;
        }

        // Page 1 makes setCommentData replace the existing rows instead of appending to them.
        pageNum = 1;
        contentId = "" + videoItemBean.getContentId();
        creatorId = videoItemBean.getCreatorId();
        contentSource = videoItemBean.getContentSource();

        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(contentSource)) {
            return;
        }

        viewModel.getCommentList(contentId, contentSource, pageNum, pageSize, creatorId);

    }


    /**
     * Turns one page of top-level comments into adapter rows. For each comment it adds the
     * comment, then its preview children, then a level-3 expand row if it has any replies.
     * Example: a comment with 2 preview children and a child count of 5 gives 4 rows: comment,
     * child, child, and an expand row reading "展开5条回复" (number formatted by NumberStrUtils).
     */
    public void setCommentData(CommentListBean commentListBean) {

        // A null response, a null list and an empty list are all treated as "no data".
        if (commentListBean == null || commentListBean.getList() == null || commentListBean.getList().size() <= 0) {

            if (pageNum == 1) { //第一页没数据，添加emptyView
                hideLoading();
                addEmptyView();
            } else { //没有更多数据，页码回退
                // loadMoreCommentList has already incremented pageNum, so stepping back makes a
                // later scroll trigger request the same page again.
                pageNum--;
            }
            return;
        }


        // On a first page the old lists are cleared before any new rows are built.
        if (pageNum == 1) {
            covertCommentList.clear();
            masterInfoList.clear();
            commentList.clear();
        }


        List<CommentListBean.ListBean> newList = commentListBean.getList();


        // Every non-empty page refreshes the title count from the server total.
        totalCommentNum = commentListBean.getTotalCommentNum();
        setTotalCount();

        List<CovertCommentBean> covertPreList = new ArrayList<>();

        for (int i = 0; i < newList.size(); i++) {
            CommentListBean.ListBean listBean = newList.get(i);

            CovertCommentBean covertCommentBean = convertToCovertBean(newList.get(i));
            covertPreList.add(covertCommentBean);


            // Preview children get the parent's id as parentId and their reply-to name. The parent
            // is also marked as having children.
            if (listBean.getChildComments() != null && listBean.getChildComments().size() > 0) {
                covertCommentBean.setHasChildComment(true);
                for (int j = 0; j < listBean.getChildComments().size(); j++) {

                    CommentListBean.ListBean childCommentListBean = listBean.getChildComments().get(j);
                    CovertCommentBean childCovertCommentBean = convertToCovertBean(childCommentListBean);

                    childCovertCommentBean.setParentId(childCommentListBean.getParentId());
                    childCovertCommentBean.setToUserName(childCommentListBean.getToUserName());
                    covertPreList.add(childCovertCommentBean);
                }
            }

            // The synthetic expand row takes the top-level comment's own id and root id.
            // loadSecondCommentList, closeSecondComment and setSecondData locate the thread by
            // those ids.
            if (listBean.getChildCommentNum() >= 1) {
                CovertCommentBean covertChildCommentBean = new CovertCommentBean();
                covertChildCommentBean.setCommentLevel(3);
                covertChildCommentBean.setShowCloseChild(false);
                covertChildCommentBean.setChildCommentNum(listBean.getChildCommentNum());
                covertChildCommentBean.setShowExpandChild(true);
                covertChildCommentBean.setCommentContent("展开"
                        + NumberStrUtils.Companion.getINSTANCE()
                        .handlerNumber(String.valueOf(listBean.getChildCommentNum()))
                        + "条回复");

                covertChildCommentBean.setRootCommentId(listBean.getRootCommentId());
                covertChildCommentBean.setId(listBean.getId());

                covertPreList.add(covertChildCommentBean);
            }
        }


        int insertPosition = 0;
        if (pageNum == 1) {
            // On page 1 the response list itself becomes commentList, and later pages are added to
            // it.
            commentList = newList;
        } else {
            commentList.addAll(newList);
            insertPosition = adapter.getItemCount() - 1;
        }

        // Type 1 marks these rows as top-level rows to append. covertCommentList only receives
        // them once the creator lookup returns to updateCommentList.
        requestMastersAuthentication(covertPreList, insertPosition, 1);

    }


    /**
     * Adds a single level-4 row, which the adapter receives through addEmptyOrErrorData.
     */
    private void addEmptyView() {
        CovertCommentBean covertChildCommentBean = new CovertCommentBean();
        covertChildCommentBean.setCommentLevel(4);
        adapter.addEmptyOrErrorData(covertChildCommentBean);
    }

    /**
     * Adds the empty row and hides loading only while on the first page. On later pages it does
     * nothing.
     */
    public void setNoEmptyView() {
        if (pageNum == 1) {
            addEmptyView();
            hideLoading();
        }
    }

    /**
     * Called when loading a reply page fails: shows a network toast and stops the loading view.
     */
    public void onGetSecondCommentListFail() {
        ToastUtils.showShort("网络出小差了，请检查下网络");
        hideLoading();
    }

    /**
     * On page 1 with state 1 the empty row replaces the list. Any other case keeps the rows and
     * shows a network toast.
     */
    public void setErrorView(int state) {

        hideLoading();
        if (state == 1 && pageNum == 1) {
            addEmptyView();
        } else {

            ToastUtils.showShort("网络出小差了，请检查下网络");
        }
    }


    /**
     * Applies a single creator lookup to one row, such as a comment the user just posted.
     */
    public void setSingleMastersAuthentication(MasterInfoBean masterInfoBean, int position) {

        if (masterInfoBean == null) {
            return;
        }

        // The info is cached before the position is checked, so it is kept even when the row index
        // is out of range.
        masterInfoList.add(masterInfoBean);

        if (position >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(position);
        if (covertCommentBean == null) {
            return;
        }

        covertCommentBean.setAuthIcon(masterInfoBean.getAuthIcon());

        adapter.notifyItemChanged(position);
    }

    /**
     * Both loading helpers check the current visibility first, so repeated calls do not restart or
     * stop the animation twice.
     */
    private void showLoading() {

        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * Sends a new comment or a reply. postion -1 means top level; any other value is the row being
     * replied to, and it is passed on so submitCommentSuccess can insert the result beside that
     * row.
     */
    public void submitComment(String inputMsg, int postion) {

        // The stored user id serves as the login check and is sent as the first identity argument.
        String token = SpUtils.getUserId();
        String userName = SpUtils.getUserName();
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showShort("请先登录");
            return;
        }
        // Top-level comments go out as level 1, with "-1" as both the parent id and the root id.
        if (postion == -1) {
            viewModel.submitComment(inputMsg, token, userName, contentId, contentSource, 2,
                    1, "-1", "-1", postion);
        } else {
            if (postion >= covertCommentList.size()) return;
            CovertCommentBean covertCommentBean = covertCommentList.get(postion);
            // A reply is one level below its target, capped at 2: replying to a level-1 row gives
            // 2, and replying to a level-2 row gives 3, which becomes 2.
            int level = covertCommentBean.getCommentLevel() + 1;
            if (level >= 3) level = 2;

            viewModel.submitComment(inputMsg, token, userName, contentId, contentSource, 2,
                    level, "" + covertCommentBean.getId(),
                    "" + covertCommentBean.getRootCommentId(), postion);
        }

        // The reply target is cleared after sending. showInputDialog sets it again before each new
        // input.
        replyPosition = 0;
    }

    /**
     * Raises the page before the request. setCommentData relies on pageNum being above 1 to
     * append, and lowers it again when the page comes back empty.
     */
    public void loadMoreCommentList() {

        pageNum++;
        viewModel.getCommentList(contentId, contentSource, pageNum, pageSize, creatorId);
    }

    /**
     * 获取二级评论列表
     *
     * @param position
     */
    public void loadSecondCommentList(int position) {

        // Position is the thread's level-3 expand row. Its id is the top-level comment's id, and
        // its own page number and page size drive the reply paging.
        if (position >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(position);

        int commentId = covertCommentBean.getId();
        int rootCommentId = covertCommentBean.getRootCommentId();

        CommentListBean.ListBean targetItemBean = null;

        // There is no break, so when several level-1 items match, the last one wins.
        for (CommentListBean.ListBean item : commentList) {
            if (item.getId() == rootCommentId && item.getCommentLevel() == 1) {
                targetItemBean = item;
            }
        }

        StringBuilder excludeIds = new StringBuilder();

        // Replies already shown as previews or added by the user are excluded by id. Children with
        // ids 11, 12 and 13 give the string "11,12,13".
        if (targetItemBean != null && targetItemBean.getChildComments()!=null){
            Logger.t(TAG).d("getChildComments= " + GsonUtils.objectToJson(targetItemBean.getChildComments()));
            int size = targetItemBean.getChildComments().size();

            List<CommentListBean.ListBean> childComments = targetItemBean.getChildComments();
            for (int j = 0; j < size; j++) {

                if (j == size - 1){
                    excludeIds.append(childComments.get(j).getId());
                }else {
                    excludeIds.append(childComments.get(j).getId());
                    excludeIds.append(",");
                }
            }
        }

        Logger.t(TAG).d("excludeIds= " + excludeIds);

        // The loading view shown here is hidden by the creator-lookup callbacks or by
        // onGetSecondCommentListFail.
        if (viewModel != null) {

            showLoading();
            viewModel.getSecondCommentList(position,
                    "" + commentId, "" + covertCommentBean.getPageNum(),
                    "" + covertCommentBean.getPageSize(), excludeIds.toString(), contentId, contentSource);
        }


    }


    /**
     * 收起二级评论
     *
     * @param position 取消二级评论的位置
     */
    public void closeSecondComment(int position) {

        // Collapses a thread's loaded replies. Position is the expand row, and the first row with
        // the same id is the top-level comment, because it comes before its expand row. Rows after
        // the preview children and before the expand row are removed. Example: comment at 0, two
        // previews at 1 and 2, loaded replies at 3 to 5, expand row at 6: removeStartPos is 0 + 2
        // + 1 = 3, so rows 3, 4 and 5 go.
        if (position >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(position);
        if (covertCommentBean == null) {
            return;
        }
        int commentId = covertCommentBean.getId();

        int startPos = 0;
        for (int i = 0; i < covertCommentList.size(); i++) {
            CovertCommentBean item = covertCommentList.get(i);
            if (item.getId() == commentId) {
                startPos = i;
                break;
            }
        }

        CommentListBean.ListBean targetItemBean = null;

        for (int i = 0; i < commentList.size(); i++) {
            if (commentList.get(i).getId() == commentId) {
                targetItemBean = commentList.get(i);
                break;
            }
        }

        int childNum = 0;

        if (targetItemBean != null && targetItemBean.getChildComments() != null) {
            // The preview count comes from the raw data, which appendChildComment also updates.
            // Replies the user posts there are therefore counted among the kept rows.
            childNum = targetItemBean.getChildComments().size();
        }

        List<CovertCommentBean> deleteList = new ArrayList<>();
        int removeStartPos = startPos + childNum + 1;
        for (int i = removeStartPos; i < position; i++) {
            deleteList.add(covertCommentList.get(i));
        }

        // Runs before removal so that position still indexes the expand row when it is rebound.
        collapseChildComments(covertCommentBean, position);

        covertCommentList.removeAll(deleteList);
        adapter.rangeRemoveData(removeStartPos, deleteList);
    }

    /**
     * Puts the expand row back to its first state: page 1 for the next expand, the original
     * "展开N条回复" text and no collapse control.
     */
    private void collapseChildComments(CovertCommentBean covertCommentBean, int position) {

        covertCommentBean.setPageNum(1);
        covertCommentBean.setShowExpandChild(true);
        covertCommentBean.setCommentContent("展开"
                + NumberStrUtils.Companion.getINSTANCE()
                .handlerNumber(String.valueOf(covertCommentBean.getChildCommentNum()))
                + "条回复");
        covertCommentBean.setShowCloseChild(false);


        adapter.notifyItemChanged(position);

    }

    /**
     * 获取二级评论列表之后的回调
     *
     * @param position
     * @param secondCommentListBean
     */
    public void setSecondData(int position, CommentListBean secondCommentListBean) {

        //页码加1
        increasePageNum(position);
        // Called after a reply page loads. The request position's page number was already raised
        // above, so the next expand asks for the following page.
        List<CommentListBean.ListBean> listBeans = secondCommentListBean.getList();
        int hasNext = secondCommentListBean.getHasNext();
        boolean showLoadMore = hasNext == 1;
        List<CommentListBean.ListBean> showItems = new ArrayList<>();

        // Only level-2 items are kept; other levels in the response are skipped.
        for (CommentListBean.ListBean item : listBeans) {
            if (item.getCommentLevel() == 2) {
                showItems.add(item);
            }
        }

        int parentId = 0;
        if (!showItems.isEmpty()) {
            parentId = showItems.get(0).getRootCommentId();
            Logger.t(TAG).d("parentId=" + parentId);
        }

        // Finds the thread's expand row by the kept replies' root id. It keeps showing "load more"
        // only while the server reports hasNext as 1, and it now offers collapse.
        int targetPos = 0;
        for (int j = 0; j < covertCommentList.size(); j++) {
            CovertCommentBean item = covertCommentList.get(j);
            if (item.getCommentLevel() == 3 && item.getId() == parentId) {
                targetPos = j;
                item.setShowExpandChild(showLoadMore);
                item.setShowCloseChild(true);
                Logger.t(TAG).d("targetPos=" + targetPos);
                break;
            }
        }

        List<CovertCommentBean> preShowList = new ArrayList<>();
        for (int i = 0; i < showItems.size(); i++) {
            CommentListBean.ListBean item = showItems.get(i);
            CovertCommentBean covertCommentBean = convertToCovertBean(item);
            covertCommentBean.setParentId(item.getParentId());
            covertCommentBean.setToUserName(item.getToUserName());
            preShowList.add(covertCommentBean);
        }

        // Type 2 makes updateCommentList insert these rows at the expand row's index, placing them
        // just above it.
        requestMastersAuthentication(preShowList, targetPos, 2);
    }

    /**
     * Raises the page number stored on that row by one. A stale position or a null row leaves it
     * unchanged.
     */
    private void increasePageNum(int position) {

        if (position >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(position);
        if (covertCommentBean == null) {
            return;
        }

        int itemPageNum = covertCommentBean.getPageNum() + 1;
        covertCommentBean.setPageNum(itemPageNum);
    }


    /**
     * The covertCommentList parameter hides the field: it holds only the new rows, not the full
     * list. pos and type are handed back unchanged with the lookup result.
     */
    private void requestMastersAuthentication(List<CovertCommentBean> covertCommentList, int pos, int type) {

        viewModel.getMastersAuthenticationList(covertCommentList, pos, type);
    }

    /**
     * Hides loading, caches the returned creator info and gives each new row the badge of a
     * creator whose id matches the row's fromCreatorId, then hands the rows on. The loops cost
     * rows times creators.
     */
    public void setMastersAuthenticationList(List<MasterInfoBean> masterList, List<CovertCommentBean> covertPreList, int pos, int type) {

        hideLoading();

        if (!StrUtils.isEmpty(masterList)) {

            masterInfoList.addAll(masterList);

            for (CovertCommentBean covertCommentBean : covertPreList) {
                for (MasterInfoBean masterInfoBean : masterList) {
                    String creatorId = masterInfoBean.getCreatorId();

                    if (StrUtils.getStringValue(covertCommentBean.getFromCreatorId()).equals(creatorId)) {
                        covertCommentBean.setAuthIcon(masterInfoBean.getAuthIcon());
                    }
                }
            }
        }

        updateCommentList(covertPreList, pos, type);
    }


    /**
     * Like setMastersAuthenticationList, but also copies each row's like status from the status
     * entry with the same comment id. When both inputs are empty, the rows go straight to
     * updateCommentList.
     */
    public void setAllList(List<CommentStatusBean> commentStatusBeans, List<MasterInfoBean> masterList, List<CovertCommentBean> covertPreList, int pos, int type) {
        hideLoading();

        boolean isMasterEmpty = StrUtils.isEmpty(masterList);
        boolean isCommentStatusEmpty = StrUtils.isEmpty(commentStatusBeans);

        if (isMasterEmpty && isCommentStatusEmpty) {
            updateCommentList(covertPreList, pos, type);
            return;
        }

        if (!isMasterEmpty) {
            masterInfoList.addAll(masterList);
        }

        for (CovertCommentBean covertCommentBean : covertPreList) {

            if (!isMasterEmpty) {
                for (MasterInfoBean masterInfoBean : masterList) {

                    String creatorId = masterInfoBean.getCreatorId();
                    if (StrUtils.getStringValue(covertCommentBean.getFromCreatorId()).equals(creatorId)) {
                        covertCommentBean.setAuthIcon(masterInfoBean.getAuthIcon());
                    }
                }
            }

            if (!isCommentStatusEmpty) {
                for (CommentStatusBean commentStatusBean : commentStatusBeans) {

                    if (commentStatusBean.getCommentId() == covertCommentBean.getId()) {
                        covertCommentBean.setLikeStatus(commentStatusBean.getStatus());
                    }
                }
            }
        }

        updateCommentList(covertPreList, pos, type);

    }


    /**
     * 更新列表：type为1时追加一级评论，否则在pos处插入二级评论
     *
     * @param covertPreList 转换后的评论
     */
    private void updateCommentList(List<CovertCommentBean> covertPreList, int pos, int type) {


        // Type 1: page 1 replaces the adapter data, and later pages are added at the current row
        // count. The field is updated afterwards, so its size is still the old end position.
        if (type == 1) {
            if (pageNum == 1) {
                adapter.setData(covertPreList);
            } else {
                adapter.addData(covertPreList, covertCommentList.size());
            }

            covertCommentList.addAll(covertPreList);
        } else {
            // Runs before the insert, while pos still indexes the expand row. After the insert
            // that row moves down by the number of new replies.
            resetExpandItem(pos);
            adapter.insertData(pos, covertPreList);

            covertCommentList.addAll(pos, covertPreList);
        }


    }

    /**
     * Renames a level-3 expand row to "展开更多回复" after its first page of replies has loaded. Rows at
     * other levels are left unchanged.
     */
    private void resetExpandItem(int pos) {

        if (pos >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(pos);
        if (covertCommentBean == null) {
            return;
        }

        if (covertCommentBean.getCommentLevel() == 3) {
            covertCommentBean.setCommentContent("展开更多回复");
            adapter.notifyItemChanged(pos);
        }


    }


    /**
     * Applies a like locally: type 1 adds one, and any other type removes one but never goes below
     * zero. Example: 3 with type 1 gives 4; 0 with type 0 stays 0.
     */
    public void setCommentLikeStatus(int position, int type) {

        if (position >= covertCommentList.size()) return;
        CovertCommentBean covertCommentBean = covertCommentList.get(position);
        covertCommentBean.setLikeStatus(type);

        int likeNum = covertCommentBean.getLikeNum();
        if (type == 1) {
            likeNum += 1;
        } else {
            if (likeNum > 0) {
                likeNum -= 1;
            }

        }
        covertCommentBean.setLikeNum(likeNum);

        adapter.notifyItemChanged(position);
    }


    private void refreshMasterFlags() {

        if (StrUtils.isEmpty(covertCommentList)) {
            return;
        }

        for (CovertCommentBean covertPreBean : covertCommentList) {
        }
    }


    /**
     * Returns an empty string for a null or empty time; otherwise TimeUtil formats it.
     */
    public String dealCommentDate(String createTime) {

        if (TextUtils.isEmpty(createTime)) {
            return "";
        }
        return TimeUtil.converTimeForm(createTime);
    }


    /**
     * Inserts the user's posted comment. Its author name and avatar are taken from local storage.
     */
    public void submitCommentSuccess(CommentListBean.ListBean listBean, int position) {

        if (listBean == null) {
            return;
        }

        CovertCommentBean newCommentBean = convertToCovertBean(listBean);

        newCommentBean.setFromUserName(SpUtils.getUserName());
        newCommentBean.setFromUserHeader(SpUtils.getHeadPhotoUrl());

        boolean shouldIdentify = false;
        String creatorId = "";


        // For creator comments, an empty cache sends a single lookup after the insert. A non-empty
        // cache supplies the badge directly when an entry's id matches.
        if (newCommentBean.getCreatorFlag() == 1) {
            creatorId = newCommentBean.getFromCreatorId();

            if (StrUtils.isEmpty(masterInfoList)) {
                shouldIdentify = true;
            } else {
                for (MasterInfoBean masterInfoBean : masterInfoList) {

                    String infoCreatorId = masterInfoBean.getCreatorId();
                    if (creatorId.equals(infoCreatorId)) {
                        newCommentBean.setAuthIcon(masterInfoBean.getAuthIcon());
                    }
                }
            }

        }


        int pos = 0;
        // A reply is placed directly below the row it answers, at position + 1. pos is also the
        // index the single lookup will update.
        if (position != -1) {
            //展示子级
            newCommentBean.setParentId(listBean.getParentId());
            if (position >= covertCommentList.size()) return;
            CovertCommentBean covertCommentBean = covertCommentList.get(position);

            // Only replies to a level-2 row get a reply-to name, taken from that row's author.
            if (covertCommentBean.getCommentLevel() == 2) {
                newCommentBean.setToUserName(covertCommentBean.getFromUserName());
            }

            pos = position + 1;
            covertCommentList.add(pos, newCommentBean);
            adapter.addPositionData(pos, newCommentBean);

            // After the insert, position equal to size - 2 means the answered row was the last
            // row. The list then scrolls to the end so the new reply is visible.
            if (position == covertCommentList.size() - 2 && adapter.getItemCount() > 0) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }

            // Keeps the raw children in step with the rows, so loadSecondCommentList excludes this
            // reply and closeSecondComment keeps it.
            appendChildComment(listBean);
        } else {//展示父级
            // A new top-level comment goes first, and the list scrolls to the top to show it.
            covertCommentList.add(0, newCommentBean);
            adapter.addPositionData(0, newCommentBean);
            recyclerView.smoothScrollToPosition(0);
        }

        if (shouldIdentify && !StringUtils.isBlank(creatorId)) {
            viewModel.getSingleMastersAuthenticationData(creatorId, pos);
        }


        totalCommentNum += 1;

        setTotalCount();
    }

    /**
     * Adds the reply to the child list of every level-1 raw comment whose id equals the reply's
     * root id, creating the list when it is null.
     */
    private void appendChildComment(CommentListBean.ListBean listBean) {

        int rootId = listBean.getRootCommentId();

        for (CommentListBean.ListBean item : commentList) {
            if (item.getId() == rootId && item.getCommentLevel() == 1) {
                List<CommentListBean.ListBean> childComments = item.getChildComments();
                if (childComments == null) {
                    childComments = new ArrayList<>();
                }
                childComments.add(listBean);
                item.setChildComments(childComments);
            }
        }
    }

    /**
     * 对真正的评论实体类做转化
     */
    private CovertCommentBean convertToCovertBean(CommentListBean.ListBean listBean) {

        // Copies the display fields one to one and formats the date with dealCommentDate. parentId
        // and toUserName are not copied, so callers set them for replies.
        CovertCommentBean covertCommentBean = new CovertCommentBean();
        covertCommentBean.setCommentLevel(listBean.getCommentLevel());
        covertCommentBean.setCommentContent(listBean.getCommentContent());
        covertCommentBean.setId(listBean.getId());
        covertCommentBean.setRootCommentId(listBean.getRootCommentId());
        covertCommentBean.setFromUserHeader(listBean.getFromUserHeader());
        covertCommentBean.setFromUserName(listBean.getFromUserName());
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


    public void setTotalCount() {
        // 标题显示评论总数，无评论时只显示“评论”
        if (totalCountView != null) {
            totalCountView.setText(totalCommentNum > 0
                    ? NumberStrUtils.Companion.getINSTANCE().handlerNumber(String.valueOf(totalCommentNum)) + "条评论"
                    : "评论");
        }
    }


    /**
     * The listener is read at each show, dismiss and slide, so it can be set before or after
     * builder().
     */
    public void setBehaviorChanged(IBehaviorChanged behaviorChanged) {
        this.behaviorChanged = behaviorChanged;
    }

    public IBehaviorChanged getBehaviorChanged() {


        return this.behaviorChanged;
    }


    private void setupViews() {
    }

}
