/*
 * Shows an event's submitted works in a two-column staggered list, optionally split into subject
 * tabs, and, when voting is open, runs a multi-step vote flow for a tapped item. Loads come from
 * lazyLoadData, tab selection, the "event_fresh_list" bus message and onLoadMoreData, and each
 * calls loadEventDetailList with the inherited pageNum. Each returned page is then enriched with
 * either vote totals or author info plus like state. A vote tap goes through login check,
 * votingSum (votes left overall), contentsSum (per-content limits), VotingDialog, an optional
 * captcha and sendVote, and each step reports through showVotingResult. The steps share state
 * through selectedPosition, remainingVotes, voteLimit and votePosition.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseSplitFragment;
import com.ralrobex.common.manager.MyStaggeredGridLayoutManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.ui.captcha.Captcha;
import com.ralrobex.component.ui.channel.listener.IUserInfoListener;
import com.ralrobex.component.ui.feed.LikeAndCollectHelper;
import com.ralrobex.component.ui.feed.vm.ItemCardFeedHelper;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.eventbean.EventCollectBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.ContentVoteInfoBean;
import com.ralrobex.entity.response.ContentsSumBean;
import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.entity.response.EventDetailListIndexBean;
import com.ralrobex.entity.response.LiveDataEventDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.interactioncenter.EventBeanUtil;
import com.ralrobex.interactioncenter.R;
import com.ralrobex.interactioncenter.activity.adapter.EventBaseAdapter;
import com.ralrobex.interactioncenter.activity.adapter.EventListAdapter;
import com.ralrobex.interactioncenter.activity.adapter.EventVoteListAdapter;
import com.ralrobex.interactioncenter.activity.enums.VotingResultEnum;
import com.ralrobex.interactioncenter.activity.model.EventTabInfo;
import com.ralrobex.interactioncenter.activity.vm.ActivityDetailsViewModel;
import com.ralrobex.interactioncenter.activity.vm.ICollectVoteListener;
import com.ralrobex.interactioncenter.activity.vm.IContentsSumListener;
import com.ralrobex.interactioncenter.activity.vm.IEventDetailsListListener;
import com.ralrobex.interactioncenter.activity.vm.IEventVoteListener;
import com.ralrobex.interactioncenter.activity.vm.IVotingSumListener;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.ActivityQtUtils;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Registers itself as the adapter's item click listener in bindItemClickListener, so row taps
 * arrive in onItemClick.
 */
public class EventCollectListFragment extends BaseSplitFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Tag for every Logger call here, also returned by getLogTag for the base class.
     */
    private static final String logTag = "EventCollectListFragment";

    private TabLayout tabLayout;

    //普通列表或投票列表
    private EventBaseAdapter listAdapter;
    /**
     * Serves list pages, vote counts and vote submission; it is created in initViewModels, so
     * every request below depends on initView having reached that step.
     */
    private ActivityDetailsViewModel activityDetailsViewModel;
    /**
     * Used only by the like listener, which is attached only when voting is closed.
     */
    private ThumbViewModel thumbViewModel;
    /**
     * Created lazily on the first non-vote page and reused for later pages.
     */
    private LikeAndCollectHelper likeAndCollectHelper;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Picks between the subject and plain empty-list strings when a page comes back empty.
     */
    private boolean hasSubjects;
    /**
     * Built once in initView from the collect bean and read by every tab styling step.
     */
    private EventTabInfo tabInfo;
    //提交/投票参数
    private String activityId;
    private String activityName;
    private boolean openVote;
    private boolean voteVerify;
    private String startTime;
    private String endTime;

    /**
     * Subject sent with each list request; it stays null when the bean has no subjects, because
     * initTabs returns before assigning it.
     */
    private String currentSubject;

    /**
     * Copied from the bean and passed unchanged as the last argument of every list request.
     */
    private boolean selected;
    //投票相关
    private int selectedPosition = -1;
    /**
     * Holds only the non-empty parts of the subject string, so a tab's position maps straight back
     * to its subject.
     */
    private List<String> subjects = new ArrayList<>();
    /**
     * 剩余的票数
     */
    private int remainingVotes = -1;
    //单独用户最大限制
    private int voteLimit = -1;
    /**
     * Number of votes chosen in the dialog, sent to sendVote and subtracted from remainingVotes on
     * success.
     */
    private int votePosition = -1;

    /**
     * Stores the bean under "activity_collect_info", the key parseArguments reads, so the bean
     * must be Serializable.
     */
    public static EventCollectListFragment newInstance(EventCollectBean eventCollectBean) {
        EventCollectListFragment fragment = new EventCollectListFragment();
        Bundle args = new Bundle();
        args.putSerializable("activity_collect_info", eventCollectBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_event_collect;
    }

    private EventCollectBean collectBean;

    @Override
    protected void initView(View view) {
        super.initView(view);
        tabLayout = ViewUtils.findViewById(view, R.id.tablayout_collect);
        // Must run before buildTabInfo and initTabs, which read collectBean; without arguments it
        // stays null and setup stops at the check below.
        parseArguments();
        if (collectBean == null) {
            Logger.t(logTag).e("no collect data");
            return;
        }
        tabInfo = buildTabInfo(collectBean);
        initTabs();
        // Runs after initTabs so its layout listener measures the tabs just added.
        adjustTabWidths();
        // Creates listAdapter, which bindItemClickListener and observeEvents use; observeEvents
        // attaches the vote callback only if this adapter is the vote type, so the order matters.
        initRecyclerView();
        bindItemClickListener();
        initViewModels();
        observeEvents();
    }

    /**
     * Splits the comma-separated subjects into tabs; for "A,,B" the blank part is dropped, giving
     * two tabs with "A" selected. The first subject is styled as selected, stored and posted on
     * "event_select_subject".
     */
    private void initTabs() {
        String subject = collectBean.getSubjects();
        // Without subjects the tab bar is hidden, hasSubjects is false and currentSubject stays
        // null for list requests.
        if (TextUtils.isEmpty(subject)) {
            hasSubjects = false;
            tabLayout.setVisibility(View.GONE);
            return;
        }
        hasSubjects = true;

        subjects = Arrays.stream(subject.split(",")).filter(EventCollectListFragment::isNotEmptySubject).collect(Collectors.toList());

        tabLayout.removeAllTabs();
        int size = subjects.size();
        for (int i = 0; i < size; ++i) {
            TabLayout.Tab tab = tabLayout.newTab();
            //去掉长按显示的Toast
            View tabView = tab.view;
            tabView.setLongClickable(false);
            //兼容8.0的toast设置方法
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Android8.0 设置tooltipText方法
                tabView.setTooltipText(null);
            }
            tab.setCustomView(R.layout.item_layout_event_tab);
            View customView = tab.getCustomView();
            TextView tv = ViewUtils.findViewById(customView, R.id.tv_tab_name);
            tv.setText(subjects.get(i));
            // Only index 0 gets the selected style here; later selections are styled by the
            // listener below.
            boolean select = i == 0;
            if (select) {
                currentSubject = subjects.get(i);
                tv.setSelected(true);
                tv.setTextColor(tabInfo.getSelectColor());
                tabView.setBackground(tabInfo.getSelectBg());
                // Announces the initial subject so other observers of this key start in step with
                // the first tab.
                LiveDataBus.getInstance().with("event_select_subject").postValue(currentSubject);
            } else {
                tv.setSelected(false);
                tv.setTextColor(tabInfo.getUnSelectColor());
                tabView.setBackground(tabInfo.getUnSelectBg());
            }
            tabLayout.addTab(tab, i);
        }
        // Added after the tabs so the automatic selection of the first added tab does not fire
        // onTabSelected; the first load comes from lazyLoadData instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            //点击主题
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                TextView tv = ViewUtils.findViewById(tab.getCustomView(), R.id.tv_tab_name);
                tv.setSelected(true);
                tv.setTextColor(tabInfo.getSelectColor());
                View tabView = tab.view;
                tabView.setBackground(tabInfo.getSelectBg());

                // Resetting pageNum to 1 makes the reply replace the list instead of appending to
                // it, then the new subject is broadcast.
                currentSubject = subjects.get(tab.getPosition());
                pageNum = 1;
                loadEventDetailList(currentSubject);
                LiveDataBus.getInstance().with("event_select_subject").postValue(currentSubject);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                TextView tv = ViewUtils.findViewById(tab.getCustomView(), R.id.tv_tab_name);
                tv.setSelected(false);
                tv.setTextColor(tabInfo.getUnSelectColor());
                View tabView = tab.view;
                tabView.setBackground(tabInfo.getUnSelectBg());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static boolean isNotEmptySubject(String s) {
        return !TextUtils.isEmpty(s);
    }


    /**
     * Adds a one-shot layout listener that, once the tabs are measured, spreads spare width evenly
     * when they fit and otherwise switches to scrollable mode. Example: bar 1000 px, tabs
     * totalling 700 px, three tabs, gap 12 px: restWidth = (1000 - 700 - 2*12) / 3 = 92, so each
     * tab grows by 92 and the row fills the bar exactly.
     */
    private void adjustTabWidths() {
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first keeps the later setLayoutParams calls from running this
                // again; before API 16 only the older method name exists.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    tabLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Screen width is only logged, not used in the sizing.
                int screenWidth = DeviceUtil.getDeviceWidth();
                int tabWidth = tabLayout.getMeasuredWidth();
                Logger.t(logTag).d("tabWidth:" + tabWidth + " screenWidth:" + screenWidth);
                int tabCount = tabLayout.getTabCount();
                int totalItemWidth = 0;
                for (int i = 0; i < tabCount; ++i) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    totalItemWidth += tab.view.getMeasuredWidth();
                }

                int restWidth = 0;
                int gap = UiUtils.dp2px(4);
                // A zero total means the tabs are not measured yet, so nothing is widened. The
                // integer division drops the remainder, leaving up to tabCount - 1 px unused. If
                // the gaps exceed the leftover space, restWidth is negative and only the margins
                // are applied.
                if (totalItemWidth != 0 && totalItemWidth < tabWidth) {
                    restWidth = (tabWidth - totalItemWidth - (tabCount - 1) * gap) / tabCount;
                    tabLayout.setTabGravity(TabLayout.GRAVITY_START);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
                Logger.t(logTag).d("totalItemWidth:" + totalItemWidth + " restWidth=" + restWidth);
                for (int i = 0; i < tabCount; ++i) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // The cast requires the tab views to sit in a LinearLayout strip, as TabLayout
                    // lays them out.
                    LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
                    // The first tab gets no start margin, so gaps appear only between tabs.
                    if (i != 0) {
                        childLp.setMarginStart(gap);
                    }
                    if (restWidth > 0) {
                        childLp.width = tab.view.getMeasuredWidth() + restWidth;
                        Logger.t(logTag).d("childLp.width:" + childLp.width);
                    }
                    tab.view.setLayoutParams(childLp);
                }

            }
        });
    }

    private void observeEvents() {
        // A true message acts as a pull-down refresh: it bumps the refresh count and sets the
        // "pull_down" strategy that onItemClick reports, reloads page 1 and clears the vote-data
        // flag until loadVoteInfo sets it again. A false message is ignored.
        LiveDataBus.getInstance().with("event_fresh_list", Boolean.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleRefresh((Boolean) o);
            }

            public void handleRefresh(Boolean freshList) {
                if (freshList) {
                    listAdapter.setRefresh_count(listAdapter.getRefresh_count() + 1);
                    listAdapter.setStartegy("pull_down");
                    pageNum = 1;
                    loadEventDetailList(currentSubject);
                    listAdapter.setVoteDataGet(false);
                }
            }
        });

        /**
         * 投票点击事件
         */
        if (listAdapter instanceof EventVoteListAdapter) {
            ((EventVoteListAdapter) listAdapter).setClickCallback(new EventVoteListAdapter.VoteClickCallback() {
                @Override
                public void vote(int position) {
                    // A logged-out user is sent to login and no vote state changes.
                    boolean login = checkLogin();
                    if (!login) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    //选择某一项投票
                    selectedPosition = position;
                    requestVotingSum();
                }
            });
        }


        /**
         * 监听点赞
         */
        LiveDataBus.getInstance().with("fresh_video_list_like_status", EventMessage.class).observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleLikeStatus((EventMessage) o);
            }

            public void handleLikeStatus(EventMessage event) {
                if (listAdapter == null) return;
                if (listAdapter instanceof EventVoteListAdapter) return;
                if (event == null) return;

                String contentId = event.getStringExtra("content_id");
                if (StringUtils.isBlank(contentId)) return;
                List<EventDetailBean.ExamplesDTO> data = listAdapter.getData();
                if (StrUtils.isEmpty(data)) return;
                boolean isLike = event.getBooleanExtra("is_like", true);
                for (int i = 0; i < data.size(); ++i) {
                    if (contentId.equals(data.get(i).getContentId())) {
                        data.get(i).setLike(isLike);
                        listAdapter.notifyItemChanged(i, "like");
                        break;
                    }
                }
            }
        });
    }

    /**
     * Second step of the vote chain: asks for the user's counts for the selected content within
     * the activity's time window, and the reply goes to IContentsSumListener. A missing adapter or
     * no element at selectedPosition shows the generic result, while an empty list returns
     * silently.
     */
    private void requestContentsSum() {
        if (listAdapter == null) {
            showVotingResult(VotingResultEnum.code_so_fast, -1);
            return;
        }
        List<EventDetailBean.ExamplesDTO> data = listAdapter.getData();
        if (data.size() == 0) return;
        EventDetailBean.ExamplesDTO examplesDTO = ArrayUtils.getListElement(data, selectedPosition);
        if (examplesDTO == null) {
            showVotingResult(VotingResultEnum.code_so_fast, -1);
            return;
        }
        String contentId = examplesDTO.getContentId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("collectId", activityId);
        map.put("startTime", startTime);
        // The content id is sent as a one-element array under "contentIds".
        map.put("contentIds", new String[]{contentId});
        map.put("endTime", endTime);
        String userId = SpUtils.getUserId();
        map.put("userId", userId);
        activityDetailsViewModel.contentsSum(map);
    }

    /**
     * First step of the vote chain: fetches the user's remaining votes for the activity, answered
     * in IVotingSumListener.
     */
    private void requestVotingSum() {
        activityDetailsViewModel.votingSum(activityId);
    }

    /*
    返回再投一票则重新请求接口
     */
    VotingResultDialog.OneMoreVotingListener votingResultCallback = new VotingResultDialog.OneMoreVotingListener() {
        // Both choices in the result dialog re-enter the chain at requestContentsSum, reusing the
        // stored remainingVotes without a new votingSum call.
        @Override
        public void onCancel() {
            requestContentsSum();
        }

        @Override
        public void onOneMoreVoting() {
            requestContentsSum();
        }
    };

    /**
     * Common exit for every step of the vote flow; countLeft -1 means no count is shown, and
     * nothing appears once the fragment has no context.
     */
    private void showVotingResult(VotingResultEnum resultEnum, int countLeft) {
        Context context = getContext();
        if (context == null) return;
        VotingResultDialog dialog = new VotingResultDialog(context);
        dialog.setOneMoreVotingCallback(votingResultCallback);
        dialog.show(resultEnum, countLeft);
    }

    /**
     * Turns the dialog's 0-based choice into a vote count, so index 2 sends 3 votes. The vote is
     * sent directly, or after a captcha when voteVerify is set. The target is the row at
     * selectedPosition, captured at the vote tap.
     */
    VotingDialog.OnVoteSelectedListener votingDialogCallback = new VotingDialog.OnVoteSelectedListener() {
        @Override
        //这里的索引是0开始的
        public void onSelected(int index) {
            if (listAdapter == null) {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
                return;
            }
            List<EventDetailBean.ExamplesDTO> data = listAdapter.getData();
            if (data.size() == 0) {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
                return;
            }
            EventDetailBean.ExamplesDTO dto = data.get(selectedPosition);
            /*
            将数据保存，用于打点
             */
            dto.setActivityId(activityId);
            dto.setActivityName(activityName);
            if (dto == null) {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
                return;
            }

            // Stored in the field because onVoteSuccess later subtracts it from remainingVotes.
            votePosition = index + 1;

            if (voteVerify) {
                showCaptchaDialog(dto.getProgramId(), votePosition);
            } else {
                activityDetailsViewModel.sendVote(activityId, dto.getProgramId(), votePosition);
            }

            // The analytics click is recorded as soon as an option is picked, before the captcha
            // or the server reply.
            BuryingUtils.voteActivityVideoClick(dto);
        }
    };

    /**
     * Shows the captcha and, only when it passes, dismisses it and sends the vote with the
     * captured id and count. The failure callbacks return null and do nothing here. The contentId
     * parameter receives the program id from the caller.
     */
    private void showCaptchaDialog(String contentId, int position) {
        CaptchaDialogFragment captchaDialogFragment = CaptchaDialogFragment.newInstance();
        captchaDialogFragment.show(getChildFragmentManager(), "CaptchaDialog");
        captchaDialogFragment.setCaptChaListener(new Captcha.CaptchaListener() {
            @Override
            public String onAccess(long time) {
                captchaDialogFragment.dismiss();
                activityDetailsViewModel.sendVote(activityId, contentId, position);
                return null;
            }

            @Override
            public String onFailed(int failCount) {
                return null;
            }

            @Override
            public String onMaxFailed() {
                return null;
            }
        });
    }

    /*
    获取打点需要的参数
     */
    private void parseArguments() {
        // Without arguments it returns early, leaving collectBean null so initView logs and stops.
        // Otherwise it copies the fields used as request parameters and for analytics.
        Bundle arguments = getArguments();
        if (arguments == null) return;
        collectBean = (EventCollectBean) arguments.getSerializable("activity_collect_info");
        activityId = collectBean.getActivityId();
        activityName = collectBean.getActivityName();
        openVote = collectBean.isOpenVote();
        voteVerify = collectBean.isVoteVerify();
        startTime = collectBean.getStartTime();
        endTime = collectBean.getEndTime();
        selected = collectBean.isSelected();
    }

    /**
     * Lays out a two-column vertical staggered grid and picks the adapter by openVote. Only the
     * plain list gets a like listener; the vote list relies on the vote callback set in
     * observeEvents.
     */
    public void initRecyclerView() {
        MyStaggeredGridLayoutManager manager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);

        //如果需要添加新的类型区分，可以传入tabName,或者adapter里面加标签
        if (openVote) {
            listAdapter = new EventVoteListAdapter(activityId, activityName);
        } else {
            listAdapter = new EventListAdapter(activityId, activityName);
            listAdapter.setOnClickLikeListener(new EventBaseAdapter.OnClickLikeListener() {
                @Override
                public void onClickLike(LiveDataEventDetailBean item) {
                    boolean login = checkLogin();
                    if (!login) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    if (item == null) {
                        return;
                    }
                    // The like request sends the item's like state as it is at tap time, "1" or
                    // "0". userType goes as a string, and userId is left out when there is none.
                    Map map = new HashMap<String, String>();
                    map.put("contentId", item.getProgramId());
                    map.put("contentSource", item.getProgramSource());
                    map.put("contentType", item.getProgramType());
                    map.put("userType", "" + SpUtils.getUserType());
                    map.put("status", item.isLike() ? "1" : "0");
                    String userId = SpUtils.getUserId();
                    if (userId != null) {
                        map.put("userId", userId);
                    }
                    thumbViewModel.getThumbData(map);
                }
            });
        }
        // onItemClick compares this name with the same string to fill the last analytics argument.
        listAdapter.setTabname(getResources().getString(R.string.tab_submit));
        mRecyclerView.setAdapter(listAdapter);
        initSwipeRefreshLayoutAndAdapter(listAdapter, false);
    }

    /**
     * Supplies this screen's own footer for the base class's load-more handling.
     */
    @Override
    protected LoadMoreView getLoadMoreView() {
        return new EventLoadMoreView();
    }

    private void bindItemClickListener() {
        listAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty; reloads here are driven by the refresh bus message, tab changes, lazyLoadData
     * and onLoadMoreData.
     */
    @Override
    protected void onRefreshData() {

    }

    /**
     * Creates both view models and registers the four listeners that drive list loading and every
     * step of the vote flow, all tied to this fragment's lifecycle.
     */
    private void initViewModels() {
        thumbViewModel = getViewModelThis(ThumbViewModel.class);
        activityDetailsViewModel = getViewModelThis(ActivityDetailsViewModel.class);
        activityDetailsViewModel.observeListListener(this, new IEventDetailsListListener() {
            @Override
            public void onGetDateListSuccess(EventDetailListIndexBean eventDetailListIndexBean) {
                // Posted first so a page-1 result ends the refresh indicator even when the body is
                // null.
                notifyListFinished();
                int position = 0;
                // A null body on page 1 clears the list and shows the empty view; on later pages
                // it only marks load-more as finished.
                if (eventDetailListIndexBean == null) {
                    if (pageNum == 1) {
                        listAdapter.setNewData(null);
                        int emptyStrId = hasSubjects ? R.string.str_no_data_subject : R.string.str_no_data;
                        listAdapter.setEmptyView(addEmptyView(emptyStrId, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
                    } else {
                        listAdapter.loadMoreEnd();
                    }
                    listAdapter.notifyDataSetChanged();
                    return;
                }
                // Captured before the new page is added and later used as the start of the redraw
                // range for vote or author updates; page 1 uses 0.
                if (pageNum != 1)
                    position = listAdapter.getItemCount() - 1;
                int emptyStrId = hasSubjects ? R.string.str_no_data_subject : R.string.str_no_data;
                handleSplitListData(listAdapter, eventDetailListIndexBean, pageSize, emptyStrId, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Enrichment runs only over the rows of the page just received.
                handleListData(position, eventDetailListIndexBean.getList());
            }

            @Override
            public void onGetDateListFailed(String errorMsg) {
                notifyListFinished();
            }
        });

        activityDetailsViewModel.observeVoteListener(this, new IEventVoteListener() {
            @Override
            public void dealSpecialCode(int code, String message) {
                // Each of these four server codes maps to the enum constant named after it; any
                // other code shows the generic result.
                if (700517 == code) {
                    showVotingResult(VotingResultEnum.code_0700517, -1);
                } else if (700518 == code) {
                    showVotingResult(VotingResultEnum.code_0700518, -1);
                } else if (700524 == code) {
                    showVotingResult(VotingResultEnum.code_0700524, -1);
                } else if (700525 == code) {
                    showVotingResult(VotingResultEnum.code_0700525, -1);
                } else {
                    showVotingResult(VotingResultEnum.code_so_fast, -1);
                }
            }

            @Override
            public void onVoteSuccess() {
                if (listAdapter == null) return;
                remainingVotes -= votePosition;
                /*
                投票成功
                 */
                showVotingResult(VotingResultEnum.code_200, remainingVotes);
                List<EventDetailBean.ExamplesDTO> data = listAdapter.getData();
                EventDetailBean.ExamplesDTO examplesDTO = data.get(selectedPosition);
                examplesDTO.setVoted(true);
                examplesDTO.setTotalVotes(examplesDTO.getTotalVotes() + 1);
                listAdapter.notifyItemChanged(selectedPosition);
            }

            @Override
            public void _onError(String errorMsg) {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
            }
        });

        activityDetailsViewModel.observeContentsSumListener(this, new IContentsSumListener() {
            @Override
            public void dealSpecialCode(int code, String message) {
                Logger.t(logTag).i("observeVotingSumListener dealSpecialCode code:" + code + ",message:" + message);
                showVotingResult(VotingResultEnum.code_so_fast, -1);
            }

            @Override
            public void onSuccess(List<ContentsSumBean> list) {
                Logger.t(logTag).i("observeVotingSumListener onSuccess data:" + JsonUtils.convertObjectToJson(list));
                if (list == null || list.size() == 0) {
                    showVotingResult(VotingResultEnum.code_so_fast, -1);
                    return;
                }
                ContentsSumBean dto = list.get(0);
                if (dto == null) {
                    showVotingResult(VotingResultEnum.code_so_fast, -1);
                    return;
                }
                /*
                计算单个作品和总计的剩余可投票数
                 */
                int cur_everyone = dto.getOneLimit();
                int cur_content_sum = dto.getContentSum();
                int count_everyone = dto.getUpperLimit();
                int count_content_sum = dto.getContentUserTotalSum();


                // Example: oneLimit 5 with contentSum 2 leaves 3 for this work, upperLimit 10 with
                // a user total of 7 leaves 3, and 2 remaining overall gives voteLimit 2. The
                // per-content check runs first, so its result wins when both are used up.
                int p_everyone = cur_everyone - cur_content_sum;
                int p_everyone2 = count_everyone - count_content_sum;

                if (p_everyone <= 0) {
                    showVotingResult(VotingResultEnum.code_0700517, -1);
                    return;
                }

                if (p_everyone2 <= 0) {
                    showVotingResult(VotingResultEnum.code_0700518, -1);
                    return;
                }

                //取较小值 表示自己可投票数
                voteLimit = Math.min(p_everyone, p_everyone2);

                voteLimit = Math.min(voteLimit, remainingVotes);


                // The dialog offers choices up to voteLimit, and the pick comes back through
                // votingDialogCallback.
                VotingDialog dialog = new VotingDialog(getActivity(), voteLimit);
                dialog.setSelectCallback(votingDialogCallback);
                dialog.show();
            }

            @Override
            public void onError() {
                Logger.t(logTag).i("observeVotingSumListener onError");
                showVotingResult(VotingResultEnum.code_so_fast, -1);
            }
        });

        activityDetailsViewModel.observeVotingSumListener(this, new IVotingSumListener() {
            @Override
            public void dealSpecialCode(int code, String message) {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
            }

            @Override
            public void onSuccess(Integer c) {
                Logger.t(logTag).i("observeVotingSumListener onSuccess c:" + c);
                if (c != null) {
                    remainingVotes = c;
                    if (remainingVotes <= 0) {
                        showVotingResult(VotingResultEnum.code_0700524, -1);
                        return;
                    }
                    requestContentsSum();
                } else
                    showVotingResult(VotingResultEnum.code_so_fast, -1);
            }

            @Override
            public void onError() {
                showVotingResult(VotingResultEnum.code_so_fast, -1);
            }
        });
    }

    /**
     * With voting open it fetches vote totals; otherwise it fills author details and like/collect
     * state for the same rows.
     */
    private void handleListData(int position, List<EventDetailBean.ExamplesDTO> dataList) {
        if (openVote) {
            loadVoteInfo(position, dataList);
        } else {
            //根据userId请求用户信息
            loadUserInfo(position, dataList);
            //如果不能投票，则处理点赞和收藏
            if (likeAndCollectHelper == null)
                likeAndCollectHelper = new LikeAndCollectHelper();
            likeAndCollectHelper.getLikeAndCollect(this, position, dataList, listAdapter);
        }
    }

    /**
     * Requests vote info for every row with a content id and, for each result, updates the first
     * matching entry of dataList with its sum and voted flag. It then flags vote data as fetched
     * and redraws from position over the page's length. An empty result or a failure leaves the
     * rows and the flag unchanged.
     */
    private void loadVoteInfo(int position, List<EventDetailBean.ExamplesDTO> dataList) {
        if (TextUtils.isEmpty(activityId)) return;
        List<String> vote_ids = dataList.stream().filter(EventCollectListFragment::hasContentId).map(EventCollectListFragment::getContentId).collect(Collectors.toList());
        activityDetailsViewModel.getCollectVoteInfo(activityId, vote_ids, startTime, endTime, new ICollectVoteListener() {
            @Override
            public void onSuccess(List<ContentVoteInfoBean> contentVoteInfoBeanList) {
                if (contentVoteInfoBeanList == null || contentVoteInfoBeanList.isEmpty()) return;
                contentVoteInfoBeanList.stream().forEach(voteItem -> {
                    dataList.stream().filter(item -> !TextUtils.isEmpty(item.getContentId()) && item.getContentId().equals(voteItem.getContentId()))
                            .findFirst().ifPresent(existItem -> {
                                existItem.setTotalVotes(voteItem.getSum());
                                existItem.setVoted(voteItem.isVoted());
                            });
                });
                if (listAdapter != null){
                    listAdapter.setVoteDataGet(true);
                    listAdapter.notifyItemRangeChanged(position, dataList.size());
                }
            }

            @Override
            public void onFaild(String erroMsg) {
            }
        });
    }

    private static boolean hasContentId(EventDetailBean.ExamplesDTO item) {
        return !TextUtils.isEmpty(item.getContentId());
    }

    private static String getContentId(EventDetailBean.ExamplesDTO item) {
        return item.getContentId();
    }

    /**
     * For each returned profile with a creator id, copies name, photo and user type into every row
     * by that author, since one author can have several works, then redraws the page's range. A
     * failure is only logged.
     */
    private void loadUserInfo(int position, List<EventDetailBean.ExamplesDTO> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        List<String> authorIds = collectAuthorIds(dataList);
        ItemCardFeedHelper.getUserInfoList(this, authorIds, new IUserInfoListener() {
            @Override
            public void onUserInfoListSuccess(List<MasterInfoBean> masterInfoBeans) {
                if (masterInfoBeans == null || masterInfoBeans.isEmpty()) return;
                masterInfoBeans.stream()
                        .filter(masterInfoBeanItem -> masterInfoBeanItem != null && !StringUtils.isBlank(masterInfoBeanItem.getCreatorId()))
                        .forEach(masterInfoBeanItem -> dataList.stream()
                                .filter(existItem -> existItem != null && masterInfoBeanItem.getCreatorId().equals(existItem.getProgramAuthorId()))
                                .forEach(existItem -> {
                                    existItem.setProgramAuthorName(masterInfoBeanItem.getUserName());
                                    existItem.setHeadPhotoUrl(masterInfoBeanItem.getHeadPhotoUrl());
                                    existItem.setProgramAuthorType(masterInfoBeanItem.getUserType());
                                }));
                listAdapter.notifyItemRangeChanged(position, dataList.size());
            }

            @Override
            public void onUserInfoFail(String erroMsg) {
                Logger.t(getLogTag()).w("onUserInfoFail");
            }
        });
    }

    /**
     * Keeps non-null rows whose author id is all digits, so null, empty or other ids are skipped.
     * Ids are deduplicated in first-seen order and capped at 20, so with 25 distinct authors the
     * last five keep their current display data.
     */
    private List<String> collectAuthorIds(List<EventDetailBean.ExamplesDTO> dataList) {
        return dataList.stream().filter(EventCollectListFragment::isNumericAuthorId).map(EventCollectListFragment::getAuthorId)
                .distinct().limit(20).collect(Collectors.toList());
    }

    private static boolean isNumericAuthorId(EventDetailBean.ExamplesDTO item) {
        return item != null && StringUtils.isNumeric(item.getProgramAuthorId());
    }

    private static String getAuthorId(EventDetailBean.ExamplesDTO item) {
        return item.getProgramAuthorId();
    }

    /**
     * Only page-1 results send "event_fresh_finish"; load-more results do not.
     */
    private void notifyListFinished() {
        if (pageNum == 1) {
            LiveDataBus.getInstance().with("event_fresh_finish").postValue(true);
        }
    }

    /**
     * Hands the whole list to the video page, opens the tapped content as program type 1, then
     * logs the click with the refresh count, the current strategy and whether the tab name matches
     * the submit string. A row that cannot be cast does nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转统一防此处
        EventDetailBean.ExamplesDTO dto = CastUtils.cast(adapter.getItem(position), EventDetailBean.ExamplesDTO.class);
        if (dto == null) return;
        setBatchVideoData(position);

        ContentBean bean = new ContentBean();
        bean.setProgramId(dto.getProgramId());
        bean.setFromPage("event_activity_page");
        bean.setProgramType(1);
        ProcessUtils.processPage(bean);

        dto.setActivityId(activityId);
        dto.setActivityName(activityName);
        ActivityQtUtils.informationClick(dto, position, listAdapter.getRefresh_count(), listAdapter.getStartegy(), Objects.equals(listAdapter.getTabname(), getString(R.string.tab_submit)));
    }

    /**
     * Passes every row's content id in adapter order, null ids included, so the index stays
     * aligned with the tapped position. They are stored under the same "event_activity_page" key
     * used as fromPage in onItemClick.
     */
    private void setBatchVideoData(int position) {
        List<EventDetailBean.ExamplesDTO> list = listAdapter.getData();
        List<String> videoList = new ArrayList<>();
        for (EventDetailBean.ExamplesDTO item : list) {
            videoList.add(item.getContentId());
        }
        BatchContentBean batchContentBean = new BatchContentBean(position, videoList);
        batchContentBean.setTabType("submit_tab_type");
        batchContentBean.setActivityId(activityId);
        BatchVideoHelper.getInstance().setData("event_activity_page", batchContentBean);
    }

    /**
     * Text colours are always parsed; a background is built only when a frame colour is given,
     * with a 1 dp stroke, an optional fill and 4 dp corners, and setSelectBg or setUnSelectBg is
     * otherwise not called.
     */
    private EventTabInfo buildTabInfo(EventCollectBean collectBean) {
        EventTabInfo eventTabInfo = new EventTabInfo();
        eventTabInfo.setSelectColor(EventBeanUtil.parseColor(collectBean.getSubjectColor()));
        eventTabInfo.setUnSelectColor(EventBeanUtil.parseColor(collectBean.getUnSubjectColor()));
        if (!TextUtils.isEmpty(collectBean.getSubjectFrame())) {
            GradientDrawable drawable = new GradientDrawable();
            int strokeWidth = UiUtils.dp2px(1);
            drawable.setStroke(strokeWidth, EventBeanUtil.parseColor(collectBean.getSubjectFrame()));
            if (!TextUtils.isEmpty(collectBean.getSubjectFill())) {
                drawable.setColor(EventBeanUtil.parseColor(collectBean.getSubjectFill()));
            }
            drawable.setCornerRadius(UiUtils.dp2px(4));
            eventTabInfo.setSelectBg(drawable);
        }
        if (!TextUtils.isEmpty(collectBean.getUnSubjectFrame())) {
            GradientDrawable drawable = new GradientDrawable();
            int strokeWidth = UiUtils.dp2px(1);
            drawable.setStroke(strokeWidth, EventBeanUtil.parseColor(collectBean.getUnSubjectFrame()));
            if (!TextUtils.isEmpty(collectBean.getUnSubjectFill())) {
                drawable.setColor(EventBeanUtil.parseColor(collectBean.getUnSubjectFill()));
            }
            drawable.setCornerRadius(UiUtils.dp2px(4));
            eventTabInfo.setUnSelectBg(drawable);
        }
        return eventTabInfo;
    }

    /**
     * First load uses the first tab's subject, or null when the bean has no subjects.
     */
    @Override
    protected void lazyLoadData() {
        loadEventDetailList(currentSubject);
    }

    /**
     * Reads the inherited pageNum and pageSize, so callers set pageNum before calling; replies
     * arrive in the list listener from initViewModels.
     */
    private void loadEventDetailList(String currentSubject) {
        activityDetailsViewModel.getEventDetailList(activityId, currentSubject, pageNum, pageSize, selected);
    }

    /**
     * Counts the push-up and sets the "push_up" strategy for click analytics before requesting the
     * next page.
     */
    @Override
    protected void onLoadMoreData() {
        listAdapter.setPush_up_count(listAdapter.getPush_up_count() + 1);
        listAdapter.setStartegy("push_up");
        pageNum++;
        loadEventDetailList(currentSubject);
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

}
