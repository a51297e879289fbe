/*
 * Hosts full-screen short video playback in a two-page pager. Page 0 is either a collection
 * (batch) list or a plain video list, chosen from the launch parameters, and page 1 is the
 * creator's profile. The list fragments report each video the user scrolls to through scroll
 * listeners, which record its creator and decide whether paging to the profile is allowed. The
 * profile is asked to load only when a drag starts and the creator has changed. Orientation
 * changes, key presses and a swipe check on raw touch events decide landscape behaviour, title bar
 * visibility and when the activity finishes, and onDestroy tears all of it down.
 */
package com.ralrobex.live.player;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.baseinteract.hepler.BatchVideoHelper;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.common.utils.NetWatchdogUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.NoScrollViewPager;
import com.ralrobex.component.ui.pop.PopUpsUtils;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.video.BatchContentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.live.player.adapter.ViewpagerColumnAdapter;
import com.ralrobex.live.player.helper.ShortVodListPlayHelper;
import com.ralrobex.live.player.listen.CommentDialogListExpandedAndCollapsedListener;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.usercenter.view.MasterCenterFragment;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as a route destination and as a network-change listener; of the network callbacks,
 * only the Wi-Fi to mobile switch does anything.
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_SHORT_VIDEO_ACTIVITY)
public class ShortVideoPlayActivity extends BaseActivity implements NetWatchdogUtils.NetChangeListener {
    private static final String TAG = "ShortVideoPlayActivity";
    public NBSTraceUnit _nbs_trace;
    /**
     * Main-looper handler used for the delayed title bar hide; its pending callbacks are dropped
     * in onDestroy so none runs after teardown.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    protected ImageView backBtn;
    /**
     * Both list fragments are always built, but only one goes into the pager, depending on
     * isShowBatchVideo.
     */
    private ShortVideoListFragment videoPlayFragment;
    private ShortVideoBatchListFragment batchVideoPlayFragment;
    /**
     * Pager pages in order: index 0 is the video list and index 1 is the creator profile;
     * onPageScrollStateChanged relies on index 1.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private ShortVodListPlayHelper playHelper;
    private LinearLayout llTitleBar;
    private ViewGroup root;
    /**
     * Set when a drag reaches the settling state; a drag that goes idle without settling, and not
     * leftward, finishes the activity.
     */
    private boolean isScrolling = false;
    /**
     * Direction of the last lifted finger: true when the horizontal move was zero or leftward.
     */
    private boolean isLeft = false;
    /**
     * Set once any list fragment reports a video; while it is false, a long right swipe finishes
     * the activity from dispatchTouchEvent.
     */
    private boolean haveCreatorPage = false;
    /**
     * Vertical cutoff in pixels, recomputed on each touch down as the real screen height minus
     * 500; swipes starting below it never close the screen.
     */
    private int canSeekBack = 0;
    /**
     * Minimum rightward travel in pixels for the swipe-to-close gesture.
     */
    private int offsetLimit = 300;
    private NoScrollViewPager mViewPager;
    private MasterInfoBean creator = null;
    /**
     * Creator whose profile was last requested, compared with preCreatorId so the profile reloads
     * only when the creator changes.
     */
    private String creatorId = "";
    /**
     * Creator of the video most recently reported by a list fragment.
     */
    private String preCreatorId = "";
    //是否可以左右滑动
    private boolean creatorIsShow;
    private ImageView liveReviewFlag;
    private String isLiveBack;
    private String fromPage;
    private String from;
    private int columnContentTypeValue;
    /**
     * Index of the most recently reported video, used to keep the live replay badge on the first
     * item only.
     */
    private int lastItemPosition;
    private NetWatchdogUtils mNetWatchdogUtils;
    /**
     * True while in landscape; set in onConfigurationChanged and read by the back button, key
     * handling, the delayed bar hide and bar styling.
     */
    protected boolean isLandScape;
    /**
     * Popup waiting to be shown; it is cleared after showing, so each posting opens one dialog.
     */
    private PopUpsBean popUpsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void initView() {
        root = findViewById(R.id.item_container);
        liveReviewFlag = findViewById(R.id.iv_live_review);
        //标题
        backBtn = findViewById(R.id.iv_back);
        llTitleBar = findViewById(R.id.ll_title_bar);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The back button acts only on the video page; onPageSelected hides it on the
                // profile page.
                if (mViewPager.getCurrentItem() == 0) {
                    if (!isLandScape) {
                        finish();
                    } else {
                        // In landscape, back posts "3" on the short_video_switch_full channel
                        // instead of closing the screen.
                        LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        liveReviewFlag.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.vp_play_video);
        // Keeps up to five pages on each side alive, so with two pages both fragments stay created
        // while paging.
        mViewPager.setOffscreenPageLimit(5);
    }

    @Override
    public void setTopMargin(int topMargin) {
        super.setTopMargin(topMargin);
        if (llTitleBar != null) {
            // Changes the top margin in place on the title bar's existing params; the cast
            // requires its parent to be a ConstraintLayout.
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) llTitleBar.getLayoutParams();
            layoutParams.topMargin = topMargin;
        }
    }

    private void receiveExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Launch parameters arrive as an ActionBean under action_key. A missing bundle or another
        // type leaves isLiveBack, from and fromPage null and columnContentTypeValue 0, which later
        // selects the plain video list.
        Serializable object = bundle.getSerializable("action_key");
        if (!(object instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) object;
        // Each value is read by parsing the same params JSON again; an is_live_back value of "1"
        // marks a live replay launch.
        isLiveBack = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("is_live_back");
        fromPage = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("from");
        // fromPage is passed to the plain list fragment as frompage, while from drives
        // isShowBatchVideo; both are read from the same from key.
        from = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("from");
        //columnContentTypeValue：5，视频专题显示合集
        columnContentTypeValue = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getIntValue("page_type");
        Log.d(TAG, "ColumnContentTypeValue=" + columnContentTypeValue);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Re-syncs both list fragments with the pager's current page, because the user may return
        // while the profile page is showing.
        if (videoPlayFragment != null) {
            videoPlayFragment.setCurrentPageIndex(mViewPager.getCurrentItem());
        }
        if (batchVideoPlayFragment != null) {
            batchVideoPlayFragment.setCurrentPageIndex(mViewPager.getCurrentItem());
        }
        updatePlayerViewMode();
        // Then the player mode is refreshed, the title bar observer is registered again and the
        // system bars are reapplied.
        activityUiObserve();
        dealNavigationBar();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void dealNavigationBar() {
        // Posted to the root view so it runs on a later main-thread turn. Status bar style follows
        // isLandScape, while the fullscreen flags follow the configuration's actual orientation.
        root.post(() -> {
            if (isLandScape) {
                setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_NO_ENUM);
            } else {
                setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
            }
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Phones reported by ToolsUtil.isStrangePhone keep their bars in landscape; other
                // phones get window fullscreen plus hidden navigation through system UI flags.
                if (!ToolsUtil.isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | 0x00001000);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Order matters: afterGranted creates videoPlayFragment, which getPlayerView reads before
        // createPlayHelper hands the player view to the helper.
        afterGranted();
        createPlayHelper();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait allows paging to the profile again only if the current creator permits it;
        // landscape always locks paging and the player's list scrolling.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (null != mViewPager) {
                mViewPager.setScrollable(creatorIsShow);
            }
            //竖屏
            showBackBtn(true);
            isLandScape = false;
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (null != mViewPager) {
                mViewPager.setScrollable(false);
            }
            showBackBtn(false);
            isLandScape = true;
            if (getPlayerView() != null) {
                getPlayerView().setCanScroll(false);
            }
        }
        //横竖屏切换
        updatePlayerViewMode();
        dealNavigationBar();
    }

    /**
     * Drives title bar visibility through the action_video_screen_off channel observed in
     * activityUiObserve: portrait posts true at once, and landscape posts false after 4000 ms.
     */
    private void showBackBtn(boolean isConfigurationPortrait) {
        if (!isConfigurationPortrait) {
            mMainHandler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    if (nbsHandler != null) {
                        nbsHandler.preRunMethod();
                    }
                    // Checked again when the runnable runs, so returning to portrait within the 4
                    // s window keeps the title bar visible.
                    if (isLandScape) {
                        LiveDataBus.getInstance().with("action_video_screen_off").postValue(false);
                    }
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                }
            }, 4000);
        } else {
            LiveDataBus.getInstance().with("action_video_screen_off").postValue(true);
        }
    }

    private void createPlayHelper() {
        // Binds the shared helper instance to this activity; the player view is set only if the
        // plain list fragment already returns one.
        playHelper = ShortVodListPlayHelper.getInstance();
        if (getPlayerView() != null) {
            playHelper.setAliyunListPlayerView(getPlayerView());
        }
        playHelper.setContext(this);
    }

    private void updatePlayerViewMode() {
        if (playHelper != null) {
            playHelper.updatePlayerViewMode();
        }
    }

    /**
     * Only the plain list fragment is consulted, so this returns that fragment's view even when
     * the batch list is the page on screen, and null before afterGranted runs.
     */
    private AliyunListPlayerView getPlayerView() {
        if (videoPlayFragment != null) {
            return videoPlayFragment.getListPlayerView();
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, every key except home and the volume keys posts "3" on
        // short_video_switch_full and returns false without calling super, so back does not close
        // the screen there.
        if (isLandScape && keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
            return false;
        }
        // In portrait, back and home pause the list player before the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            if (getPlayerView() != null && getPlayerView().getAliListPlayer() != null) {
                getPlayerView().getAliListPlayer().pause();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        // Watches raw touches before any child sees them to implement swipe-right-to-close; every
        // event is still passed on to super.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Example: a real height of 2340 gives a cutoff of 1840, so swipes starting in the
                // bottom 500 px never close the screen.
                canSeekBack = ScreenUtils.getRealHeight(this);
                canSeekBack = canSeekBack - 500;
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getX();
                float upY = ev.getY();
                float offsetX = upX - downX;
                float offsetY = upY - downY;
                // Positive when the move is more horizontal than vertical.
                float offset = Math.abs(offsetX) - Math.abs(offsetY);
                if (offsetX > 0) { //向右滑
                    isLeft = false;
                    // Example: down at (100, 1000) and up at (450, 1100) give offsetX 350 > 300
                    // and offset 350 - 100 = 250 > 0, and 1000 < 1840, so the activity finishes,
                    // but only while haveCreatorPage is still false.
                    if (!haveCreatorPage && offsetX > offsetLimit && offset > 0) { //大于offsetLimit并且X轴位移大于Y轴：认为是右滑
                        if (downY < canSeekBack) {
                            finish();
                        }
                    }
                } else {//向左滑
                    // Also reached when offsetX is zero, so a plain tap counts as leftward.
                    isLeft = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private float downX, downY;

    /**
     * 彩蛋弹框回调
     */
    private void addEasterEggsCallBack() {
        LiveDataBus.getInstance()
                .with("easter_eggs_dialog_short_video", PopUpsBean.class)
                .observe(this, bean -> {
                    // Stored first because showEasterEggsDialog reads the field rather than a
                    // parameter.
                    popUpsBean = bean;
                    showEasterEggsDialog();
                });
    }

    /**
     * 彩蛋弹框
     */
    private void showEasterEggsDialog() {
        // Copied to a local so the jump callback keeps the bean after the field is cleared below.
        PopUpsBean popUpsBean = this.popUpsBean;
        if (popUpsBean != null) {
            PopUpsUtils.showEasterEggsDialog(this, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
                @Override
                public void onJump() {
                    PopUpsUtils.easterEggsDialogJump(popUpsBean);
                    BuryingUtils.eggsBeanQtTrace(popUpsBean, false, "视频详情页");
                }

                @Override
                public void onClose() {

                }
            });
            // Records the display with true; the jump callback records the click with false.
            BuryingUtils.eggsBeanQtTrace(popUpsBean, true, "视频详情页");
            this.popUpsBean = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every observer this activity added on these channels, including the ones added
        // again on each onResume.
        LiveDataBus.getInstance()
                .with("action_video_screen_off", Boolean.class)
                .removeObservers(this);
        LiveDataBus.getInstance()
                .with("easter_eggs_dialog_short_video", PopUpsBean.class)
                .removeObservers(this);
        // Both player views are destroyed, since both fragments were created even though only one
        // was paged.
        if (videoPlayFragment != null) {
            AliyunListPlayerView playerView = videoPlayFragment.getListPlayerView();
            if (playerView != null) {
                playerView.destroy();
            }
        }
        if (batchVideoPlayFragment != null) {
            AliyunListPlayerView playerView = batchVideoPlayFragment.getListPlayerView();
            if (playerView != null) {
                playerView.destroy();
            }
        }
        if (mNetWatchdogUtils != null) {
            mNetWatchdogUtils.stopWatch();
            mNetWatchdogUtils.setNetChangeListener(null);
            mNetWatchdogUtils.onDestroy();
            mNetWatchdogUtils = null;
        }
        // Cancels the pending 4 s title bar hide from showBackBtn.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (playHelper != null) {
            // The helper is a shared instance, so its state is cleared rather than left pointing
            // at this activity.
            playHelper.clear();
            playHelper = null;
        }
        if (llTitleBar != null) {
            llTitleBar = null;
        }
        if (mViewPager != null) {
            // Detaches the pages and the adapter before the pager reference is dropped.
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
            mViewPager = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share tool so share flows started from this screen receive
        // it.
        ShareTools.getInstance().onActivityResultInShare(requestCode, resultCode, data);
    }

    private void afterGranted() {
        receiveExtras();
        // For a replay launch the badge starts visible; the scroll listeners then keep it only on
        // item 0.
        if ("1".equals(isLiveBack)) {
            liveReviewFlag.setVisibility(View.VISIBLE);
        }
        videoPlayFragment = ShortVideoListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("frompage", fromPage);
        videoPlayFragment.setArguments(bundle);
        batchVideoPlayFragment = ShortVideoBatchListFragment.newInstance();
        // Both scroll listeners do the same bookkeeping: record the index and creator, allow
        // paging to the profile only when the creator is flagged as shown, and mark that a creator
        // page exists. A null creator leaves creatorIsShow at its previous value.
        videoPlayFragment.setScrollListener(new ShortVideoListFragment.IScrollListener() {
            @Override
            public void scrollToPosition(int index, VideoItemBean videoBean) {
                Log.d(TAG, "scrollToPosition =" + index);
                lastItemPosition = index;
                creator = videoBean.getCreator();
                if (creator != null) {
                    creatorIsShow = creator.isShow();
                }
                preCreatorId = videoBean.getCreatorId();
                haveCreatorPage = true;
                mViewPager.setScrollable(creatorIsShow);
                if ("1".equals(isLiveBack) && index == 0) {
                    liveReviewFlag.setVisibility(View.VISIBLE);
                } else {
                    liveReviewFlag.setVisibility(View.GONE);
                }
            }
        });
        // The back button stays visible whether the comment list is expanded or collapsed.
        videoPlayFragment.setOnCommentDialogListExpandedAndCollapsedListener(new CommentDialogListExpandedAndCollapsedListener() {
            @Override
            public void onCommentDialogListExpanded() {
                backBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCommentDialogListCollapsed() {
                backBtn.setVisibility(View.VISIBLE);
            }
        });
        batchVideoPlayFragment.setScrollListener(new ShortVideoBatchListFragment.IScrollListener() {
            @Override
            public void scrollToPosition(int index, VideoItemBean videoBean) {
                Log.d(TAG, "scrollToPosition =" + index);
                lastItemPosition = index;
                creator = videoBean.getCreator();
                if (creator != null) {
                    creatorIsShow = creator.isShow();
                }
                preCreatorId = videoBean.getCreatorId();
                haveCreatorPage = true;
                mViewPager.setScrollable(creatorIsShow);
                if ("1".equals(isLiveBack) && index == 0) {
                    liveReviewFlag.setVisibility(View.VISIBLE);
                } else {
                    liveReviewFlag.setVisibility(View.GONE);
                }
            }
        });
        batchVideoPlayFragment.setOnCommentDialogListExpandedAndCollapsedListener(new CommentDialogListExpandedAndCollapsedListener() {
            @Override
            public void onCommentDialogListExpanded() {
                backBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCommentDialogListCollapsed() {
                backBtn.setVisibility(View.VISIBLE);
            }
        });
        // Exactly one list fragment is placed at index 0.
        if (isShowBatchVideo()) {
            mFragmentList.add(batchVideoPlayFragment);
        } else {
            mFragmentList.add(videoPlayFragment);
        }
        // The profile fragment starts without a creator; its data is loaded later through
        // requestDataId.
        mFragmentList.add(MasterCenterFragment.newInstance(null, true));
        mTitleList.add("短视频");
        mTitleList.add("创作者页");
        ViewpagerColumnAdapter columnAdapter = new ViewpagerColumnAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(columnAdapter);
        // The activity always opens on the video page.
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                Window window = getWindow();
                // Video page: black background, back button shown, content laid out under the
                // status bar, and the badge shown again only for item 0 of a replay.
                if (position == 0) {
                    backBtn.setVisibility(View.VISIBLE);
                    root.setBackgroundResource(R.color.black);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    if ("1".equals(isLiveBack) && lastItemPosition == 0) {
                        liveReviewFlag.setVisibility(View.VISIBLE);
                    } else {
                        liveReviewFlag.setVisibility(View.GONE);
                    }
                } else { //创作者页
                    // Profile page: back button hidden, white background and dark status bar
                    // icons.
                    backBtn.setVisibility(View.GONE);
                    root.setBackgroundResource(R.color.white);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    if ("1".equals(isLiveBack)) {
                        liveReviewFlag.setVisibility(View.GONE);
                    }
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolling = false;
                    //创作者变化时才重新请求创作者页数据
                    if (!TextUtils.isEmpty(preCreatorId) && !preCreatorId.equals(creatorId)) {
                        MasterCenterFragment masterCenterFragment = ((MasterCenterFragment) mFragmentList.get(1));
                        if (null != masterCenterFragment) {
                            // The listener handed to the profile brings the pager back to the
                            // video page with animation.
                            masterCenterFragment.requestDataId(preCreatorId, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v);
                                    mViewPager.setCurrentItem(0, true);
                                    NBSActionInstrumentation.onClickEventExit();
                                }
                            });
                            creatorId = preCreatorId;
                        }
                    }
                }
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isScrolling = true;
                }
                // A drag that goes idle without ever settling, when the last finger move was not
                // leftward, closes the activity.
                if (state == ViewPager.SCROLL_STATE_IDLE && !isScrolling && !isLeft) {
                    finish();
                }
            }
        });
        // Popups posted on this channel are handled for as long as the activity is alive.
        addEasterEggsCallBack();
    }

    /**
     * 是否展示合集视频
     */
    private boolean isShowBatchVideo() {
        // The tab type comes from BatchVideoHelper's data for the from value; without data it
        // stays empty, so the creator and mine page cases fail.
        BatchContentBean bean = BatchVideoHelper.getInstance().getData(from);
        String tabType = "";
        if (bean != null) {
            tabType = bean.getTabType();
        }
        // Example: from creator_home_page with tab work_tab_type gives the batch list; from
        // special_subject_page with page_type 3 gives the plain list.
        boolean isShow = ("home_follow_page".equals(from)//首页关注
                || "video_detail_album_entry".equals(from)//合集
                || ("special_subject_page".equals(from) && 5 == columnContentTypeValue)//专题视频合集列表
                || "event_activity_page".equals(from)//活动页
                || ("creator_home_page".equals(from) && "work_tab_type".equals(tabType))//创作者主页作品tab
                || ("mine_home_page".equals(from) && "work_tab_type".equals(tabType)));//我的主页作品tab
        return isShow;
    }


    private void activityUiObserve() {

        LiveDataBus.getInstance()
                .with("action_video_screen_off", Boolean.class)
                .observe(this, isVisibility -> {
                    // True shows the title bar and false makes it invisible while keeping its
                    // space; a post that arrives after onDestroy is ignored because the field is
                    // null.
                    if (llTitleBar != null) {
                        if (isVisibility) {
                            llTitleBar.setVisibility(View.VISIBLE);
                        } else {
                            llTitleBar.setVisibility(View.INVISIBLE);
                        }
                    }
                });

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // Created only once; onStop does not stop it, so it keeps watching until onDestroy.
        if (mNetWatchdogUtils == null) {
            mNetWatchdogUtils = new NetWatchdogUtils(this);
            mNetWatchdogUtils.setNetChangeListener(this);
            mNetWatchdogUtils.startWatch();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onWifiTo4G() {
        // The stored flag is reset after the toast, so the warning shows once until something sets
        // the flag again.
        if (SpUtils.getNoUseWifiForVideo()) {
            ToastUtils.showLong(ResUtils.getString(R.string.alivc_player_tip_use_mobile_net));
            SpUtils.saveNoUseWifiForVideo(false);
        }
    }

    @Override
    public void on4GToWifi() {

    }
}
