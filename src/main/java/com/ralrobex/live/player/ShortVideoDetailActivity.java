/*
 * Hosts a pager that holds exactly one short-video list fragment: the batch list or the ordinary
 * list, chosen from the "from" and "page_type" values parsed out of the routed ActionBean.
 * initData runs afterGranted first, which parses the extras, builds both fragments, wires their
 * callbacks and installs the pager. Then createPlayHelper hands the chosen fragment's player view
 * to the shared ShortVodListPlayHelper, so the order matters because getPlayerView reads
 * mFragmentList. Orientation changes turn pager and player scrolling on or off, drive title bar
 * visibility through the "action_video_screen_off" bus key, and switch the status bar style. A
 * right swipe can finish the activity both from touch dispatch and from the pager's idle state,
 * and onDestroy releases the players, the network watcher and the helper.
 */
package com.ralrobex.live.player;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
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
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.live.R;
import com.ralrobex.live.player.adapter.ViewpagerColumnAdapter;
import com.ralrobex.live.player.helper.ShortVodListPlayHelper;
import com.ralrobex.live.player.listen.CommentDialogListExpandedAndCollapsedListener;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>短视频详情界面</p >
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_SHORT_VIDEO_DETAIL_ACTIVITY)
public class ShortVideoDetailActivity extends BaseActivity implements NetWatchdogUtils.NetChangeListener {

    private final static String TAG = "ShortVideoPlayActivity";
    public NBSTraceUnit _nbs_trace;
    private NetWatchdogUtils mNetWatchdogUtils;
    /**
     * Bound to the main looper, so the delayed title-bar hide posted by showBackBtn runs on the UI
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    private LinearLayout titleBarLayout;
    private ViewGroup root;
    /**
     * liveReviewFlag is only made visible for live replay content ("is_live_back" equal to "1")
     * while the first list item is showing.
     */
    private ImageView backBtn, liveReviewFlag;
    private NoScrollViewPager mViewPager;
    /**
     * mFragmentList and mTitleList are handed to the adapter together; afterGranted puts exactly
     * one entry in each.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();

    //判断左右滑动
    private boolean isScrolling = false;
    /**
     * Written by dispatchTouchEvent on each up event and read when the pager goes idle to decide
     * whether to finish.
     */
    private boolean isLeft = false;
    /**
     * Set only in onConfigurationChanged; the back button, onKeyDown, onResume and the delayed
     * hide in showBackBtn all branch on it.
     */
    private boolean isLandScape;

    /**
     * Taken from ShortVodListPlayHelper.getInstance(), so the state is shared; onDestroy clears it
     * and drops the reference.
     */
    private ShortVodListPlayHelper playHelper;

    /**
     * Found by the same id as titleBarLayout; this reference is the one that setTopMargin moves
     * and activityUiObserve shows or hides.
     */
    private LinearLayout llTitleBar;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initView() {
        root = findViewById(R.id.item_container);
        titleBarLayout = findViewById(R.id.ll_title_bar);
        liveReviewFlag = findViewById(R.id.iv_live_review);
        backBtn = findViewById(R.id.iv_back);
        llTitleBar = findViewById(R.id.ll_title_bar);
        // On page 0 in portrait the back button closes the activity. In landscape it posts "3" on
        // "short_video_switch_full" to return to portrait playback instead. On any other page it
        // scrolls back to page 0. mViewPager is assigned below this, which is fine because it is
        // only read when a click happens.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (mViewPager.getCurrentItem() == 0) {
                    if (!isLandScape) {
                        finish();
                    } else {//横屏播放返回竖屏播放
                        LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
                    }
                } else {
                    mViewPager.setCurrentItem(0, true);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        liveReviewFlag.setVisibility(View.GONE);
        mViewPager = findViewById(R.id.vp_play_video);
        // Keeps up to two pages on each side of the current one alive instead of the default one.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void setTopMargin(int topMargin) {
        super.setTopMargin(topMargin);
        if (llTitleBar != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llTitleBar.getLayoutParams();
            layoutParams.topMargin = topMargin;
        }
    }

    /**
     * Returns early when there are no extras or "action_key" holds no ActionBean, leaving
     * isLiveBack, fromPage and from null and columnContentTypeValue at 0. The params JSON is
     * parsed once for each value read, and "from" is stored in both fromPage and from.
     */
    private void receiveExtras() {
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras == null) {
            return;
        }
        //获取路由传过来的ActionBean
        Serializable serializable = intentExtras.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        isLiveBack = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("is_live_back");//直播回看
        fromPage = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("from");
        from = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("from");
        columnContentTypeValue = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getIntValue("page_type");
        Log.d(TAG, "ColumnContentTypeValue=" + columnContentTypeValue);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        if (videoPlayFragment != null)
            videoPlayFragment.setCurrentPageIndex(mViewPager.getCurrentItem());

        if (batchVideoPlayFragment != null)
            batchVideoPlayFragment.setCurrentPageIndex(mViewPager.getCurrentItem());
        //重置播放器的显示模式
        updatePlayerViewMode();
        activityUiObserve();

        if (isLandScape) {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_NO_ENUM);
        } else {
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void initData() {
        afterGranted();
        createPlayHelper();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //竖屏情况
            if (mViewPager != null) {
                mViewPager.setScrollable(true);
            }
            if (getPlayerView() != null) {
                getPlayerView().setCanScroll(true);
            }
            showBackBtn(true);
            isLandScape = false;
            setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏情况
            // In landscape both pager paging and player list scrolling are turned off. Portrait
            // turns both back on.
            if (mViewPager != null) {
                mViewPager.setScrollable(false);
            }
            showBackBtn(false);
            isLandScape = true;
            if (getPlayerView() != null) {
                getPlayerView().setCanScroll(false);
            }
        }
        updatePlayerViewMode();
    }

    //展示或者隐藏返回按钮
    private void showBackBtn(boolean isShow) {
        if (!isShow) {
            mMainHandler.postDelayed(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The preRunMethod and sufRunMethod calls wrap the body for the
                    // instrumentation agent and do not change what it does.
                    if (nbsHandler != null) {
                        nbsHandler.preRunMethod();
                    }
                    if (isLandScape) {//横屏时隐藏标题栏返回按钮
                        LiveDataBus.getInstance().with("action_video_screen_off").postValue(false);
                    }
                    if (nbsHandler != null) {
                        nbsHandler.sufRunMethod();
                    }
                }
            }, 4000L);
        } else {
            LiveDataBus.getInstance().with("action_video_screen_off").postValue(true);
        }
    }

    /**
     * Uses the helper singleton and gives it this activity as context; the player view is skipped
     * when getPlayerView returns null.
     */
    private void createPlayHelper() {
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
     * Both fragments are always created, so the batch fragment is used only when it is the one
     * actually placed in mFragmentList. Otherwise the ordinary fragment's view is returned, and
     * null is returned before afterGranted has run.
     */
    private AliyunListPlayerView getPlayerView() {
        if (batchVideoPlayFragment != null && mFragmentList.contains(batchVideoPlayFragment))
            return batchVideoPlayFragment.getListPlayerView();
        if (videoPlayFragment != null)
            return videoPlayFragment.getListPlayerView();
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, any key other than home or the volume keys switches back to portrait and
        // returns false without calling super, so back does not close the page. Home and volume
        // fall through to the normal handling.
        if (isLandScape)  //判断横屏
        {
            if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            } else {
                //切换回竖屏播放
                LiveDataBus.getInstance().with("short_video_switch_full").postValue("3");
                return false;
            }
        }

        // Back or home in portrait pauses the list player before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (getPlayerView() != null && getPlayerView().getAliListPlayer() != null) {
                getPlayerView().getAliListPlayer().pause();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private int lastItemPosition;
    private VideoItemBean videoItemBean;//当前滑动到的item
    /**
     * Both scroll listeners set this to true and nothing here sets it back to false, so after the
     * first item callback the touch-based swipe exit in dispatchTouchEvent no longer fires.
     */
    private boolean haveCreatorPage = false;//是否含有创作者主页，含有则不能通过右滑退出
    private float downX;
    private float downY;//down事件时候获取的点的纵坐标，如果触摸点过于靠近底部，那么不可以返回
    /**
     * Set on each down event to the real screen height minus 500 px; downs below this line never
     * trigger the swipe exit.
     */
    private int canSeekBack;//因为右滑动手势而退出的高度坐标
    private int offsetLimit = 300;//一个横向滑动的阈值，超过这个值才触发退出
    private String preCreatorId = "";
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: real height 2400 gives canSeekBack 1900. A down at (100, 1000) and an up at
        // (500, 1100) give moveX 400 > 300 and offsetY 400 - 100 = 300 > 0, with downY 1000 <
        // 1900. That finishes the activity if haveCreatorPage is false. A moveX of 0 counts as a
        // left swipe.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                canSeekBack = ScreenUtils.getRealHeight(this) - 500;
                break;
            case MotionEvent.ACTION_UP:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;//手势纵向移动的距离
                float offsetY = Math.abs(moveX) - Math.abs(moveY);//左右移动的幅度-上下移动的幅度
                if (moveX > 0) {//右滑
                    isLeft = false;
                    //把手势判定放在这里，方便在关闭了viewpager左右滑动的情况下也能关闭
                    if (!haveCreatorPage && moveX > offsetLimit && offsetY > 0 && downY<canSeekBack) {//向右滑动，并且横向滑动距离大于纵向滑动距离
                        ShortVideoDetailActivity.this.finish();
                    }
                } else {//左滑
                    isLeft = true;
                }

        }
        // isLeft is updated before the event is passed on, so a pager state change caused by this
        // up event already sees this gesture's direction.
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Holds a popup that is waiting to be shown; showEasterEggsDialog sets it back to null right
     * after showing it, so each bean is shown once.
     */
    private PopUpsBean popUpsBean;

    private void addEasterEggsCallBack() {
        // The observer is tied to this activity's lifecycle, so LiveData only delivers while the
        // activity is at least started.
        LiveDataBus.getInstance().with("easter_eggs_dialog_short_video", PopUpsBean.class).observe(this, popUpsBean -> {
            this.popUpsBean = popUpsBean;
            showEasterEggsDialog();
        });
    }


    private void showEasterEggsDialog() {
        // The bean is copied into a local because the field is cleared just below while the jump
        // callback still needs it. The show is traced with true and a jump with false.
        PopUpsBean popUpsBean = this.popUpsBean;
        if (popUpsBean != null) {
            PopUpsUtils.showEasterEggsDialog(this, popUpsBean, "popup_page", new EasterEggsDialog.DialogClickListener() {
                @Override
                public void onJump() {
                    PopUpsUtils.easterEggsDialogJump(popUpsBean);
                    BuryingUtils.eggsBeanQtTrace(popUpsBean, false,"视频详情页");
                }

                @Override
                public void onClose() {

                }
            });
            BuryingUtils.eggsBeanQtTrace(popUpsBean,true,"视频详情页");
            this.popUpsBean = null;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayFragment != null) {
            AliyunListPlayerView playerview = videoPlayFragment.getListPlayerView();
            if (playerview != null) {
                playerview.destroy();
            }
        }

        if (batchVideoPlayFragment != null) {
            AliyunListPlayerView playerview = batchVideoPlayFragment.getListPlayerView();
            if (playerview != null) {
                playerview.destroy();
            }
        }

        if (mNetWatchdogUtils != null) {
            mNetWatchdogUtils.stopWatch();
            mNetWatchdogUtils.setNetChangeListener(null);
            mNetWatchdogUtils.onDestroy();
            mNetWatchdogUtils = null;
        }

        if (playHelper != null) {
            playHelper.clear();
            playHelper = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private ShortVideoListFragment videoPlayFragment;//普通的短视频vp
    private ShortVideoBatchListFragment batchVideoPlayFragment;//批量的短视频vp
    private String isLiveBack, fromPage;
    private int columnContentTypeValue;//页面类型
    private String from;//页面来源

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to ShareTools so its share flow receives the callbacks.
        ShareTools.getInstance().onActivityResultInShare(requestCode, resultCode, data);
    }

    private void afterGranted() {

        //获取传过来的实体类，判断是否是直播回看视频，如果是 就把直播回看图标显示出来
        receiveExtras();
        if ("1".equals(isLiveBack)) {
            liveReviewFlag.setVisibility(View.VISIBLE);
        }

        //默认公共列表
        videoPlayFragment = ShortVideoListFragment.newInstance();
        // Only the ordinary fragment gets the "frompage" argument; the batch fragment is created
        // without arguments.
        Bundle bundle = new Bundle();
        bundle.putString("frompage", fromPage);
        videoPlayFragment.setArguments(bundle);


        //默认批量列表
        batchVideoPlayFragment = ShortVideoBatchListFragment.newInstance();

        // Records the current position, item and creator id, turns paging back on, and shows the
        // live replay flag only at position 0 of live replay content.
        videoPlayFragment.setScrollListener(new ShortVideoListFragment.IScrollListener() {
            @Override
            public void scrollToPosition(int position, VideoItemBean beanItem) {
                Log.d(TAG, "scrollToPosition =" + position);
                lastItemPosition = position;
                videoItemBean = beanItem;
                preCreatorId = beanItem.getCreatorId();
                haveCreatorPage = true;
                mViewPager.setScrollable(true);
                if ("1".equals(isLiveBack) && position == 0) {
                    liveReviewFlag.setVisibility(View.VISIBLE);
                } else {
                    liveReviewFlag.setVisibility(View.GONE);
                }

            }
        });
        // Both the expanded and the collapsed callbacks leave the back button visible.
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
        // Mirrors the ordinary fragment's listener so both list types keep the same activity
        // state.
        batchVideoPlayFragment.setScrollListener(new ShortVideoBatchListFragment.IScrollListener() {
            @Override
            public void scrollToPosition(int position, VideoItemBean beanItem) {
                Log.d(TAG, "scrollToPosition =" + position);
                lastItemPosition = position;
                videoItemBean = beanItem;
                preCreatorId = beanItem.getCreatorId();
                haveCreatorPage = true;
                mViewPager.setScrollable(true);
                if ("1".equals(isLiveBack) && position == 0) {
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

        //若在这个列表中，就直接更换为批量列表视图。忽略掉公共类型vp
        if (isShowBatchVideo()) {
            mFragmentList.add(batchVideoPlayFragment);
        } else {
            mFragmentList.add(videoPlayFragment);
        }
        // One title for the one fragment, so the adapter exposes a single page.
        mTitleList.add("短视频");
        ViewpagerColumnAdapter fragmentAdapter = new ViewpagerColumnAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setCurrentItem(0);//设置显示第几个页面
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                final Window window = getWindow();
                // Page 0 uses a white back icon on black with a stable fullscreen layout. Other
                // pages switch to a dark icon on white with a light status bar, and hide the
                // replay flag.
                if (position == 0) {
                    backBtn.setImageResource(R.mipmap.ic_play_detail_back);
                    root.setBackgroundResource(R.color.black);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if ("1".equals(isLiveBack) && lastItemPosition == 0) {
                        liveReviewFlag.setVisibility(View.VISIBLE);
                    } else {
                        liveReviewFlag.setVisibility(View.GONE);
                    }

                } else {
                    backBtn.setImageResource(R.drawable.icon_back_black);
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
                // DRAGGING resets isScrolling and SETTLING sets it. When the pager goes IDLE
                // without having settled and the last touch was not leftward, the drag moved no
                // page, for example a rightward drag on the single page, so the activity finishes.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) //开始拖动
                    isScrolling = false;
                if (state == ViewPager.SCROLL_STATE_SETTLING) //惯性滑动到页面
                    isScrolling = true;
                if (state == ViewPager.SCROLL_STATE_IDLE && !isScrolling && !isLeft) {
                    ShortVideoDetailActivity.this.finish();//向右滑动退出
                }
            }
        });
        // Registered last, after the pager exists, so any dialog request arrives once the page is
        // built.
        addEasterEggsCallBack();
    }

    //点播播放器批量列表
    //这里处理的是，在专题type=5的时候、关注等页面的item时候，直接跳过普通类型列表，跳到批量列表
    private boolean isShowBatchVideo() {
        // tabType stays "" when BatchVideoHelper has no data for this source. Example: from
        // "special_subject_page" with page_type 5 picks the batch list, while page_type 3 picks
        // the ordinary list. A null from matches no case and returns false.
        BatchContentBean currentBean = BatchVideoHelper.getInstance().getData(from);
        String tabType = "";
        if (currentBean != null) {
            tabType = currentBean.getTabType();
        }
        //关注列表下发的短视频时候
        if ("home_follow_page".equals(from)//关注页面
                || (("special_subject_page".equals(from) && 5 == columnContentTypeValue))//专题详情页面的列表type=5的情况，就是短视频这个type
                || "event_activity_page".equals(from)//活动页面
                || ("creator_home_page".equals(from) && "work_tab_type".equals(tabType))//创作者主页，作品列表中的短视频
                || ("mine_home_page".equals(from) && "work_tab_type".equals(tabType))//我的主页，作品列表中的短视频
        ) {
            return true;
        }
        return false;
    }

    /**
     * 横竖屏切换方向后，UI模式监听
     */
    private void activityUiObserve() {
        //视频顶部黑色bar隐藏逻辑 isShow= false 隐藏 ； isShow= true 显示
        LiveDataBus.getInstance().with("action_video_screen_off", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (llTitleBar != null) {
                    if (isShow) {
                        llTitleBar.setVisibility(View.VISIBLE);
                    } else {
                        llTitleBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // The watcher is created only once; onStop does not stop it, so it keeps running until
        // onDestroy.
        if (mNetWatchdogUtils == null) {
            mNetWatchdogUtils = new NetWatchdogUtils(this);
            mNetWatchdogUtils.setNetChangeListener(this);
            mNetWatchdogUtils.startWatch();
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onNetUnConnected() {

    }

    @Override
    public void onReNetConnected(boolean isReconnect) {

    }

    @Override
    public void onWifiTo4G() {
        // The toast is shown only while the saved preference flag is set, and the flag is then
        // cleared, so later Wi-Fi to mobile switches stay silent until it is saved as true again.
        if (SpUtils.getNoUseWifiForVideo()) {
            ToastUtils.showLong(ResUtils.getString(R.string.alivc_player_tip_use_mobile_net));
            SpUtils.saveNoUseWifiForVideo(false);
        }
    }

    @Override
    public void on4GToWifi() {

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
