/*
 * Shows the user's points screen: a header with the point total and level, a title bar that fades
 * as the outer ScrollView scrolls, and a two-tab ViewPager2 whose height is set to fit the current
 * page's content so the ScrollView can scroll it. initView must run before initData, because
 * setupPager uses the pager and tab layout that initView finds. initViewModel requests the user's
 * points and fills the header. The two fragments call back through the implemented interfaces to
 * resize the pager, reload the record list after signing, or reload the points. Reaching the
 * bottom of the ScrollView asks the record-list fragment for its next page.
 */
package com.ralrobex.personalcentre.integral;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.integral.vm.IUserIntegralListener;
import com.ralrobex.personalcentre.integral.vm.IntegralViewModel;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.ralrobex.umeng.analytics.MinePageQtTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分页面
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_INTEGRAL_PAGE)
public class IntegralPageActivity extends BaseActivity implements GetIntegralFragment.FragmentSignCallback, IntegralRecordListFragment.FragmentCallback {
    public NBSTraceUnit _nbs_trace;
    private TextView pointText, levelText;
    private CustomTitleBar titleBar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TabViewHolder currentTabHolder;
    private BaseFragmentAdapter adapter;
    /**
     * Index 0 holds the earn-points fragment and index 1 the record list; the callbacks below
     * reach them by these fixed indices.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private ScrollView scrollView;
    /**
     * Page currently shown; the scroll listener uses it to decide whether reaching the bottom
     * should load more records.
     */
    private Fragment currentFragment;
    private IntegralViewModel viewModel;
    @Override
    protected String getTag() {
        return "IntegralPageActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_page;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }


    /**
     * One fragment is added per tab title, but only positions 0 and 1 produce one, so the title
     * array and the fragment list match only while the array has two entries.
     */
    private void initFragments() {
        if (this.fragments != null) {
            this.fragments.clear();
        }

        this.tabTitles =  getResources().getStringArray(R.array.integral_system);
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                fragments.add(GetIntegralFragment.newInstance());
            } else if (i == 1) {
                fragments.add(IntegralRecordListFragment.newInstance());
            }
        }
        setupPager(0);
    }

    /**
     * Called by the record list after a page of records arrives; it resizes the pager only while
     * the list tab is showing, so a load that finishes in the background does not resize the
     * earn-points page.
     */
    @Override
    public void updateViewPager(){
        if(viewPager.getCurrentItem() != 0)
            refreshPageHeight(fragments.get(1).getView(), viewPager);
    }

    /**
     * Called after signing in on the earn-points tab; it makes the record list reload page 1 of
     * the current month so the new entry appears.
     */
    @Override
    public void updateSingIntegralr(){
        if (fragments.get(1) != null){
            ((IntegralRecordListFragment)fragments.get(1)).resetInfo();
        }
    }

    /**
     * Reloads the header; the listener registered in initViewModel updates the point and level
     * text.
     */
    @Override
    public void signedSuccess() {
        viewModel.getUserIntegral();
    }

    /**
     * Refits the pager to the earn-points fragment's content height.
     */
    @Override
    public void updateHeight() {
        refreshPageHeight(fragments.get(0).getView(), viewPager);
    }

    /**
     * The first call creates the adapter and links tabs to pages through TabLayoutMediator; later
     * calls only give the adapter the new list. The offscreen limit equals the tab count, so both
     * pages stay created and either fragment's view can be measured. Blocking descendant focus
     * stops the pages' children from taking focus.
     */
    private void setupPager(int position) {
        //第一次初始化
        if (this.adapter == null) {
            this.adapter = new BaseFragmentAdapter(this, this.fragments);
            this.viewPager.setAdapter(this.adapter);
            //关联TabLayout
            new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy).attach();
        } else {
            this.adapter.setFragments(this.fragments);
        }
        //初始化TabLayout的自定义View
        initTabViews();
        this.viewPager.setOffscreenPageLimit(tabTitles.length);
        this.viewPager.setCurrentItem(position);
        this.viewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        this.currentFragment = fragments.get(position);
    }

    //为每个tab规定tab的小标题名称。
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            tab.setText(tabTitles[position]);
        }
    };

    /**
     * Swaps each tab's default view for a custom layout and styles tab 0 as selected by hand,
     * because the listener is added afterwards and the tab already selected gives it no event.
     * Long-click and tooltip are turned off, so a long press on a tab shows nothing.
     */
    private void initTabViews() {
        this.currentTabHolder = null;
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = this.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.view.setLongClickable(false);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
                tab.setCustomView(R.layout.item_layout_tab2);
                currentTabHolder = new TabViewHolder(tab.getCustomView());
                currentTabHolder.tabName.setText(tabTitles[i]);

                if (i == 0) {
                    currentTabHolder.tabName.setSelected(true);
                    currentTabHolder.tabName.setTypeface(Typeface.DEFAULT_BOLD);
                    currentTabHolder.tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    currentTabHolder.bottomLine.setVisibility(View.VISIBLE);
                    currentTabHolder.selectBag.setVisibility(View.VISIBLE);
                }
            }
        }

        // A selected tab gets bold 16dip text with its underline and background shown; an
        // unselected one returns to normal 14dip with both hidden. Each event builds a fresh
        // holder from that tab's custom view, so currentTabHolder only refers to the last tab
        // touched.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                currentTabHolder = new TabViewHolder(tab.getCustomView());
                currentTabHolder.tabName.setSelected(true);
                currentTabHolder.tabName.setTypeface(Typeface.DEFAULT_BOLD);
                currentTabHolder.tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                currentTabHolder.bottomLine.setVisibility(View.VISIBLE);
                currentTabHolder.selectBag.setVisibility(View.VISIBLE);

                //when the tab changes,the seclected page changes too.
                viewPager.setCurrentItem(tab.getPosition());
                // Keeps currentFragment in step with the tab so a bottom-of-scroll load-more
                // reaches the right page.
                currentFragment = fragments.get(tab.getPosition());

                //埋点
                BuryingUtils.IntegralTabSelect(new IntegralBuriedBean(tabTitles[tab.getPosition()]), SpUtils.getUserType());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                currentTabHolder = new TabViewHolder(tab.getCustomView());
                currentTabHolder.tabName.setSelected(false);
                currentTabHolder.tabName.setTypeface(Typeface.DEFAULT);
                currentTabHolder.bottomLine.setVisibility(View.INVISIBLE);
                currentTabHolder.selectBag.setVisibility(View.INVISIBLE);
                currentTabHolder.tabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Looks up the three views of a tab's custom layout: title text, underline and selected
     * background.
     */
    class TabViewHolder {
        TextView tabName;
        ImageView bottomLine, selectBag;

        TabViewHolder(View itemView) {
            tabName = itemView.findViewById(R.id.tv_tab_name);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            selectBag = itemView.findViewById(R.id.iv_select_bag);
        }
    }

    /**
     * Changes the title bar's top margin in place on its current params, which must be FrameLayout
     * params; setLayoutParams and requestLayout are not called here.
     */
    @Override
    public void setTopMargin(int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected void initView() {
        pointText = findViewById(R.id.tv_integral_point);
        levelText = findViewById(R.id.tv_level);
        titleBar = findViewById(R.id.title_bar);
        this.tabLayout = findViewById(R.id.mTabLayout);
        this.viewPager = findViewById(R.id.mViewPager);
        scrollView = findViewById(R.id.scroll_view);
        // The scroll listener is added only on API 23 and up, so on older devices the title bar
        // never fades and scrolling to the bottom loads no more records.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    //当滑到最顶端
                    if(scrollY == 0){
                        updateTitleBar(1.0f); //标题栏全白
                    }
                    //滑向中间，渐变出现标题栏
                    else if(scrollY > 0 && scrollY < 200){
                        // Between 1 and 199 the alpha rises linearly: scrollY 100 gives scale 0.5
                        // and alpha 127.5, passed on as a float.
                        final float scale = scrollY / 200f;
                        float alpha = 255 * scale;
                        updateTitleBar(alpha);
                    }
                    //当超过中间线时，标题栏全黑色
                    else if(scrollY > 200){
                        // A scrollY of exactly 200 matches no branch, so the bar keeps the look
                        // the previous event gave it.
                        updateTitleBar(0f);
                    }

                    // The bottom is reached when the child's height is at most scrollY plus the
                    // viewport height; with a 3000 px child and an 1800 px viewport it fires from
                    // scrollY 1200. Only the record list reacts, and its own loadingMore flag
                    // drops repeat triggers while a request is pending.
                    View childAt = scrollView.getChildAt(0);
                    if (childAt.getHeight() <= scrollY + scrollView.getHeight()) {//判断 scrollview 滑到底部
                        if(currentFragment instanceof IntegralRecordListFragment){
                            ((IntegralRecordListFragment)currentFragment).onLoadMore();
                        }
                    }
                }
            });
        }
        // Whenever the page changes, by swipe or tab tap, the pager is resized to that page's
        // fragment view.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                View view = fragments.get(position).getView();
                //确定高度后刷新ViewPager
                refreshPageHeight(view,viewPager);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    /**
     * 刷新ViewPager的高度
     */

    private void refreshPageHeight(View view,ViewPager2 viewPager) {
        // Posting to the view defers the measurement until the fragment's view has been laid out
        // and has its width; the view passed in must not be null.
        view.post(() -> applyPageHeight(view,viewPager));
    }

    /**
     * 关键方法：通过测量定义ViewPager的高度
     *
     */

    private static void applyPageHeight(View view,ViewPager2 viewPager) {
        // 获取指定宽度的测量值，这里取View的实际宽度
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
        // 不限制高度的测量值
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //测量View
        view.measure(widthMeasureSpec, heightMeasureSpec);
        //当前ViewPager高度与View高度不想等时，更新高度
        if (viewPager.getLayoutParams().height != view.getMeasuredHeight()){
            // Measured at its own width with no height limit, the page reports its full content
            // height, so a page 2400 px tall makes the pager 2400 px and the outer ScrollView
            // scrolls the rest. The params are replaced only when the height differs, which avoids
            // an extra layout pass.
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            layoutParams.height = view.getMeasuredHeight();
            //更新ViewPager布局
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * The fade values run from 0 to 255, but two values are matched by equality first: 0f gives
     * the white bar with a black title and black back icon, and exactly 1f gives the transparent
     * bar with a white title and white icon. Fade values such as 1.275 (scrollY 1) never equal 1f
     * and take the blended branch.
     */
    private void updateTitleBar(float alpha){
        if(alpha == 0f){
            if (titleBar != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleBar.setTitleColor2(getColor(R.color.transparent_black_0));
                titleBar.setLeftImg(R.drawable.icon_back_black);
                titleBar.setLeftImgAlpha(1.0f);
                titleBar.getLl_title_bar().setBackgroundColor(getColor(R.color.color_FFFFFF));
                StatusBarCompat.fullScreenStatusBar(this,Color.WHITE,true);
            }
        }else if(alpha == 1f){
            if (titleBar != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleBar.setTitleColor2(getColor(R.color.color_FFFFFF));
                titleBar.setLeftImg(R.drawable.icon_back_white);
                titleBar.setLeftImgAlpha(1.0f);
                titleBar.getLl_title_bar().setBackgroundColor(getColor(R.color.transparent));
                StatusBarCompat.fullScreenStatusBar(this,Color.TRANSPARENT,true);
            }
        }else{
            if (titleBar != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleBar.setTitleColor2(Color.argb((int) alpha,0, 0, 0));
                titleBar.getLl_title_bar().setBackgroundColor(Color.argb((int) alpha,255, 255, 255));
                // The scale maps alpha back to 0..1. Below 0.5 the white back icon fades out with
                // alpha 1 - scale; from 0.5 up the black icon fades in with alpha scale. For
                // example, alpha 63.75 gives scale 0.25 and the white icon at 0.75, while alpha
                // 191.25 gives scale 0.75 and the black icon at 0.75. The (int) casts truncate, so
                // 127.5 becomes 127.
                float scale = alpha / 255;
                if(scale < 0.5f){
                    titleBar.setLeftImg(R.drawable.icon_back_white);
                    titleBar.setLeftImgAlpha(1-scale);
                }else{
                    titleBar.setLeftImg(R.drawable.icon_back_black);
                    titleBar.setLeftImgAlpha(scale);
                }
                StatusBarCompat.fullScreenStatusBar(this,Color.argb((int) alpha,255, 255, 255),true);
            }
        }
    }

    /**
     * Builds the fragments and pager; this depends on initView having already found the pager and
     * tab layout.
     */
    @Override
    protected void initData() {
        initFragments();
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(IntegralViewModel.class);
        // The listener is registered before the request below, so the first response reaches it.
        viewModel.observeUserIntegralListener(this, new IUserIntegralListener() {
            @Override
            public void onGetUserIntegralSuccess(IntegralBean data) {
                if(data != null){
                    // The total is saved locally and shown, and the level comes from fixed
                    // thresholds: 999 gives Lv.0, 4999 gives Lv.2, 5000 gives Lv.3, and 20000 or
                    // more gives Lv.5.
                    SpUtils.saveIntegralCount(data.pointValue);
                    pointText.setText(data.pointValue + "");
                    //积分等级变更状态：0：X(0-999) 1：Ⅰ(1000-1999) 2: Ⅱ(2000-4999)
                    // 3：Ⅲ(5000-11999) 4: Ⅳ(12000-19999) 5: Ⅴ(20000+)
                    if (data.pointValue < 1000) {
                        levelText.setText("Lv.0");
                    } else if (data.pointValue < 2000) {
                        levelText.setText("Lv.1");
                    } else if (data.pointValue < 5000) {
                        levelText.setText("Lv.2");
                    } else if (data.pointValue < 12000) {
                        levelText.setText("Lv.3");
                    } else if (data.pointValue < 20000) {
                        levelText.setText("Lv.4");
                    } else if (data.pointValue >= 20000) {
                        levelText.setText("Lv.5");
                    }
                    //0：冻结
                    if(data.type == 0){
                        //提示用户积分冻结信息
                        ToastUtils.showShort("您的积分被冻结，将无法获得或使用积分");
                    }
                    // Reads back the level text just set and sends it to two analytics trackers,
                    // so these calls must stay after the level branch.
                    BuryingUtils.creatorIntegralCenterPage(SpUtils.getCreatorId(),SpUtils.getUserCreatorName(),levelText.getText().toString());
                    MinePageQtTrack.updateLevel(levelText.getText().toString());
                }

            }

            // A failed request changes nothing; the header keeps its previous text.
            @Override
            public void onGetUserIntegralFail(String msg) {

            }
        });
        viewModel.getUserIntegral();
    }

    @Override
    public void onLeftClick() {
        finish();
    }


    /**
     * After the base teardown, releases the view model and drops the pager's child views and its
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.release();
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
    }

    /**
     * Passes each touch to the gesture instrumentation before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * These lifecycle overrides only wrap the base calls with tracing begin and end hooks; tracing
     * starts before super.onCreate, so the whole creation is timed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Adds nothing to the base handling.
     */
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
