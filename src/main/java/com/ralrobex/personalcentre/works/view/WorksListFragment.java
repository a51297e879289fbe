/*
 * Shows a user's published videos as a two-column staggered grid, with paging, footers for the
 * empty and network-error states and, on the own-works tab (check_type 1), a draft-box header.
 * Loads go through WorksViewModel.getPublishList and come back to the WorksDataListener set up in
 * observeWorksData. That listener also receives the results of delete, offline, top and
 * content-detail calls started from item clicks and from the more-operations dialog. LiveDataBus
 * events trigger reloads, scroll-to-top, like-state sync and draft-header refreshes. While the
 * draft header is shown, adapter rows sit one past their list index: the long-press, menu and
 * like-sync paths add 1, and removeWorkAt subtracts it again before removing data.
 */
package com.ralrobex.personalcentre.works.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.dialog.TwoButtonDialog;
import com.ralrobex.common.manager.MyStaggeredGridLayoutManager;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.adapter.FeedListAdapter;
import com.ralrobex.entity.custom.test.FeedBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.custom.video.PublishVideoTempBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.entity.response.SingleContentBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.dialog.PersonalMoreOperationsDialog;
import com.ralrobex.personalcentre.works.vm.WorksDataListener;
import com.ralrobex.personalcentre.works.vm.WorksViewModel;
import com.ralrobex.umeng.analytics.EditVideoErrorQtTrack;
import com.ralrobex.umeng.analytics.MasterCenterPageQtTrack;
import com.ralrobex.umeng.analytics.MinePageQtTrack;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.ResUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the adapter's click, child-click and long-click listener and as the dialog's button
 * listener, so every user action on a row ends in one of the handlers below.
 */
public class WorksListFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, PersonalMoreOperationsDialog.OnButtonClickListener {
    // Argument keys passed to the tab fragment.
    private static final String PARAM_CHECK_TYPE = "check_type";
    private static final String PARAM_USER_ID = "user_id";
    private static final String PARAM_USER_TYPE = "publishUserType";
    /**
     * LiveDataBus channel names; other screens must post to exactly these strings for the
     * observers in observeBusEvents to fire.
     */
    private static final String LIVE_MINE_FRESH_WORKS_VIDEO = "mine_fresh_works_video";
    private static final String LIVE_MINE_CHECK_TAB_WORKS = "mine_check_tab_works";
    private static final String LIVE_MINE_FRESH_FINISH = "mine_fresh_finish";
    private static final String LIVE_HOME_CLICK_PUBLISH = "home_click_publish";
    private static final String VID_LIST_FRESH = "fresh_video_list_like_status";
    private static final String EVENT_SAVE_DRAFT = "event_save_draft";
    private static final String EVENT_DELETE_DRAFT = "event_delete_draft";
    /**
     * Filled by readArguments from the newInstance bundle; every request and every batch hand-off
     * reads these, and without a bundle they keep their defaults (null and 0).
     */
    public String user_id;
    public String userType;
    public int check_type;
    /**
     * Set from outside through setUserIp and copied onto the clicked bean only on another user's
     * tab.
     */
    public String userIpAddress;
    // item position where list append starts.
    private int appendStartIndex;

    private FeedListAdapter listAdapter;
    private LikeAndCollectHelper likeHelper;
    /**
     * Set only by the refresh bus event, so that onListLoaded posts the finish event and scrolls
     * to top once, for the page-1 load that the refresh started.
     */
    private boolean pendingRefresh = false;
    private ThumbViewModel thumbViewModel;
    private WorksViewModel worksViewModel;
    /**
     * These flags stop a second empty or network-error footer from being added on top of one
     * already shown.
     */
    private boolean emptyFooterShown = false;
    private boolean netErrorFooterShown = false;
    // Draft header UI shown on the own works tab.
    private TextView draftCountView;
    /**
     * Drives the one-row position offset used throughout, and keeps refreshDraftEntry from adding
     * the header twice.
     */
    private boolean draftHeaderShown = false;

    /**
     * Stores the three values as arguments; they are read back in readArguments during initView,
     * before the grid and the requests use check_type.
     */
    public static WorksListFragment newInstance(String userId , String publishUserType, int checkType) {
        WorksListFragment fragment = new WorksListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_USER_ID, userId);
        bundle.putString(PARAM_USER_TYPE, publishUserType);
        bundle.putInt(PARAM_CHECK_TYPE, checkType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long-pressing a video shows the more-operations dialog.
        FeedBean bean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        // A missing or non-FeedBean item leaves the long press unhandled.
        if(null == bean) return false;

        // Adapter items include the draft header when present.
        int positionInAdapter = position;
        if(draftHeaderShown) {
            // Converts the list index into the adapter row that counts the header, e.g. list index
            // 0 becomes row 1. That row is carried through the dialog back into the delete,
            // offline and top callbacks.
            positionInAdapter = position + 1;
        }
        showMoreDialog(bean, positionInAdapter);
        return true;
    }

    private PersonalMoreOperationsDialog moreDialog;
    /**
     * Reuses one lazily built dialog, so its listener is set only once. Each call re-targets it
     * with setTypes, and show is skipped if it is already visible.
     */
    private void showMoreDialog(FeedBean bean, int positionInAdapter) {
        FragmentActivity act = getActivity();
        // Skips the dialog when the host activity is gone or closing, because showing a window
        // there cannot succeed.
        if(null == act || act.isDestroyed() || act.isFinishing()) {
            return;
        }

        if(null == moreDialog) {
            moreDialog = new PersonalMoreOperationsDialog(getContext());
            moreDialog.setListener(this);
        }

        moreDialog.setTypes(bean, positionInAdapter);
        if(!moreDialog.isShowing()) {
            moreDialog.show();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_refresh_loadmore_layout_feed;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The order matters: check_type must be read before the adapter is built and before the
        // long-click listener is chosen, and the adapter must exist before the data and bus
        // observers can touch it.
        readArguments();
        initRecyclerView();  // 初始化列表
        bindAdapterListeners();
        observeWorksData();
        observeBusEvents();
    }

    /**
     * All observers are bound to this fragment's lifecycle and are also removed explicitly in
     * onDestroyView.
     */
    private void observeBusEvents() {
        // 收到刷新的消息
        LiveDataBus.getInstance().with(LIVE_MINE_FRESH_WORKS_VIDEO, Integer.class).observe(this, new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Integer lastCheckType = (Integer) o;
                // The posted value names the tab to refresh; null or 0 matches no tab, and any
                // other tab's value is ignored.
                if(lastCheckType == null || lastCheckType == 0) return;
                if(lastCheckType == check_type) {
                    // The refresh counter and the "pull_down" strategy are later read back for
                    // click tracking in onItemClick.
                    int count = listAdapter.getRefresh_count()+1;
                    listAdapter.setRefresh_count(count);
                    listAdapter.setStartegy("pull_down");

                    refreshDraftEntry();
                    // Resets to page 1 so onGetDateSuccess replaces the list, and marks the load
                    // so onListLoaded reports completion.
                    pendingRefresh = true;
                    pageNum = 1;
                    requestWorksList();
                }
            }
        });

        LiveDataBus.getInstance().with(LIVE_MINE_CHECK_TAB_WORKS, Boolean.class).observe(this, new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                Boolean is = (Boolean) o;
                // Scrolls only when the posted value is true; false does nothing.
                if(is) {
                    scrollListToTop();
                }
            }
        });

        // 资讯流列表点赞状态同步
        LiveDataBus.getInstance().with(VID_LIST_FRESH, EventMessage.class).observe(this, new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                EventMessage eventMessage = (EventMessage) o;
                if(check_type == 1) return; //自己的Tab， 不需要监听此事件
                if(null == eventMessage) return;
                String contentId = eventMessage.getStringExtra("content_id");
                if(StringUtils.isBlank(contentId)) return;
                if(null == listAdapter) return;
                List<FeedBean> list = listAdapter.getData();
                if(StrUtils.isEmpty(list)) return;
                // Defaults to liked when the event carries no flag. The loop stops at the first
                // matching content id and rebinds only that row with the "like" payload, shifted
                // by one for the header.
                boolean isLike = eventMessage.getBooleanExtra("is_like", true);
                //找到该位置的item, 并将其重新绑定。
                for(int i = 0; i< list.size(); i++){
                    if(contentId.equals(list.get(i).getContentId())){
                        list.get(i).setLike(isLike);
                        int position = i;
                        if(draftHeaderShown) {
                            position = i + 1;
                        }
                        listAdapter.notifyItemChanged(position, "like");
                        break;
                    }
                }
            }
        });

        // Saving or deleting a draft elsewhere only recounts drafts here; the flag value is
        // ignored by both handlers.
        LiveDataBus.getInstance().with(EVENT_SAVE_DRAFT, Boolean.class).observe(this, flag -> refreshOnSaveDraft(flag));
        LiveDataBus.getInstance().with(EVENT_DELETE_DRAFT, Boolean.class).observe(this, flag -> refreshOnDeleteDraft(flag));
    }

    private void refreshOnSaveDraft(Boolean flag) {
        refreshDraftEntry();
    }

    private void refreshOnDeleteDraft(Boolean flag) {
        refreshDraftEntry();
    }

    public void setUserIp(String ip) {
        this.userIpAddress = ip;
    }

    private void scrollListToTop() {
        // Guards against events that arrive before the view is set up or while the list is empty.
        if(null != listAdapter && null != mRecyclerView && listAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if(null == bundle) {
            return;
        }
        // getInt returns 0 when the key is missing, which falls into the other-user branches,
        // since only 1 is treated as the own tab.
        this.check_type = bundle.getInt(PARAM_CHECK_TYPE);
        this.user_id = bundle.getString(PARAM_USER_ID);
        this.userType = bundle.getString(PARAM_USER_TYPE);
    }


    public void initRecyclerView() {
        // Two columns, vertical. Stable ids together with disabled change animations let payload
        // rebinds (like, top_flag) update a card in place instead of fading it.
        MyStaggeredGridLayoutManager gridLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        List<FeedBean> itemList = new ArrayList<FeedBean>() ;
        thumbViewModel = getViewModel(ThumbViewModel.class);
        listAdapter = new FeedListAdapter(itemList, thumbViewModel, 3, check_type);
        listAdapter.setHasStableIds(true); // 关闭刷新闪烁
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if(itemAnimator instanceof SimpleItemAnimator) {
            SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
            simpleItemAnimator.setSupportsChangeAnimations(false); // 关闭刷新闪烁
        }
        mRecyclerView.setAdapter(listAdapter);
        // Hands the adapter to the base class, which owns the swipe-refresh and load-more wiring
        // that calls onLoadMoreData.
        initSwipeRefreshLayoutAndAdapter(listAdapter, false);
    }

    private void bindAdapterListeners() {
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemChildClickListener(this);
        // Only the own tab gets long press, because its dialog offers edit, offline, top and
        // delete.
        if(check_type == 1) { // 自己的作品, 长按后弹出窗口
            listAdapter.setOnItemLongClickListener(this);
        }
    }

    /**
     * Queries the local draft table for the logged-in user. It adds the header on the first
     * non-empty result, updates the count on every call, and removes all headers when no drafts
     * remain.
     */
    private void refreshDraftEntry() {
        if(check_type != 1) {
            return;
        }

        VideoDraftsDao videoDraftsDao = new VideoDraftsDao(getContext());
        List<VideoDraftsModel> draftsModels = videoDraftsDao.queryById(SpUtils.getUserId());
        if(!StrUtils.isEmpty(draftsModels)) {
            if(!draftHeaderShown) {
                View headerView = createDraftHeader();
                listAdapter.addHeaderView(headerView);
                draftHeaderShown = true;
                // A full refresh is needed because adding the header shifts every existing row
                // down by one.
                listAdapter.notifyDataSetChanged();
            }

            int size = draftsModels.size();
            if(null != draftCountView) {
                // Shows the count in the header label, e.g. 3 drafts gives "草稿箱（3）".
                String draftText = String.format("草稿箱（%d）", size);
                draftCountView.setText(draftText);
            }
        } else {
            listAdapter.removeAllHeaderView();
            // Clearing the flag here puts all position conversions back to plain list indexes.
            draftHeaderShown = false;
        }
    }

    private View createDraftHeader() {
        // Keeps a reference to the count label so that later refreshDraftEntry calls can update it
        // without rebuilding the header.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_draft, null);
        draftCountView = headerView.findViewById(R.id.tv_number);
        headerView.findViewById(R.id.view_bag).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ProcessUtils.jumpVideoDrafts();
                MasterCenterPageQtTrack.clickDraft();
            }
        });
        return headerView;
    }

    private void observeWorksData() {
        // Binds the listener to this fragment. Every callback below runs for a request started
        // from this class: getPublishList, deleteWorks, offlineWorks, topWorks or
        // getContentDetail.
        worksViewModel = getViewModelThis(WorksViewModel.class);
        worksViewModel.observeDetailListener(this, new WorksDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean data) {
                // Runs before the null-data check, so a pending refresh is reported even when the
                // response carries no data.
                onListLoaded();

                // Capture the append offset before handleSplitListData adds this page's rows, so
                // it points at the first new row. Page 1 starts at 0, or 1 when the draft header
                // is shown; on later pages it is getItemCount() - 1, which already counts the
                // header, e.g. a count of 21 gives 20.
                if (pageNum == 1) {
                    appendStartIndex = 0;
                } else {
                    appendStartIndex=listAdapter.getItemCount()-1;
                }
                if(pageNum == 1 && draftHeaderShown) {
                    appendStartIndex++; // 包含header
                }
                if(null == data) return;

                // A successful response clears any empty or network-error footer and the error
                // flag before the new page is applied.
                removeFooterViews();
                netErrorFooterShown = false;

                if (check_type == 1) { //自己的作品
                    // The own tab passes zero resources, so handleSplitListData shows no built-in
                    // empty view; this branch adds its own footer with a publish button, and only
                    // on page 1.
                    handleSplitListData(listAdapter, data, pageSize, 0, 0, 0);
                    if (!StrUtils.isEmpty(data.getList())) {
                        removeFooterViews();
                    } else {
                        if(pageNum == 1 && !emptyFooterShown) {
                            showEmptyFooter();
                        }
                    }

                } else {//他人的作品
                    handleSplitListData(listAdapter, data, pageSize, R.string.works_no_date_check_other,
                            R.drawable.data_empty_img, -2);
                }

                // 点赞和收藏信息获取
                if(null == likeHelper) likeHelper = new LikeAndCollectHelper();
                likeHelper.getLikeAndCollect(WorksListFragment.this,
                        appendStartIndex,
                        data.getList(),
                        listAdapter);
            }

            @Override
            public void onFailed(String message) {
                // Runs first so a failed refresh still posts the finish event.
                onListLoaded();
                if (pageNum > 1) {
                    // Rolls back the page that onLoadMoreData advanced, so the next load-more asks
                    // for the same page again; page 1 stays at 1.
                    pageNum--;
                }

                ToastUtils.showShort(message);
                // With rows already on screen the toast is enough, and no error footer is added.
                if(!StrUtils.isEmpty(listAdapter.getData())) {
                    return;
                }

                // Only this exact network message gets the retry footer; any other failure on an
                // empty list shows just the toast.
                if("网络出小差了，请检查下网络".equals(message) && !netErrorFooterShown) {
                    showNetErrorFooter();
                }
            }

            @Override
            public void onDeleteWorksSuccess(int realPosition) {
                // realPosition counts the header row; removeWorkAt converts it back to a list
                // index.
                removeWorkAt(realPosition);
            }

            @Override
            public void onDeleteWorksFailure(String message) {
                ToastUtils.showLong(message);
            }

            @Override
            public void onOfflineWorksSuccess(int realPosition) {
                removeWorkAt(realPosition);
            }

            @Override
            public void onOfflineWorksFailure(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onTopWorksSuccess(int realPosition, FeedBean bean) {
                // The dialog is closed before the null check, so it also closes when no bean comes
                // back.
                dismissMoreDialog();

                if(null == bean) return;
                // Flips the flag from its current state: an unpinned work becomes pinned and a
                // pinned one is unpinned. Then only that row is rebound with the "top_flag"
                // payload, at the header-inclusive position.
                if(!bean.isTop()) {
                    bean.setTopFlag(1); // 顶
                    ToastUtils.showShort("置顶成功");
                } else {
                    bean.setTopFlag(0); // 取消
                    ToastUtils.showShort("取消成功");
                }
                listAdapter.notifyItemChanged(realPosition, "top_flag");
            }

            @Override
            public void onTopWorksFailure(String message, FeedBean bean) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onGetContentDetailSuccess(SingleContentBean data) {
                // Ends the loading state that onItemClick (status 2) or the dialog's edit button
                // started before calling getContentDetail.
                stopLoading();
                if(null == data) {
                    return;
                }
                // 进入编辑页面
                jumpToPublishReview(data);
            }

            @Override
            public void onGetContentDetailFailure(String message) {
                stopLoading();
                ToastUtils.showShort(message);
                // 埋点-上报错误信息
                EditVideoErrorQtTrack.editVideoError("获取视频详情异常", "get_video_info_error");
            }
        });
    }

    private void removeFooterViews() {
        // Clears every footer, so the empty footer and the network-error footer are never shown
        // together.
        listAdapter.removeAllFooterView();
        emptyFooterShown = false;
    }

    private void removeWorkAt(int realPosition) {
        // Subtracts the header row again, e.g. adapter row 3 with the header shown removes list
        // index 2.
        int posInAdapter = realPosition;
        if(draftHeaderShown) {
            posInAdapter = realPosition - 1;
        }

        listAdapter.remove(posInAdapter);
        // Deleting or taking offline the last work shows the empty footer right away, without a
        // reload.
        if(listAdapter.getData().size() == 0 && !emptyFooterShown) {
            showEmptyFooter();
        }

        dismissMoreDialog();
    }

    private void dismissMoreDialog() {
        if(null == moreDialog) return;
        if(moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    private void jumpToPublishReview(SingleContentBean contentBean) {
        PublishVideoTempBean publishVideoTempBean = new PublishVideoTempBean();
        // Publish type 1 opens the publish screen with the fetched content loaded for editing; the
        // detail bean comes from getContentDetail.
        publishVideoTempBean.publishType =1;
        publishVideoTempBean.setSingleContentBean(contentBean);
        ProcessUtils.jumpPublishReviewView(getActivity(), publishVideoTempBean);
    }

    private void showEmptyFooter() {
        // The flag is set after adding the footer so that removeFooterViews can clear it later.
        View footEmptyView = getFootEmptyView();
        listAdapter.addFooterView(footEmptyView);
        listAdapter.notifyDataSetChanged();
        emptyFooterShown = true;
    }
    
    public View getFootEmptyView() {
        // The empty state offers a publish button; it posts to the home-publish channel instead of
        // opening a screen directly.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout_special, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iv = view.findViewById(R.id.iv_noData);
        TextView tv_noData = view.findViewById(R.id.tv_noData);
        TextView tv_button = view.findViewById(R.id.tv_button);
        iv.setImageResource(R.drawable.data_empty_img);
        tv_noData.setText(getString(R.string.works_no_date));
        tv_button.setText(getString(R.string.works_no_date_button));
        tv_button.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                LiveDataBus.getInstance().with(LIVE_HOME_CLICK_PUBLISH).postValue(true);       // 点击发布
                MasterCenterPageQtTrack.clickPublish();
            }
        });
        return view;
    }

    private void showNetErrorFooter() {
        // Retry reloads from page 1. The old footer is removed before the error footer is added,
        // so only one footer remains.
        View netErrorView = getFootNetErrorView(new OnRetryButtonClickListener() {
            @Override
            public void onRetryButtonClick() {
                pageNum = 1;
                requestWorksList();
            }
        });

        removeFooterViews();
        listAdapter.addFooterView(netErrorView);
        listAdapter.notifyDataSetChanged();
        netErrorFooterShown = true;
    }

    private void onListLoaded() {
        // Acts only on a first-page load that the refresh event started; load-more responses and
        // plain first loads leave the flag untouched.
        if(pageNum == 1 && pendingRefresh) {
            pendingRefresh = false;
            LiveDataBus.getInstance().with(LIVE_MINE_FRESH_FINISH).postValue(true);
            scrollListToTop();
        }
    }

    /**
     * Passes the content ids of all loaded items, in list order, together with the tapped index
     * and the user and tab fields to BatchVideoHelper under tabType. It is called before each
     * feedJump, so the opened page gets the surrounding list, e.g. tapping index 4 of 20 loaded
     * items stores 20 ids and position 4.
     */
    private void saveBatchListData(int position, String tabType){
        List<FeedBean> list = listAdapter.getData();
        List<String> contentIdList = new ArrayList<>();
        for(FeedBean feedBean : list){
            contentIdList.add(feedBean.getContentId());
        }
        BatchContentBean batchContentBean = new BatchContentBean(position, contentIdList);
        batchContentBean.setUserId(this.user_id);
        batchContentBean.setUserType(this.userType);
        batchContentBean.setCheckType(this.check_type);
        batchContentBean.setTabType("work_tab_type");
        BatchVideoHelper.getInstance().setData(tabType, batchContentBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FeedBean destBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        if(null == destBean) return;

        if(check_type == 1) { // 自己的要处理状态逻辑
            // Own works branch on review status: 0 only shows a toast, 1 and 3 open the feed, 2
            // fetches the detail and goes to the edit screen. Any other status does nothing except
            // the tracking call below.
            switch (destBean.getWorkStatus()) {
                case 0: // 审核中, 不能点击
                    ToastUtils.showShort(R.string.review_waiting);
                    break;
                case 1: // 审核通过
                    saveBatchListData(position, "mine_home_page");
                    ProcessUtils.feedJump(this, destBean, "mine_home_page");
                    break;
                case 2:
                    // 重新加载 原始信息
                    startLoading();
                    worksViewModel.getContentDetail(destBean.getContentId());
                    break;
                case 3:
                    saveBatchListData(position, "mine_home_page");
                    ProcessUtils.feedJump(this, destBean, "mine_home_page");
                    break;
            }
        } else { // 他人的所有状态逻辑都一样
            // On another user's tab the stored IP is attached to the bean before the jump, when
            // one was set.
            if(!StringUtils.isBlank(userIpAddress)) {
                destBean.setUserIpAddress(userIpAddress);
            }
            saveBatchListData(position, "creator_home_page");
            ProcessUtils.feedJump(this, destBean, "creator_home_page");
        }

        // 埋点
        MinePageQtTrack.informationClick(check_type, position, listAdapter.getRefresh_count(),
                listAdapter.getStartegy(), destBean);
    }

    @Override
    public void onDialogItemClick(int buttonId, FeedBean bean, int realPosition) {
        switch (buttonId) {
            case 1: // 重新编辑
                // Editing is refused while a video upload is in progress, before any request is
                // made.
                if(SpUtils.isUploadingVideo()){
                    ToastUtils.showShort(ResUtils.getString(R.string.publish_video_uploading_toast));
                    return;
                }

                if(null == bean) return;
                startLoading();
                //需要重新获取后端 回显编辑页状态
                worksViewModel.getContentDetail(bean.getContentId());
                //点击编辑视频按钮
                MasterCenterPageQtTrack.clickVideoEdit(bean);
                break;
            case 2: // 下架
                if(null == bean) return;
                // Offline and top run at once; delete first asks for confirmation in
                // confirmDeleteWork.
                worksViewModel.offlineWorks(bean.getContentId(), realPosition);
                break;

            case 3: // 置顶
                if(null == bean) return;
                worksViewModel.topWorks(realPosition, bean);
                break;

            case 4: // 删除
                if(null == bean) return;
                confirmDeleteWork(bean, realPosition);
                //点击删除视频
                MasterCenterPageQtTrack.clickVideoDelete(bean);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        FeedBean destBean = CastUtils.cast(adapter.getItem(position), FeedBean.class);
        if(null == destBean) return;

        // Only the menu icon reacts. It opens the same dialog as a long press, with the same
        // plus-one offset.
        int realPosition = position;
        if(draftHeaderShown) {
            realPosition = position + 1;
        }

        if(view.getId() == R.id.iv_menu) {
            showMoreDialog(destBean, realPosition);
            MasterCenterPageQtTrack.clickVideoMore(destBean);
        }
    }

    private void confirmDeleteWork(FeedBean bean, int realPosition){
        // The left button confirms the deletion and the right one cancels; the work is removed
        // from the list only after onDeleteWorksSuccess comes back.
        TwoButtonDialog dialog=new TwoButtonDialog(getContext(), R.string.toast_delete_works, R.string.confirm, R.string.cancel, new TwoButtonDialog.ConfirmListener() {
            @Override
            public void onClickRight() {
                //点击弹框的取消按钮
                MasterCenterPageQtTrack.clickVideoDeleteCancel(bean);
            }

            @Override
            public void onClickLeft() {
                worksViewModel.deleteWorks(bean.getContentId(), realPosition);//移除列表
                //点击弹框的确认按钮
                MasterCenterPageQtTrack.clickVideoDeleteConfirm(bean);
            }
        });
        dialog.show();
    }


    /**
     * Does nothing; in the shown code the list reloads through the refresh bus event, the retry
     * footer and lazyLoadData.
     */
    @Override
    protected void onRefreshData() {
    }



    @Override
    protected void lazyLoadData() {
        requestWorksList();
        refreshDraftEntry();
    }

    private void requestWorksList(){
        worksViewModel.getPublishList(user_id, userType, pageNum, pageSize, check_type);
    }

    @Override
    protected void onLoadMoreData() {
        listAdapter.setPush_up_count(listAdapter.getPush_up_count()+1);
        listAdapter.setStartegy("push_up");
        pageNum++;
        requestWorksList();
    }

    /**
     * Exposes the live adapter to callers outside this class.
     */
    public FeedListAdapter getAdapter() {
        return listAdapter;
    }

    @Override
    public void onDestroyView() {
        // Detaches every bus observer registered in observeBusEvents so no events reach this
        // fragment after its view is gone.
        super.onDestroyView();

        LiveDataBus.getInstance().with(LIVE_MINE_FRESH_WORKS_VIDEO, Integer.class).removeObservers(this);
        LiveDataBus.getInstance().with(LIVE_MINE_CHECK_TAB_WORKS, Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with(VID_LIST_FRESH, EventMessage.class).removeObservers(this);
        LiveDataBus.getInstance().with(EVENT_SAVE_DRAFT, Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().with(EVENT_DELETE_DRAFT, Boolean.class).removeObservers(this);
    }

    @Override
    protected String getLogTag() {
        return "WorksListFragment";
    }
}
