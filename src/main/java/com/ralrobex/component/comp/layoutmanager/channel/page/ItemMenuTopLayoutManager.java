/*
 * Drives a list item that pairs a TabLayout with a ViewPager2 of per-menu fragments, plus a logo,
 * a search icon and background images above them. bindItem looks up the views and wires the
 * clicks. On first use it builds the adapter, mediator and observers; when the item is reused it
 * only swaps the data into the existing adapter. A user tab selection flows through
 * tabSelectedListener, then handleTabSelected, then applyPageStyle, which sets the icons and
 * colours, and then onSelectTab, which restyles every tab and reports analytics. The static tab
 * colours are shared by all instances, so applyPageStyle must run before the tab styling that
 * reads them. LiveDataBus observers refresh the current page, forward login changes and apply the
 * gray layer.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.GrayManager;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.channel.listener.ColumnFragmentTabChangInter;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.component.ui.channel.view.fragment.HomeFollowFragment;
import com.ralrobex.component.ui.channel.view.fragment.MainFragment;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

//包含：top tab +下面的导航

//--top 有搜索和可能嵌入视频

public class ItemMenuTopLayoutManager extends ItemContainerManager<SimpleTabBean> {

    private static final String TAG = "ItemMenuTopLayoutManager";

    /**
     * Menu data from the latest bindItem call; getMenuData, getMenuCount, getSelectedTabIndex and
     * the click handlers all read it, so it must be set before any of them run.
     */
    private SimpleTabBean tabBean;

    private TabLayout tabLayout;

    private ViewPager2 viewPager;

    private ImageView bottomBgImage;

    private ImageView topBgImage;

    private ImageView logoImage;

    private ImageView searchImage;

    private ConstraintLayout parentLayout;

    private FrameLayout grayFrameLayout;

    /**
     * A non-null adapter means this manager was bound before, and bindItem takes its reuse path.
     */
    private MenuPagerAdapter pagerAdapter;
    private TabLayoutMediator tabMediator;
    /**
     * Cleared while bindItem selects a tab in code, so that selection does not reach
     * handleTabSelected or count as a user tab click.
     */
    private boolean tabListenerEnabled = true;
    /**
     * Only calls super; it is registered in bindItem and unregistered in onDestory.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
        }


    };
    /**
     * Only selections made while tabListenerEnabled is true reach handleTabSelected, with isCut
     * true, so the tab-click event is reported.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tabListenerEnabled) {
                handleTabSelected(tab, true);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Leaves tabs unconfigured; setupTabLayout gives them their custom views after the mediator
     * has built them on attach.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

        }
    };

    /**
     * The first onSelectTab call skips saving the channel time; every later call saves it.
     */
    private boolean isFirstTabSelect = true;

    /**
     * Fallback colours for the selected and unselected text of normal tabs. They are static, so
     * every instance shares them, and applyPageStyle rewrites them on each page change.
     */
    private static String tabTextColor = "#333333";
    private static String tabTextColorAlt = "#666666";

    /**
     * Style runs before onSelectTab so bindTab reads the colours applyPageStyle just chose.
     */
    private void handleTabSelected(TabLayout.Tab tab, boolean isCut) {
        applyPageStyle(tab.getPosition());
        onSelectTab(tab, isCut);
    }

    /**
     * Sets the header look for the page at position. For a page type of 4 the logo is hidden, the
     * search icon turns white and the fallback colours become white and half-transparent white.
     * Any other page, or no menu data at all, shows the logo, loads the right icon URL or the
     * black icon, and resets the colours to #333333 and #666666.
     */
    private void applyPageStyle(int position) {
        SimpleTabBean.MenuData menuData = getMenuData(position);

        boolean shouldShowLogo = true;


        if (menuData != null && isImmersivePageType(menuData.getPageType())) {
            // 沉浸式页面：隐藏logo，搜索图标为白色，并调整文字颜色为白色系
            shouldShowLogo = false;
            searchImage.setImageResource(R.mipmap.home_search_white_icon);
            tabTextColor = "#FFFFFF";
            tabTextColorAlt = "#80FFFFFF";  //未选中 半透明白
        } else {
            shouldShowLogo = true;

            // The bound bean's right icon URL takes priority over the bundled black icon.
            String url = tabBean.getRightIconUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageUtils.getInstance().loadImageHighLev(searchImage, url);
            } else {
                searchImage.setImageResource(R.mipmap.home_search_black_icon);
            }

            tabTextColor = "#333333";
            tabTextColorAlt = "#666666";  //未选中
        }

        logoImage.setVisibility(shouldShowLogo ? View.VISIBLE : View.GONE);

        // Passing false here grays only the header views; the page fragment itself is grayed only
        // from the mourning observer.
        if (menuData != null) {
            applyGrayLayer(menuData.getPageId(), false);
        }
    }

    /**
     * Handed to every ColumnFragment and HomeFollowFragment that createFragment builds.
     * Backgrounds change only for non-null messages that come from onUserVisible. A refresh asks a
     * MainFragment host to re-request nav data. isRefreshAction returns false in every case.
     */
    private ColumnFragmentTabChangInter tabChangeListener = new ColumnFragmentTabChangInter() {
        @Override
        public void onTabChange(String channelId, ThemeMessage message) {
            if (message == null) return;
            if (!message.isFromOnUserVisible()) return;
            setTopOrNavBackgroud(message.getBackgroundImage(), message.getBackgroundColor());
        }

        @Override
        public void onTopicInfoBeanChange(TopicInfoBean bean) {

        }

        @Override
        public boolean isRefreshAction(boolean isRefresh) {
            if (isRefresh) {
                //刷新数据
                Fragment fragment = getFragment();
                if (fragment instanceof MainFragment) {
                    MainFragment mainFragment = (MainFragment) fragment;
                    mainFragment.requestNavData(false);
                }
            }

            return false;
        }
    };

    /**
     * Holds the pager's top margin while horizontal. It is 0 until the first horizontal switch, so
     * switching to vertical first sets the margin to 0.
     */
    private int savedTopMargin;

    /**
     * Horizontal mode hides the tabs, backgrounds and search icon, disables swiping and removes
     * the pager's top margin. Vertical mode reverses this and restores the saved margin.
     */
    public void changeOrientation(boolean isHorizontal) {
        if (tabLayout != null) {
            tabLayout.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }

        if (bottomBgImage != null) {
            bottomBgImage.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }

        if (topBgImage != null) {
            topBgImage.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }

        if (searchImage != null) {
            searchImage.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        }

        if (viewPager != null) {

            viewPager.setUserInputEnabled(isHorizontal ? false : true);
            if (isHorizontal) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                savedTopMargin = layoutParams.topMargin;
                layoutParams.topMargin = 0;
                viewPager.setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
                layoutParams.topMargin = savedTopMargin;
                viewPager.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public int getItemViewType() {
        //注意请用完全不同的值，避免重复
        return R.layout.jsyd_item_layout_menu_layout_top;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
    }

    @Override
    public void bindItem(View itemView, final int index, final SimpleTabBean data) {
        if (data == null) {
            return;
        }

        Logger.t(TAG).d("bindItem position:" + index + ",data.getMenus:" + data.getMenus());
        tabBean = data;
        viewPager = ViewUtils.findViewById(itemView, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findViewById(itemView, R.id.tab_layout);
        bottomBgImage = ViewUtils.findViewById(itemView, R.id.background_icon_bottom_bg);
        topBgImage = ViewUtils.findViewById(itemView, R.id.fragment_top_bg_item);
        searchImage = ViewUtils.findViewById(itemView, R.id.img_search_manage);
        parentLayout = ViewUtils.findViewById(itemView, R.id.clParent);
        grayFrameLayout = ViewUtils.findViewById(itemView, R.id.page_gray_frame_layout);
        logoImage = ViewUtils.findViewById(itemView, R.id.logo);

        if (!TextUtils.isEmpty(data.getLeftIconUrl())) {
            ImageUtils.getInstance().loadImageHighLev(logoImage, data.getLeftIconUrl());
        }
        if (!TextUtils.isEmpty(data.getRightIconUrl())) {
            ImageUtils.getInstance().loadImageHighLev(searchImage, data.getRightIconUrl());
        }


        // The listener captures this bind's data and is replaced on each bind.
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getLeftProgram() != null) {
                    ProcessUtils.processPage(data.getLeftProgram());
                }
            }
        });

        // Reads tabBean at click time and uses the pager's current index to report the selected
        // menu's name and page id.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.toSearchActivity();
                int index = viewPager.getCurrentItem();
                if (tabBean != null) {
                    List<SimpleTabBean.MenuData> menus = tabBean.getMenus();
                    if (menus != null) {
                        SimpleTabBean.MenuData selectData = menus.get(index);
                        BuryingUtils.homeSearchClick(selectData.getName(), selectData.getPageId());
                    }
                }

            }
        });


        // The icons are made visible only when there is at least one menu.
        if (tabBean.getMenus() != null && tabBean.getMenus().size() > 0) {
            searchImage.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
        }

        // Computed before either path from the menus' selected flags; see getSelectedTabIndex.
        int selectedIndex = getSelectedTabIndex();
        // Reuse path: the adapter keeps only fragments whose page id still matches and takes the
        // new data. A new mediator rebuilds the tabs and setupTabLayout restores their custom
        // views. The index is then clamped: if 3 was chosen but only 2 pages exist, the pager's
        // current item is used instead. The early return skips re-registering observers and the
        // touch-slop change.
        if (pagerAdapter != null) {
            //被复用了，需要重新赋值最新的数据源
            CacheData.saveTopChannelTimeBindPageInfor(data.channelData);
            tabListenerEnabled = false;
            pagerAdapter.refreshFragments(data);
            pagerAdapter.notifyDataSetChanged();
            tabMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
            tabMediator.attach();
            setupTabLayout(tabLayout);
            int currentItem = viewPager.getCurrentItem();
            if (selectedIndex > pagerAdapter.getItemCount() - 1) {
                //当数据重新赋值后，如果当前选中index已经超出现有数量，重置为当前选中项
                selectedIndex = currentItem;
            }
            if (tabLayout.getTabAt(selectedIndex) != null) {
                tabLayout.getTabAt(selectedIndex).select();
            }
            tabListenerEnabled = true;
            // isCut false restyles the tabs and reports the page show without a tab-click event.
            onSelectTab(tabLayout.getTabAt(selectedIndex), false);
            return;
        }

        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        //调整ViewPager2的滑动灵敏度，在setAdapter之前设置
        setViewPager2TouchSlop();
        pagerAdapter = createPagerAdapter(data, index);
        viewPager.setAdapter(pagerAdapter);
        // Child 0 is ViewPager2's internal RecyclerView; disabling overscroll removes the edge
        // glow.
        View childAt = viewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }


        // Styles the header for the initial page before the tabs exist, so setupTabLayout reads
        // the matching static colours.
        applyPageStyle(selectedIndex);

        // Jumps without animation so no intermediate pages are created.
        viewPager.setCurrentItem(selectedIndex, false);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        // Attaching creates one tab per adapter item; setupTabLayout and onSelectTab look tabs up
        // by index, so they must come after this.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
        tabMediator.attach();



        setupTabLayout(tabLayout);
        onSelectTab(tabLayout.getTabAt(selectedIndex), false);
        //先移除再添加，避免重复监听
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);



        // Runs after the tabs exist because it edits the TabLayout's layout params.
        applyTopMargin(data.getTopMargin());

        // Registered only on this first-bind path, so a reused item does not add duplicate
        // observers.
        observeLiveData();
        observeMourningMode();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * Uses reflection to read ViewPager2's private RecyclerView and multiply its touch slop by 4;
     * a slop of 8 px becomes 32 px, so a longer drag is needed before paging starts. Any failure,
     * such as a missing field, is caught and logged, and the slop stays unchanged. viewPager must
     * already be assigned.
     */
    public void setViewPager2TouchSlop() {
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop * 4);  //放大触摸阈值，降低滑动灵敏度
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("反射异常", e.getMessage());
        }
    }

    /**
     * 设置默认选中的tab
     */
    public void setDefaultTab() {
        if (tabLayout != null) {
            int selectedTabIndex = getSelectedTabIndex();
            // Selects only when the position differs. Because the listener is enabled, this
            // selection is reported as a tab click.
            if (tabLayout.getSelectedTabPosition() != selectedTabIndex) {
                if (tabLayout.getTabAt(selectedTabIndex) != null) {
                    tabLayout.getTabAt(selectedTabIndex).select();
                }
            }
        }
    }

    /**
     * Sets the tab top margin from the data and stretches the top background to the real screen
     * width. The tab bar is centred with a dp89 margin on each side: on a 1080 px screen with that
     * dimension at 267 px, its width is 1080 − 534 = 546 px.
     */
    private void applyTopMargin(int topMargin) {
        ConstraintLayout.LayoutParams tablayoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        tablayoutParams.topMargin = topMargin;

        ConstraintLayout.LayoutParams topBgImageParams = (ConstraintLayout.LayoutParams) topBgImage.getLayoutParams();
        topBgImageParams.width = ScreenUtils.getRealWidth(topBgImage.getContext());
        topBgImage.setLayoutParams(topBgImageParams);

        // This is the same params object as tablayoutParams, so the top margin set above is
        // applied by the final setLayoutParams too.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) (tabLayout.getLayoutParams());
        params.leftMargin = (int) (tabLayout.getContext().getResources().getDimension(R.dimen.rmrb_dp89));
        params.rightMargin = params.leftMargin;
        int width = ScreenUtils.getRealWidth(tabLayout.getContext());

        params.width = width - params.leftMargin - params.rightMargin;
        tabLayout.setLayoutParams(params);
    }

    /**
     * Selects the first menu whose name equals tabName, skipping null entries; no match does
     * nothing. Selecting fires tabSelectedListener like a user tap.
     */
    public void selectTab(String tabName) {
        Logger.t(TAG).i("selectTab tabName:" + tabName);
        if (TextUtils.isEmpty(tabName)) {
            Logger.t(TAG).w("selectTab tabName empty");
            return;
        }
        if (tabBean.getMenus() != null && !tabBean.getMenus().isEmpty()) {
            for (int i = 0; i < tabBean.getMenus().size(); ++i) {
                SimpleTabBean.MenuData menuData = tabBean.getMenus().get(i);
                if (menuData == null) {
                    continue;
                }
                if (TextUtils.equals(menuData.getName(), tabName)) {
                    tabLayout.selectTab(tabLayout.getTabAt(i));
                    break;
                }
            }
        }
    }

    /**
     * The event key includes the bound page id, so each channel item hears only its own refresh.
     * Only the current page's cached fragment refreshes; if that slot is still empty, nothing
     * happens.
     */
    private void observeLiveData() {
        //监听频道更新
        LiveDataBus.getInstance().with("home_tab_refresh" + tabBean.getPageId(), Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        //获取当前选中项的index，只刷新当前项
                        int index = viewPager.getCurrentItem();
                        Fragment cachedFragment = pagerAdapter.getCachedFragment(index);

                        if (cachedFragment instanceof ColumnFragment) {
                            ColumnFragment mChannelFragment = (ColumnFragment) cachedFragment;
                            mChannelFragment.autoRefresh();
                        } else if (cachedFragment instanceof HomeFollowFragment) {
                            HomeFollowFragment followFragment = (HomeFollowFragment) cachedFragment;
                            followFragment.autoRefresh();
                        }
                    }
                });

        //监听登录情况
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class)
                .observe(getFragment(), new Observer<Boolean>() {
                    // Forwards the login flag to every created page. Empty slots fail both
                    // instanceof checks and are skipped.
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (pagerAdapter != null) {
                            ArrayList<Fragment> fragmentList = pagerAdapter.fragments;
                            if (fragmentList != null) {
                                for (Fragment fragment : fragmentList) {
                                    if (fragment instanceof ColumnFragment) {
                                        ColumnFragment mChannelFragment = (ColumnFragment) fragment;
                                        mChannelFragment.handlerLoginLogic(aBoolean);
                                    } else if (fragment instanceof HomeFollowFragment) {
                                        HomeFollowFragment followFragment = (HomeFollowFragment) fragment;
                                        followFragment.handlerLoginLogic(aBoolean);
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * After detaching, the tabs no longer follow the pager.
     */
    public void clearLayoutManagerData() {
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    /**
     * 获取当前选中的tab fragment
     */
    public Fragment getCurFragment() {
        // Returns null before the first bind, and also when the current page has not been cached
        // yet.
        if (pagerAdapter == null) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        Log.e("LoggingInterceptor", "index=" + index);
        return pagerAdapter.getCachedFragment(index);
    }

    /**
     * Rules: no menus or at most one gives 0; otherwise the first menu flagged selected wins; if
     * none is flagged, 1. For example, three unflagged menus give 1, and menus [a, b*, c*] give 1
     * because b is the first flagged.
     */
    private int getSelectedTabIndex() {
        int selectedTabIndex = 0;//默认选中第一个

        List<SimpleTabBean.MenuData> menusData = tabBean.getMenus();
        if (menusData == null || tabBean.getMenus().size() <= 1) {
            selectedTabIndex = 0;
        } else {
            boolean isHasSelect = false;
            for (int i = 0; i < tabBean.getMenus().size(); i++) {
                SimpleTabBean.MenuData md = tabBean.getMenus().get(i);

                if (md != null && md.isSelected()) {
                    selectedTabIndex = i;
                    isHasSelect = true;
                    break;
                }
            }

            if (!isHasSelect) {
                //没有选中项时默认第二个
                selectedTabIndex = 1;
            }

        }
        return selectedTabIndex;
    }

    /**
     * mFragment comes from the base class and must be set; the adapter is tied to that fragment's
     * lifecycle.
     */
    private MenuPagerAdapter createPagerAdapter(SimpleTabBean tabBean, int position) {
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        MenuPagerAdapter adapter = new MenuPagerAdapter(mFragment);
        adapter.init(this, position, tabBean);
        return adapter;
    }

    /**
     * Returns early when the tab has no custom view, which happens before setupTabLayout has run,
     * or when it has no menu data. Every tab is restyled with the selected page's data. Tab clicks
     * are reported only when isCut is set, and the page show is reported on every call that gets
     * this far.
     */
    void onSelectTab(TabLayout.Tab tab, boolean isCut) {
        if (tab == null || tab.getCustomView() == null) {
            return;
        }


        Logger.t(TAG).i("onSelectTab, tab.getPosition:" + tab.getPosition());
        SimpleTabBean.MenuData data = getMenuData(tab.getPosition());
        if (data == null) {
            return;
        }

        bindAllTabs(data);
        if (isCut) {
            Log.e("DDDDSSS", "onSelectTab  " + data.getName());
            BuryingUtils.homeTabClick(data.getName());
        }
        if (isFirstTabSelect) {
            isFirstTabSelect = false;
        } else {
            CacheData.saveTopChannelTimeBindPageInfor(tabBean.channelData);
        }


        BuryingUtils.operationPageShow(data.getName(), data.getPageId());
    }

    /**
     * Each tab is styled with the selected page's menu data, so an immersive page switches the
     * whole bar to its colours.
     */
    private void bindAllTabs(SimpleTabBean.MenuData menuData) {
        int count = getMenuCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                bindTab(tab, menuData);
            }

        }
    }

    /**
     * For immersive pages: selected tabs get #FFF9F9F9 at 20dp, unselected tabs #CCF9F9F9 at 18dp,
     * and both get a shadow. For normal pages: the selected tab uses the selected page's
     * FontCColor or tabTextColor; each unselected tab uses its own FontColor or tabTextColorAlt,
     * and the shadow is removed. Any exception, such as a missing custom view, is swallowed and
     * leaves that tab as it was.
     */
    protected void bindTab(TabLayout.Tab tab, SimpleTabBean.MenuData menuData) {
        try {
            TextView titleText = tab.getCustomView().findViewById(R.id.item_title);
            titleText.setVisibility(View.VISIBLE);

            if (isImmersivePageType(menuData.getPageType())) {
                // 沉浸式页面：根据选中状态动态设置颜色
                if (tab.isSelected()) {
                    // 选中态：F9F9F9，20dp
                    ColorUtils.setTextColor(titleText, "#FFF9F9F9");
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    // 未选中态：80% F9F9F9，18dp
                    ColorUtils.setTextColor(titleText, "#CCF9F9F9");
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                // 添加轻微阴影
                titleText.setShadowLayer(UiUtils.dp2px(1), 0, UiUtils.dp2px(1), 0x4D000000);
            } else {
                // 普通页面：恢复原始颜色设置
                if (tab.isSelected()) {
                    ColorUtils.setTextColor(titleText, TextUtils.isEmpty(menuData.getFontCColor()) ? tabTextColor : menuData.getFontCColor());
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                } else {
                    SimpleTabBean.MenuData menuData1 = getMenuData(tab.getPosition());
                    ColorUtils.setTextColor(titleText, TextUtils.isEmpty(menuData1.getFontColor()) ? tabTextColorAlt : menuData1.getFontColor());
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                // 移除阴影
                titleText.setShadowLayer(0, 0, 0, 0);
            }

            // Boldness comes from the typeface alone, bold only for the selected tab.
            titleText.getPaint().setFakeBoldText(false);
            titleText.getPaint().setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } catch (Exception e) {

        }

    }

    /**
     * Switches to scrollable mode and gives each existing tab its custom view. It returns the tab
     * that is currently selected, or null when none is or no bean is bound.
     */
    protected TabLayout.Tab setupTabLayout(TabLayout targetTabLayout) {
        if (tabBean == null) {
            return null;
        }
        TabLayout.Tab selectTab = null;
        targetTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        final int count = getMenuCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = targetTabLayout.getTabAt(i);
            if (tab != null) {
                setupTab(tab, getMenuData(i));
                if (tab.isSelected()) {
                    selectTab = tab;
                }
            }
        }

        return selectTab;
    }

    private SimpleTabBean.MenuData getMenuData(int position) {
        // Null when nothing is bound or the menu list is empty; otherwise the lookup is delegated
        // to ArrayUtils.
        if (tabBean == null || ArrayUtils.isEmpty(tabBean.getMenus())) {
            Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
            return null;
        }
        SimpleTabBean.MenuData menuData = ArrayUtils.getListElement(tabBean.getMenus(), position);

        return menuData;
    }

    private int getMenuCount() {
        if (tabBean == null) {
            return 0;
        }

        return ArrayUtils.getListSize(tabBean.getMenus());
    }

    /**
     * Replaces the tab's view with a new jsyd_layout_tab_text. Both text views get the menu name
     * at 20dp and the tab's own FontCColor or the current tabTextColor. item_title_T is always
     * bold, while item_title is later restyled by bindTab.
     */
    protected void setupTab(TabLayout.Tab tab, SimpleTabBean.MenuData menuData) {
        if (tab == null) {
            return;
        }
        String color = TextUtils.isEmpty(menuData.getFontCColor()) ? tabTextColor : menuData.getFontCColor();

        tab.setCustomView(R.layout.jsyd_layout_tab_text);
        TextView titleText = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title);
        ColorUtils.setTextColor(titleText, color);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);


        TextViewUtils.setText(titleText, menuData.getName());

        TextView titleText_T = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title_T);
        ColorUtils.setTextColor(titleText_T, color);
        titleText_T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        TextViewUtils.setText(titleText_T, menuData.getName());
        titleText_T.getPaint().setFakeBoldText(false);
        titleText_T.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * The nav colour falls back to #F9F9F9 when empty.
     */
    public void setTopOrNavBackgroud(String topBackground, String navBackgroud) {
        ImageUtils.getInstance().homeThemeImageLoadAndSave(topBgImage, 0, topBackground);
        if (TextUtils.isEmpty(navBackgroud)) {
            ColorUtils.setBackgroundColor(parentLayout, "#F9F9F9");
        } else {
            ColorUtils.setBackgroundColor(parentLayout, navBackgroud);
        }
    }

    /**
     * The lookup result decides the branch: 0 leaves everything as is, 1 grays the four header
     * views (and, when the flag is set, the current ColumnFragment), and any other value clears
     * the gray from those views.
     */
    private void applyGrayLayer(String pageId, boolean isMourningModeFlag) {
        int grayPageId = GloadLogicParams.isGrayContainPageId(pageId);
        if (0 == grayPageId) {
            //不处理
            return;
        } else if (1 == grayPageId) {

            GrayManager.getInstance().setLayerGrayType(topBgImage);
            GrayManager.getInstance().setLayerGrayType(tabLayout);
            GrayManager.getInstance().setLayerGrayType(logoImage);
            GrayManager.getInstance().setLayerGrayType(searchImage);

            if (isMourningModeFlag) {
                Fragment tabFragmnet = getCurFragment();
                if (tabFragmnet != null && tabFragmnet instanceof ColumnFragment) {
                    ColumnFragment mChannelFragment = (ColumnFragment) tabFragmnet;
                    mChannelFragment.grayUiPage();
                }
            }

        } else {
            GrayManager.getInstance().clearLayerGray(topBgImage);
            GrayManager.getInstance().clearLayerGray(tabLayout);
            GrayManager.getInstance().clearLayerGray(logoImage);
            GrayManager.getInstance().clearLayerGray(searchImage);
        }
    }

    /**
     * 监听默哀模式
     */
    private void observeMourningMode() {
        // Uses the fragment's view lifecycle, unlike observeLiveData, so getFragment must already
        // have a view when bindItem runs.
        LiveDataBus.getInstance().with("mourning_mode_flag", Boolean.class)
                .observe(getFragment().getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean mourningModeFlag) {

                        // The position is -1 when no tab is selected, which is why the later check
                        // returns.
                        int index = tabLayout.getSelectedTabPosition();
                        if ((tabBean != null && tabBean.getMenus() == null) || tabBean.getMenus().isEmpty()) {
                            return;
                        }
                        //异常处理
                        if (index == -1) {
                            return;
                        }
                        SimpleTabBean.MenuData menuData = tabBean.getMenus().get(index);
                        String pageId = menuData.getPageId();
                        Fragment curFragment = getCurFragment();
                        // Gray is applied only for a visible current page with a page id.
                        if (pageId != null && curFragment != null && curFragment.isVisible()) {
                            applyGrayLayer(pageId, true);
                        }


                    }

                });
    }

    /**
     * 判断是否为沉浸式视频页面类型
     *
     * @param pageType 页面类型
     * @return pageType为4时返回true
     */
    private boolean isImmersivePageType(int pageType) {
        return pageType == 4;
    }


    /**
     * fragments mirrors page positions: a null slot means no page has been cached there yet.
     * createFragment fills the slots and refreshFragments filters them; the outer class also reads
     * the list directly when forwarding login changes.
     */
    private class MenuPagerAdapter extends FragmentStateAdapter {

        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ItemMenuTopLayoutManager owner;
        private int tabPosition;
        private SimpleTabBean tabBean;

        public MenuPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }


        /**
         * Sizes the cache with one null slot per menu; cacheFragment writes by index, so this must
         * run before createFragment.
         */
        void init(ItemMenuTopLayoutManager owner, int position, SimpleTabBean tabBean) {
            this.owner = owner;
            this.tabPosition = position;
            this.tabBean = tabBean;

            int count = tabBean.getMenus() == null ? 0 : this.tabBean.getMenus().size();
            fragments.clear();
            for (int i = 0; i < count; i++) {
                fragments.add(null);
            }

        }


        //当tab bean更新数据源后
        void refreshFragments(SimpleTabBean newTabBean) {
            tabBean = newTabBean;

            int count = tabBean.getMenus() == null ? 0 : tabBean.getMenus().size();
            ArrayList<Fragment> newFragmnetList = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                Fragment cachedFragment = this.getCachedFragment(i);
                String pageId = null;
                if (cachedFragment != null) {
                    SimpleTabBean.MenuData data = tabBean.getMenus().get(i);
                    if (cachedFragment instanceof BaseLazyFragment) {
                        pageId = ((BaseLazyFragment) cachedFragment).getmPageId();
                        ((BaseLazyFragment) cachedFragment).channelTime = newTabBean.channelData;
                    }

                    if (TextUtils.isEmpty(pageId)) {
                        //没有pageId的fragment不复用
                        newFragmnetList.add(i, null);
                    } else {
                        if (pageId.equals(data.getPageId())) {
                            newFragmnetList.add(i, cachedFragment);
                        } else {
                            newFragmnetList.add(i, null);
                        }
                    }
                } else {
                    newFragmnetList.add(i, null);
                }
            }

            fragments.clear();
            fragments.addAll(newFragmnetList);

        }

        private Fragment getCachedFragment(int index) {
            return ArrayUtils.getListElement(fragments, index);
        }

        private ArrayList<Fragment> getFragmentList() {
            return fragments;
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Logger.t(TAG).d("getItem " + position);
            Fragment fragment;
            Bundle args = null;
            boolean bUseDefaultFragment = false;
            if (tabBean == null || ArrayUtils.isEmpty(tabBean.getMenus())) {
                Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
                bUseDefaultFragment = true;
            }

            SimpleTabBean.MenuData menuData = ArrayUtils.getListElement(tabBean.getMenus(), position);

            if (menuData == null) {
                Logger.t(TAG).e("getItem, menuData or action is null");
                bUseDefaultFragment = true;
            }

            if (bUseDefaultFragment) {
                fragment = WComponent.getService(ICompService.class).createDefaultFragment();
                cacheFragment(fragment, position);
                return fragment;
            }
            // 沉浸式视频页面
            if (isImmersivePageType(menuData.getPageType())) {
                fragment = WdRouterRule.getInstance().getFragment("/player/immersiveVideoListFragment");
                args = new Bundle();
                args.putString("page_id", menuData.getPageId());
                args.putString("page_name", menuData.getName());
                fragment.setArguments(args);
                cacheFragment(fragment, position);
                return fragment;
            }
            // Pages start below the header: for example, a bean top margin of 100 px plus dp50
            // resolving to 150 px gives 250 px.
            int topMargin = tabBean.getTopMargin() + (int) (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp50));

            // 关注页面
            if (menuData.isHomeFollowFragment()) {
                HomeFollowFragment followFragment = HomeFollowFragment.newInstance(topMargin, menuData.getPageId(), ItemMenuTopLayoutManager.this.tabBean.getPageId(), menuData.getName());
                followFragment.setTabChangeListener(tabChangeListener);
                fragment = followFragment;
                cacheFragment(fragment, position);
                return fragment;
            } else {

                String pageId = menuData.getPageId();
                Logger.t(TAG).d("getItem, pageId " + pageId);
                ColumnFragment columnFragment = ColumnFragment.newInstance(
                        topMargin,
                        pageId, ItemMenuTopLayoutManager.this.tabBean.getPageId(),
                        menuData.getName(),
                        ItemMenuTopLayoutManager.this.tabBean.channelData
                );
                columnFragment.setTabChangeListener(tabChangeListener);
                fragment = columnFragment;
                cacheFragment(fragment, position);
                return fragment;
            }
        }

        @Override
        public int getItemCount() {
            if (null == tabBean) {
                return 0;
            }
            return ArrayUtils.getListSize(tabBean.getMenus());
        }

        /**
         * Only an empty slot is filled, so a page recreated later does not replace the cached one.
         * position must lie within the list sized by init or refreshFragments, or get throws
         * IndexOutOfBoundsException.
         */
        private void cacheFragment(Fragment fragment, int position) {
            if (fragments.get(position) == null) {
                fragments.set(position, fragment);
            }
        }

    }


}
