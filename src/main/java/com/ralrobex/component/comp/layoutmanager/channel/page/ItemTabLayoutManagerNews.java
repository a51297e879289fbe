/*
 * Binds a list item that hosts a tab strip linked to a ViewPager, with one column page per menu
 * entry of a SimpleTabBean. bindItem looks up the views, wires the channel-manage button, links
 * the TabLayout to the pager, and builds a fresh adapter on the child fragment manager of
 * mFragment. It then gives each tab a custom view and restores the stored page index. Selecting a
 * tab runs the listener, then onSelectTab and updateTabStyles, which restyle every tab's title and
 * indicator. Two LiveDataBus observers rebind after a channel edit for the same page id, or select
 * a tab by name after a channel click.
 */
package com.ralrobex.component.comp.layoutmanager.channel.page;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.layoutdata.channel.SectionTabLayoutNews;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.channel.view.TabClickMessage;
import com.ralrobex.component.ui.channel.view.TabMessage;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.storage.SpStoreUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item with TabLayout inside.
 */
public class ItemTabLayoutManagerNews extends ItemContainerManager<SimpleTabBean> {

    private static final String TAG = "ItemTabLayoutManagerNews";

    /**
     * Hex colours that updateTabStyles passes to bindTab: the first for the selected tab's title,
     * the second for every other tab.
     */
    private static final String TAB_SELECTED_COLOR = "#E2544F";
    private static final String TAB_NORMAL_COLOR = "#333333";
    private static final String TRANSPARENT_COLOR = "#00ffffff";
    private static final int MAX_TAB_COUNT = 5;

    /**
     * Looked up again on each bindItem call, so the methods that use these views expect a bind to
     * have happened first.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView channelManageButton;
    private SimpleDraweeView backgroundIcon;
    private SimpleDraweeView backgroundIconBottom;
    /**
     * Data of the last bind; the observers, the tab listener and the menu helpers all read menus
     * and the page id from here.
     */
    private SimpleTabBean tabBean;
    /**
     * Keyed by a menu's page id; the tab listener checks it whenever a tab is selected.
     */
    private Map<String, String> pageSelections = new HashMap<>(); // select page map

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_item_layout_tab_layout_news;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).d("prepareItem");
    }

    /**
     * Returns early on null data, leaving the views and state of any earlier bind in place. It can
     * run again on the same view through the channel-edit observer, so every step here must
     * tolerate being repeated.
     */
    @Override
    public void bindItem(View itemView, int position, SimpleTabBean data) {
        if (data == null) {
            return;
        }

        Logger.t(TAG).d("bindItem position:" + position + ",data.getMenus:" + data.getMenus());
        this.tabBean = data;

        viewPager = ViewUtils.findViewById(itemView, R.id.tab_fragment_container);
        tabLayout = ViewUtils.findViewById(itemView, R.id.tab_layout);
        backgroundIcon = ViewUtils.findViewById(itemView, R.id.background_icon);
        backgroundIconBottom = ViewUtils.findViewById(itemView, R.id.background_icon_bottom_bg);
        channelManageButton = ViewUtils.findViewById(itemView, R.id.img_channel_manage);
        channelManageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProcessUtils.jumpChannelManage(tabBean.getPageId());
            }
        });
        // Any sort value other than "1" hides the manage button and drops the strip's end margin,
        // so the tabs reach the edge.
        if (!StringUtils.isEqual(tabBean.getSortValue(), "1")) {
            Logger.t(TAG).i("bindItem do not need sort");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.setMarginEnd(0);
            tabLayout.setLayoutParams(layoutParams);
            ViewUtils.setVisible(channelManageButton, View.GONE);
        }
        // Linking before the adapter is set lets TabLayout build its tabs from the adapter;
        // setupTabLayout must come after, because it fetches those tabs with getTabAt.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(12);
        // Removing first keeps a rebind from registering the same listener twice, which would
        // restyle the tabs twice per selection.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // A new adapter is built on every bind, so the fragment slots always match the current
        // menu count.
        pagerAdapter = createPagerAdapter(data, position);
        viewPager.setAdapter(pagerAdapter);
        setupTabLayout(tabLayout, position);

        // 选择pager
        int selectIndex = getSelectedPagePosition();
        // When the stored index is 0 the pager is already on page 0, so no selection callback
        // fires; the first tab is styled directly instead.
        viewPager.setCurrentItem(selectIndex);
        Logger.t(TAG).i("bindItem selectIndex:" + selectIndex + ",position:" + position);
        if (selectIndex == 0) {
            onSelectTab(tabLayout.getTabAt(0));
        }
        // 频道编辑页的消息：保存顺序后按本地顺序重排，点击频道后选中它
        this.itemView = itemView;
        // Saved so the channel-edit observer can rerun bindItem with the same view and position.
        this.boundPosition = position;
        // Both observers are fields, so each bind passes the same instances, with mFragment as the
        // lifecycle owner.
        LiveDataBus.getInstance().with("action_home_edit_channel", TabMessage.class).observe(mFragment, channelEditObserver);
        LiveDataBus.getInstance().with("action_home_click_channel", TabClickMessage.class).observe(mFragment, channelClickObserver);
    }

    private int boundPosition;

    /**
     * Reacts only to edits for this item's page id: it reloads the section's data into tabBean,
     * then rebinds the whole item.
     */
    private final Observer<TabMessage> channelEditObserver = message -> {
        if (TextUtils.equals(message.getPageId(), tabBean.getPageId())) {
            ((SectionTabLayoutNews) section).initData(tabBean);
            bindItem(itemView, boundPosition, tabBean);
        }
    };

    /**
     * Reacts only to clicks for this item's page id, and selects the tab whose menu name matches.
     */
    private final Observer<TabClickMessage> channelClickObserver = message -> {
        if (TextUtils.equals(message.getPageId(), tabBean.getPageId())) {
            selectTab(message.getTabName());
        }
    };

    /**
     * Scans the menus in order and selects the first tab whose name matches; with menus A, B, C
     * and name "B", tab 1 is selected. An empty name, or a name with no match, leaves the
     * selection unchanged.
     */
    public void selectTab(String tabName) {
        Logger.t(TAG).i("selectTab tabName:" + tabName);
        if (TextUtils.isEmpty(tabName)) {
            Logger.t(TAG).w("selectTab tabName empty");
            return;
        }

        if (tabBean.getMenus() != null && !tabBean.getMenus().isEmpty()) {
            for (int i = 0; i < tabBean.getMenus().size(); i++) {
                SimpleTabBean.MenuData tabItemBean = tabBean.getMenus().get(i);
                if (tabItemBean != null && TextUtils.equals(tabItemBean.getName(), tabName)) {
                    tabLayout.selectTab(tabLayout.getTabAt(i));
                    return;
                }
            }
        }
    }

    private int getSelectedPagePosition() {
        // The index is stored per page id, so each channel page restores its own last tab.
        return SpStoreUtils.getInt(tabBean.getPageId(), "cur_selected_page_position_of_channel");
    }

    /**
     * create pager adapter.
     */
    private TabPagerAdapter createPagerAdapter(@NonNull SimpleTabBean data, int pos) {
        // Pages are added through the child fragment manager of the hosting fragment, so without
        // one no adapter can be built.
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        FragmentManager fm = mFragment.getChildFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm);
        pagerAdapter.setup(this, pos, data);
        return pagerAdapter;
    }

    private TabPagerAdapter pagerAdapter;

    /**
     * 选中Tab回调
     */
    final private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Maps the tab position to its menu's page id and forwards any stored value for it,
            // then restyles through onSelectTab.
            int tabPosition = tab.getPosition();
            Logger.t(TAG).i("onTabSelected, tab.getPosition:" + tabPosition);

            String pageid = ArrayUtils.getListElement(tabBean.getMenus(), tabPosition).getPageId();
            if (pageSelections.containsKey(pageid)) {
                onPageSelected(pageSelections.get(pageid));
            }

            onSelectTab(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    private void onPageSelected(String value) {

    }

    /**
     * 选中Tab
     */
    void onSelectTab(TabLayout.Tab tab) {
        // Tabs get a custom view only in setupTab, so a tab without one has nothing to style.
        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        int tabPosition = tab.getPosition();
        Logger.t(TAG).i("onSelectTab, tab.getPosition:" + tabPosition);
        SimpleTabBean.MenuData data = getMenuData(tabPosition);
        if (data == null) {
            return;
        }

        // The menu entry is only a presence check; bindTab decides each tab's look from
        // isSelected.
        updateTabStyles(data);
    }

    /**
     * 更新Tab样式.
     */
    void updateTabStyles(SimpleTabBean.MenuData data) {
        // Restyles every tab, not just the new one, so the previously selected tab returns to the
        // normal style in the same pass.
        int count = getMenuCount();
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            bindTab(tabAt, TAB_SELECTED_COLOR, TAB_NORMAL_COLOR, data);
        }
    }

    /**
     * 绑定Tab.
     */
    protected void bindTab(TabLayout.Tab tabAt, String colorSelected, String colorDefault, SimpleTabBean.MenuData data) {
        // Exceptions are swallowed, so a tab whose custom view lacks the title or indicator simply
        // keeps its old style.
        try {
            TextView titleView = tabAt.getCustomView().findViewById(R.id.item_title);
            titleView.setVisibility(View.VISIBLE);

            float textWidth = titleView.getPaint().measureText(titleView.getText().toString());

            // 设置下划线
            View indicatorView = tabAt.getCustomView().findViewById(R.id.view_indicator);
            if (tabAt.isSelected()) {
                ColorUtils.setTextColor(titleView, colorSelected);

                indicatorView.setVisibility(View.VISIBLE);
                // The indicator is 40 px narrower than the measured title: a title measuring 120
                // px gets an 80 px underline.
                indicatorView.getLayoutParams().width = (int) (textWidth - 40);
            } else {
                ColorUtils.setTextColor(titleView, colorDefault);
                indicatorView.setVisibility(View.GONE);
            }

            // 设置选中字体
            titleView.getPaint().setFakeBoldText(false);
            titleView.getPaint().setTypeface(tabAt.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } catch (Exception e) {
        }
    }

    protected TabLayout.Tab setupTabLayout(TabLayout tabLayout, int position) {
        // Scrollable mode is set even with no data, so an empty strip still scrolls rather than
        // squeezing its tabs.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (tabBean == null) {
            return null;
        }
        int count = getMenuCount();
        TabLayout.Tab selectedTab = null;
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            // Each tab's view is replaced with the news indicator layout showing its menu name;
            // the selected tab found here is returned to the caller.
            setupTab(tab, getMenuData(i));
            if (tab.isSelected()) {
                selectedTab = tab;
            }
        }
        return selectedTab;
    }

    /**
     * 设置Tab.
     *
     * @param tab TabLayout tab
     */
    protected void setupTab(TabLayout.Tab tab, SimpleTabBean.MenuData tabBean) {
        // Here tabBean is a single menu entry, not the field of the same name.
        if (tab == null) {
            return;
        }
        Logger.t(TAG).d("setupTab, tabBean.getTitle:" + tabBean.getName());
        tab.setCustomView(R.layout.jsyd_layout_tab_indicator_view_news);

        TextView textView = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title);
        TextViewUtils.setText(textView, tabBean.getName());
    }

    private SimpleTabBean.MenuData getMenuData(int tabPosition) {
        // Returns null when there is no data or the menu list is empty, which makes onSelectTab
        // skip styling.
        if (tabBean == null || ArrayUtils.isEmpty(tabBean.getMenus())) {
            Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
            return null;
        }

        return ArrayUtils.getListElement(tabBean.getMenus(), tabPosition);
    }

    /**
     * 获取总页数.
     */
    private int getMenuCount() {
        // Zero when nothing is bound yet, so the styling and setup loops do nothing.
        if (tabBean == null) {
            return 0;
        }
        return ArrayUtils.getListSize(tabBean.getMenus());
    }

    /**
     * Fills both background views with a flat light grey; a null item leaves them unchanged.
     */
    private void setPlaceholderBackground(SimpleTabBean.MenuData item) {
        if (item == null) {
            return;
        }
        try {

            if (backgroundIcon != null) {
                backgroundIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#f8f8f8")));
            }
            if (backgroundIconBottom != null) {
                backgroundIconBottom.setImageDrawable(new ColorDrawable(Color.parseColor("#f8f8f8")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null before the first bind; otherwise the fragment cached for the current page, which is
     * null once the adapter has destroyed it.
     */
    public Fragment getCurFragment() {
        if (pagerAdapter == null) {
            return null;
        }

        return pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
    }

    public void setTabBackgroundColor(String color) {
        // Only the bottom background view takes this colour.
        ColorUtils.setBackgroundColor(backgroundIconBottom,color);
    }

    /**
     * Keeps a list parallel to the pages, holding the fragment live at each index, or null once it
     * is destroyed.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        private ItemTabLayoutManagerNews owner;
        private int position;
        private SimpleTabBean tabBean;
        private ArrayList<Fragment> fragments = new ArrayList<>();

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return instantiateFragment(container, position);
        }

        public TabPagerAdapter(FragmentManager fm) {
            // With this behaviour, only the current page's fragment is resumed; the other pages
            // stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        /**
         * Fills the fragment list with one null per menu entry, so set(position) in
         * instantiateFragment stays in range: three menus give [null, null, null].
         */
        void setup(ItemTabLayoutManagerNews owner, int position, SimpleTabBean data) {
            this.owner = owner;
            this.position = position;
            this.tabBean = data;
            List<SimpleTabBean.MenuData> menus = this.tabBean.getMenus();
            int count = menus == null ? 0 : tabBean.getMenus().size();
            fragments.clear();
            for (int i = 0; i < count; i++) {
                fragments.add(null);
            }
        }

        public final Fragment instantiateFragment(@NonNull ViewGroup container, int position) {
            Logger.t(TAG).d("instantiateItem");
            // The superclass returns the saved fragment for this position, or builds one through
            // getItem; the result is cached by index.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            Logger.t(TAG).d("getItem " + position);
            if (tabBean == null || ArrayUtils.isEmpty(tabBean.getMenus())) {
                Logger.t(TAG).e("getItem, SimpleTabBean is null or menus is empty");
                return WComponent.getService(ICompService.class).createDefaultFragment();
            }

            SimpleTabBean.MenuData menuData = ArrayUtils.getListElement(tabBean.getMenus(), position);
            if (menuData == null ) {
                Logger.t(TAG).e("getItem, menuData or action is null");
                return WComponent.getService(ICompService.class).createDefaultFragment();
            }

            String objectId = menuData.getPageId();
            Logger.t(TAG).d("getItem, pageId " + objectId);
            return ColumnFragment.newInstance(objectId);
        }

        @Override
        public int getCount() {
            if (tabBean == null) {
                return 0;
            }
            return ArrayUtils.getListSize(tabBean.getMenus());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Exceptions from the superclass are logged instead of thrown, and the slot is cleared
            // only when its index is in range.
            try {
                super.destroyItem(container, position, object);
                if (position < fragments.size()) {
                    fragments.set(position, null);
                }
            } catch (Exception e) {
                Logger.t(TAG).e("destroyItem, Exception e: " + e.getMessage());
            }
        }

        private Fragment getFragmentAt(int index) {
            // Goes through ArrayUtils rather than indexing the list directly.
            return ArrayUtils.getListElement(fragments, index);
        }
    }
}
