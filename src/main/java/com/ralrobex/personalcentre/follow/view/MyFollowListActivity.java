/*
 * Hosts a ViewPager2 of MyFollowFragment pages under a TabLayout. The first tab holds follows, and
 * a second tab for fans is added only when the stored user type is not "1". initView builds the
 * menu list and the pager adapter, attaches the mediator, then gives each tab a custom title view.
 * Tab selection restyles every title, and initData can open a given page from the route extras.
 * Lifecycle overrides wrap their super calls in performance-tracing hooks.
 */
package com.ralrobex.personalcentre.follow.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的关注列表
 */
@NBSInstrumented
@Route(path = RouterConstants.PATH_USER_PERSON_CENTER_MYFOLLOWLIST)
public class MyFollowListActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    private TabLayoutMediator tabLayoutMediator;
    /**
     * Leaves tabs unconfigured; their titles come from the custom views set in setupTab.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
        }
    };
    private SimpleTabBean tabBean;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    /**
     * Only a new selection matters; unselect and reselect do nothing.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            handleTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private static final String TEXT_COLOR_SELECTED = "#333333";
    private static final String TEXT_COLOR_NORMAL = "#666666";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_followlist;
    }

    @Override
    protected void initView() {
        viewPager = ViewUtils.findViewById(this, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findViewById(this, R.id.tab_layout);
        findViewById(R.id.fl_left).setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        tabBean = new SimpleTabBean();
        List<SimpleTabBean.MenuData> menus = new ArrayList<>();
        SimpleTabBean.MenuData bean = new SimpleTabBean.MenuData();
        bean.setName(getString(R.string.person_center_followlist_title));
        menus.add(bean);
        if (!isFansTabHidden()) {
            bean = new SimpleTabBean.MenuData();
            bean.setName(getString(R.string.person_center_fanslist_title));
            menus.add(bean);
        }
        tabBean.setMenus(menus);
        // A limit equal to the page count keeps both pages alive when the fans tab exists.
        viewPager.setOffscreenPageLimit(menus.size());
        FollowPagerAdapter adapter = new FollowPagerAdapter(this);
        adapter.setTabBean(tabBean);
        viewPager.setAdapter(adapter);
        // 去掉ViewPager2内部RecyclerView的滑动边缘效果
        View childAt = viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // attach creates one tab per adapter page, so setupTabLayout must run after it or there
        // would be no tabs to give titles.
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
        tabLayoutMediator.attach();
        setupTabLayout(tabLayout);
        // Removing first keeps a second initView from registering the listener twice.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    protected void initData() {
        Object serializable = getExtrasSerializableObject();
        if (serializable != null) {
            ActionBean actionBean = (ActionBean) serializable;
            String params = actionBean.paramBean.params;
            // The route parameter must be a decimal page index; any other text makes parseInt
            // throw.
            int index = Integer.parseInt(params);
            viewPager.setCurrentItem(index, false);// 页面跳转
            // Called directly because no selection event is guaranteed here. Until a tab is
            // restyled, all titles keep the uniform look from setupTab. A null tab for a missing
            // index is ignored by handleTabSelected.
            handleTabSelected(tabLayout.getTabAt(index));
        }
        QuickTrackingUtils.getInstance().doTrace(AppContext.getContext(), "follow_or_fans_list_page",
                "follow_or_fans_list_page", null);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

    }

    private boolean isFansTabHidden() {
        // User type "1" sees only the follow tab, so the pager has a single page.
        return "1".equals(String.valueOf(SpUtils.getUserType()));
    }

    void handleTabSelected(TabLayout.Tab tab) {
        TabLayout.Tab selectedTab = tab;
        // Tabs without a custom title view cannot be styled and are skipped.
        if (selectedTab == null || selectedTab.getCustomView() == null) {
            return;
        }
        int position = selectedTab.getPosition();
        SimpleTabBean.MenuData menuData = getMenuData(position);
        if (menuData == null) {
            return;
        }
        refreshTabStyles(menuData);
    }

    private void refreshTabStyles(SimpleTabBean.MenuData tabBean) {
        // Restyles every tab, not just the chosen one, so the previously selected title returns to
        // the normal look.
        int menuCount = getMenuCount();
        for (int i = 0; i < menuCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                bindTab(tab, TEXT_COLOR_SELECTED, TEXT_COLOR_NORMAL, tabBean);
            }
        }
    }

    protected void bindTab(TabLayout.Tab tab, String sColor, String color, SimpleTabBean.MenuData menuData) {
        try {
            View customView = tab.getCustomView();
            TextView title = customView.findViewById(com.ralrobex.component.R.id.item_title);
            title.setVisibility(View.VISIBLE);
            // Both states use 17dp and differ only in colour and weight. For example, with tab 1
            // selected, its title is #333333 and bold while tab 0 is #666666 and regular.
            if (tab.isSelected()) {
                ColorUtils.setTextColor(title, sColor);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
            } else {
                ColorUtils.setTextColor(title, color);
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
            }
            // Fake bold is cleared so the typeface alone sets the weight.
            title.getPaint().setFakeBoldText(false);
            Typeface tf = tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            title.getPaint().setTypeface(tf);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the tab already selected when setup runs, or null when none is selected.
     */
    protected TabLayout.Tab setupTabLayout(TabLayout menuTabLayout) {
        // Scrollable mode lets tabs keep their natural width instead of being stretched to fill
        // the bar.
        menuTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayout.Tab tab = null;
        int menuCount = getMenuCount();
        for (int i = 0; i < menuCount; i++) {
            TabLayout.Tab traceTab = menuTabLayout.getTabAt(i);
            if (traceTab != null) {
                setupTab(traceTab, getMenuData(i));
                if (traceTab.isSelected()) {
                    tab = traceTab;
                }
            }
        }
        return tab;
    }

    private SimpleTabBean.MenuData getMenuData(int position) {
        return ArrayUtils.getListElement(tabBean.getMenus(), position);
    }

    private int getMenuCount() {
        // A null tab bean counts as zero tabs, so the loops run nothing before initView builds it.
        if (tabBean == null) {
            return 0;
        }
        return ArrayUtils.getListSize(tabBean.getMenus());
    }

    protected void setupTab(TabLayout.Tab tab, SimpleTabBean.MenuData tabBean) {
        if (tab == null) {
            return;
        }
        // The initial look is the selected colour at 22dp for every tab, until a restyle brings
        // titles to 17dp.
        tab.setCustomView(R.layout.activity_layout_tab_text);
        TextView title = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title);
        ColorUtils.setTextColor(title, TEXT_COLOR_SELECTED);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        TextViewUtils.setText(title, tabBean.getName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "MyFollowListActivity";
    }

    @Override
    public void onCreate(Bundle bundle) {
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

    /**
     * Builds one MyFollowFragment per menu entry, with the page position used as the fragment's
     * tab type. It also keeps a list with one slot per menu.
     */
    private class FollowPagerAdapter extends FragmentStateAdapter {
        private SimpleTabBean tabBean;
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public FollowPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        void setTabBean(SimpleTabBean tabBean) {
            this.tabBean = tabBean;
            int size = 0;
            // Menus that are null leave the list empty, so the adapter reports no pages.
            List<SimpleTabBean.MenuData> menus = tabBean.getMenus();
            if (menus != null) {
                size = this.tabBean.getMenus().size();
            }
            // Cleared and refilled with nulls so there is exactly one slot per menu. For example,
            // two menus give [null, null].
            fragments.clear();
            for (int i = 0; i < size; i++) {
                fragments.add(null);
            }
        }

        private Fragment getFragment(int position) {
            return ArrayUtils.getListElement(fragments, position);
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 becomes the follow list and position 1 the fans list.
            MyFollowFragment fragment = MyFollowFragment.newInstance(position);
            cacheFragment(fragment, position);
            return fragment;
        }

        @Override
        public int getItemCount() {
            // A null bean or menu list yields zero pages.
            return tabBean == null ? 0 : ArrayUtils.getListSize(tabBean.getMenus());
        }

        private void cacheFragment(Fragment fragment, int position) {
            // Positions stay below getItemCount, which matches the slot count, so get is in range.
            // Only the first fragment made for a slot is kept; a later one for the same position
            // does not replace it.
            Fragment cache = fragments.get(position);
            if (cache == null) {
                fragments.set(position, fragment);
            }
        }
    }
}
