/*
 * Shows a creator's growth page. It reads the creator id and avatar URL from the routing extras,
 * asks a GrowthViewModel for basic level info and for level-plus-task info, and fills the views as
 * the listener callbacks arrive. initData relies on initView having run first, because
 * loadIntentData writes into the avatar view and the callbacks write into views and adapters that
 * initView assigns. The rights grid shows at most MAX_RIGHTS_SUPPORT_NUM entries until the expand
 * control is tapped. Each of the three task lists gets a header row naming its section ahead of
 * its tasks.
 */
package com.ralrobex.personalcentre.growth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.baseinteract.view.WaveLoadingView;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.growth.GrowthViewModel;
import com.ralrobex.common.growth.IGrowthDataListener;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.GrowthLevelInfo;
import com.ralrobex.entity.response.GrowthLevelTaskInfo;
import com.ralrobex.entity.response.GrowthTaskInfo;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频成长页面
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_MODULE_VIDEO_GROWTH)
public class VideoGrowthActivity extends BaseActivity {

    private static final String TAG = "VideoGrowthActivity";

    public NBSTraceUnit _nbs_trace;

    private GrowthViewModel growthViewModel;

    /**
     * 进度线
     */
    private GrowthLine growthLine;

    private HorizontalScrollView scrollView;

    private WaveLoadingView waveLoadingView;

    /**
     * 标题栏
     */
    private RelativeLayout titleBar;

    /**
     * 等级标签
     */
    private TextView levelText;

    /**
     * 等级名称
     */
    private TextView levelNicknameText;

    /**
     * 任务完成百分比
     */
    private TextView taskCompletePercentText;

    /**
     * 等级权益
     */
    private FrameLayout levelRightsFrame;
    private RecyclerView levelRightsRecycler;
    private ViewGroup levelRightsActionLayout;
    private TextView levelRightsActionText;
    private ImageView levelRightsActionIcon;
    private LevelRightsAdapter levelRightsAdapter;

    /**
     * 任务列表
     */
    private RecyclerView newUserTaskRecycler;
    private RecyclerView achievementTaskRecycler;
    private RecyclerView everydayTaskRecycler;
    private GrowthTaskAdapter newUserTaskAdapter;
    private GrowthTaskAdapter achievementTaskAdapter;
    private GrowthTaskAdapter everydayTaskAdapter;

    /**
     * 上一页带过来的跳转参数
     */
    private String params = "1";

    /**
     * Number of rights shown while collapsed. With the four-column grid this fills two rows of
     * four, and only a larger count makes the expand control appear.
     */
    private static final int MAX_RIGHTS_SUPPORT_NUM = 8;

    /**
     * 会员权益
     */
    private List<GrowthLevelInfo.EquityLevel> allRights = new ArrayList<>();

    /**
     * 权益列表是否已展开
     */
    private boolean rightsExpanded = false;

    /**
     * Holds the first MAX_RIGHTS_SUPPORT_NUM entries of allRights and is handed to the adapter
     * while the grid is collapsed. It is filled only when there are more rights than that.
     */
    private List<GrowthLevelInfo.EquityLevel> collapsedRights = new ArrayList<>();
    /**
     * Adapter data for the three task sections. Each list starts with a header bean that carries
     * only the section name, followed by the tasks from the response.
     */
    private List<GrowthTaskInfo.GrowthTaskBean> newUserTasks = new ArrayList<>();
    private List<GrowthTaskInfo.GrowthTaskBean> achievementTasks = new ArrayList<>();
    private List<GrowthTaskInfo.GrowthTaskBean> dailyTasks = new ArrayList<>();

    private ImageView headImage;

    /**
     * Set from the user_header key of the routed JSON params. When it is empty, the default
     * portrait is shown instead.
     */
    private String headerUrl = "";
    /**
     * Set from the creatorId key of the routed params. While it stays empty, initData sends no
     * requests and the page keeps its default views.
     */
    private String creatorId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_growth;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    public void setTopMargin(int topMargin) {
        // Moves the title bar down by editing its layout params in place. The cast requires the
        // title bar's parent to be a ConstraintLayout, and titleBar must already be assigned by
        // initView.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.ll_title_bar);

        ImageView mBackImage = findViewById(R.id.iv_back);
        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        levelText = findViewById(R.id.tv_growth_level);
        levelNicknameText = findViewById(R.id.tv_growth_level_nickname);
        waveLoadingView = findViewById(R.id.waveLoadingView);
        taskCompletePercentText = findViewById(R.id.tv_task_complete_percent);

        levelRightsActionLayout = findViewById(R.id.ll_level_rights_action);

        levelRightsActionIcon = findViewById(R.id.iv_level_rights_action);
        levelRightsActionText = findViewById(R.id.tv_level_rights_action);
        levelRightsFrame = findViewById(R.id.fl_level_rights);
        levelRightsRecycler = findViewById(R.id.rv_level_rights);
        // Four columns per row, so the eight collapsed rights fill exactly two rows. For example,
        // eleven rights take three rows when expanded, with three items in the last row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 4);
        levelRightsRecycler.setLayoutManager(manager);
        levelRightsAdapter = new LevelRightsAdapter(this);
        levelRightsRecycler.setAdapter(levelRightsAdapter);

        newUserTaskRecycler = findViewById(R.id.rv_new_user_task);
        achievementTaskRecycler = findViewById(R.id.rv_achievement_task);
        everydayTaskRecycler = findViewById(R.id.rv_everyday_task);
        newUserTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        achievementTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        everydayTaskRecycler.setLayoutManager(new LinearLayoutManager(this));
        newUserTaskAdapter = new GrowthTaskAdapter(this);
        newUserTaskRecycler.setAdapter(newUserTaskAdapter);
        achievementTaskAdapter = new GrowthTaskAdapter(this);
        achievementTaskRecycler.setAdapter(achievementTaskAdapter);
        everydayTaskAdapter = new GrowthTaskAdapter(this);
        everydayTaskRecycler.setAdapter(everydayTaskAdapter);

        growthLine = findViewById(R.id.growthLine);
        scrollView = findViewById(R.id.horizontalScrollView);
        growthLine.setScrollCallBack(new GrowthLine.ScrollCallBack() {
            @Override
            public void onScroll(float scrollX) {
                // Keeps the scroll view in step with the progress line by scrolling to the
                // reported x minus 516. For example, a scrollX of 1000.7 truncates to 1000 and
                // scrolls to 484.
                scrollView.scrollTo((int) scrollX - 516, 0);
            }
        });

        levelRightsActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Switches between the collapsed list and the full list. The label reads 展开 while
                // collapsed and 收起 while expanded. The adapter is refreshed with
                // MAX_RIGHTS_SUPPORT_NUM and 4 alongside the chosen list, the frame background is
                // swapped to the matching row-count drawable, and rightsExpanded records the new
                // state for the next tap.
                if (rightsExpanded) {
                    levelRightsActionText.setText("展开");
                    levelRightsActionIcon.setImageResource(R.drawable.ic_rights_arrow_down);
                    levelRightsAdapter.rangeRefreshData(MAX_RIGHTS_SUPPORT_NUM, 4, collapsedRights);
                    levelRightsFrame.setBackgroundResource(R.drawable.bg_level_rights_two_row);
                    rightsExpanded = false;
                } else {
                    levelRightsActionText.setText("收起");
                    levelRightsActionIcon.setImageResource(R.drawable.ic_rights_arrow_up);
                    levelRightsAdapter.rangeRefreshData(MAX_RIGHTS_SUPPORT_NUM, 4, allRights);
                    rightsExpanded = true;
                    levelRightsFrame.setBackgroundResource(R.drawable.bg_level_rights_three_row);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        headImage = findViewById(R.id.iv_head);
    }

    @Override
    protected void initData() {
        // Must come before the requests below, because it fills creatorId and headerUrl from the
        // extras.
        loadIntentData();
        growthViewModel = new GrowthViewModel();
        growthViewModel.observeDataListener(this, new IGrowthDataListener() {
            @Override
            public void onGetGrowthBasicInfoSuccess(GrowthBasicInfo growthBasicInfo) {
                // The level is saved through SpUtils before anything is displayed, so the stored
                // level updates even if the text views show nothing.
                SpUtils.saveUserLevel(growthBasicInfo.getLevel());
                // A null or empty level name is shown as blank text rather than passed to setText.
                levelText.setText(TextUtils.isEmpty(growthBasicInfo.getLevelName()) ? "" : growthBasicInfo.getLevelName());

                // An empty title hides the nickname with GONE, so it takes no space in the layout.
                if (TextUtils.isEmpty(growthBasicInfo.getLevelTitle())) {
                    levelNicknameText.setVisibility(View.GONE);
                } else {
                    levelNicknameText.setVisibility(View.VISIBLE);
                    levelNicknameText.setText(growthBasicInfo.getLevelTitle());
                }
            }

            @Override
            public void onGetGrowthBasicInfoFail(int code, String msg) {
                Log.e(TAG, "onGetGrowthBasicInfoFail  msg: " + msg);
            }

            @Override
            public void onGetGrowthLevelTaskInfoSuccess(GrowthLevelTaskInfo growthLevelTaskInfo) {
                GrowthLevelInfo growthLevelInfo = growthLevelTaskInfo.getGrowthLevel();
                // The progress line is set only when the creator level data is present.
                // getGrowthValue is unboxed to a long, so it must be non-null here.
                if (growthLevelInfo.getCreatorLevel() != null) {
                    growthLine.setGrowthParams(growthLevelTaskInfo.getGrowthValue().longValue(), growthLevelInfo.getCreatorLevel());
                }

                String taskCompletePercent = growthLevelTaskInfo.getTaskCompletePercent();
                // Takes the text before the first percent sign as an integer. For example, "75%"
                // gives 75 for the wave view, so the string must contain a percent sign preceded
                // by a whole number.
                int percent = Integer.parseInt(taskCompletePercent.substring(0, taskCompletePercent.indexOf("%")));
                waveLoadingView.setProgressValue(percent);
                // The label reuses the original string, so "75%" shows as 日常任务 on one line and
                // 进度75% on the next.
                taskCompletePercentText.setText("日常任务\n进度" + taskCompletePercent);

                // Rights and task lists are filled from the same response, after the progress
                // views.
                updateLevelRights(growthLevelInfo);
                updateTaskLists(growthLevelTaskInfo);
            }

            @Override
            public void onGetGrowthLevelTaskInfoFail(int code, String msg) {
                Log.e(TAG, "onGetGrowthLevelTaskInfoFail  msg: " + msg);
            }
        });

        // Both requests are sent only when a creator id came in with the route. Their results
        // arrive through the listener registered above.
        if (!TextUtils.isEmpty(creatorId)) {
            growthViewModel.getGrowthBasicInfo(creatorId);
            growthViewModel.getGrowthLevelTaskInfo(creatorId);
        }
    }

    private void loadIntentData() {
        // Returns early, keeping the default field values and the unset avatar, when there are no
        // extras or when action_key does not hold an ActionBean.
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        // params holds a JSON object. It is parsed once for each key that is read from it.
        params = actionBean.paramBean.params;
        headerUrl = JsonParseUtil.parseJsonObject(params).getString("user_header");
        creatorId = JsonParseUtil.parseJsonObject(params).getString("creatorId");
        // An empty URL sets the default portrait directly. Otherwise the image is loaded as a
        // circle, with the same portrait passed as the fallback resource.
        if (TextUtils.isEmpty(headerUrl)) {
            headImage.setImageResource(R.mipmap.default_head_portrait);
        } else {
            ImageUtils.getInstance().loadImageCircle(headImage, headerUrl, R.mipmap.default_head_portrait);
        }
    }

    /**
     * 页面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 页面暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 页面可交互
     */
    @Override
    protected void onResume() {
        // The NBS begin and end calls surround super.onResume, so the measured span covers the
        // base class's resume work. onRestart and onCreate follow the same pattern.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to the gesture instrumentation before normal dispatch. The
        // result of super is returned unchanged, so touch handling is unaffected.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end mark follows it. Because BaseActivity
        // runs the layout, view and data setup, that span includes them.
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
    public void onStart() {
        // The state monitor is told about start and stop before the super call. Only onStart adds
        // an end mark afterwards.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * 更新会员权益
     */
    private void updateLevelRights(GrowthLevelInfo growthLevelInfo) {
        // allRights is cleared and refilled on each call, so it always mirrors the latest
        // response. The equity list must be non-null.
        List<GrowthLevelInfo.EquityLevel> equityLevelList = growthLevelInfo.getEquityLevel();
        allRights.clear();
        allRights.addAll(equityLevelList);
        // With eleven rights, the expand control shows 展开 and the adapter gets the first eight.
        // With exactly eight or fewer, the control is hidden and the full list is shown.
        if (equityLevelList.size() > MAX_RIGHTS_SUPPORT_NUM) {
            levelRightsActionText.setText("展开");
            levelRightsActionIcon.setImageResource(R.drawable.ic_rights_arrow_down);
            collapsedRights.addAll(equityLevelList.subList(0, MAX_RIGHTS_SUPPORT_NUM));
            levelRightsActionLayout.setVisibility(View.VISIBLE);
            levelRightsAdapter.setData(collapsedRights);
        } else {
            levelRightsActionLayout.setVisibility(View.GONE);
            levelRightsAdapter.setData(allRights);
        }
    }

    /**
     * 更新任务列表
     */
    private void updateTaskLists(GrowthLevelTaskInfo growthLevelTaskInfo) {
        // A null response, or one without a task block, leaves all three task lists as they were.
        if (growthLevelTaskInfo == null) {
            return;
        }
        GrowthTaskInfo growthTaskInfo = growthLevelTaskInfo.getGrowthTask();
        if (growthTaskInfo == null) {
            return;
        }
        // Each section is updated only when its list is non-null. An empty list still adds the
        // header row to its section.
        List<GrowthTaskInfo.GrowthTaskBean> newUserTaskList = growthTaskInfo.getNewTask();
        if (newUserTaskList != null) {
            // The header bean has only its task name set, and it goes in before the real tasks.
            GrowthTaskInfo.GrowthTaskBean growthTaskBean = new GrowthTaskInfo.GrowthTaskBean();
            growthTaskBean.setTaskName("新手任务");
            newUserTasks.add(growthTaskBean);
            newUserTasks.addAll(newUserTaskList);
            newUserTaskAdapter.setData(newUserTasks);
        }

        List<GrowthTaskInfo.GrowthTaskBean> achievementTaskList = growthTaskInfo.getAchievementTask();
        if (achievementTaskList != null) {
            GrowthTaskInfo.GrowthTaskBean growthTaskBean = new GrowthTaskInfo.GrowthTaskBean();
            growthTaskBean.setTaskName("成就任务");
            achievementTasks.add(growthTaskBean);
            achievementTasks.addAll(achievementTaskList);
            achievementTaskAdapter.setData(achievementTasks);
        }

        List<GrowthTaskInfo.GrowthTaskBean> dailyTaskList = growthTaskInfo.getDailyTask();
        if (dailyTaskList != null) {
            GrowthTaskInfo.GrowthTaskBean growthTaskBean = new GrowthTaskInfo.GrowthTaskBean();
            growthTaskBean.setTaskName("日常任务");
            dailyTasks.add(growthTaskBean);
            dailyTasks.addAll(dailyTaskList);
            everydayTaskAdapter.setData(dailyTasks);
        }
    }
}
