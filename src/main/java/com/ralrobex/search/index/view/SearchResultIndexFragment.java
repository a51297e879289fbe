/*
 * Shows search results as a tab bar over a ViewPager2 of result pages. From construction it
 * observes the "search_post_keyword" LiveDataBus channel. The first event with a non-blank keyword
 * builds one SearchResultFragment per menu title, each with a category string, and passes the list
 * to setupViewPager. setupViewPager attaches a BaseFragmentAdapter and a TabLayoutMediator, then
 * restyles the tabs. Selecting a tab bolds its title, stores currentIndex, moves the pager and
 * reports the keyword to the registered click listener; the first page's empty or non-empty
 * results hide or show the tab bar and lock or unlock swiping.
 */
package com.ralrobex.search.index.view;

import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.search.R;
import com.ralrobex.search.index.listener.ISearchClickKeywordOrTabCheckListener;
import com.ralrobex.search.result.listener.SearchResultDataIsEmptyListener;
import com.ralrobex.search.result.view.SearchResultFragment;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 *
 */

public class SearchResultIndexFragment extends BaseFragment {

    private static final String TAG = "SearchResultIndexFragment";
    private TabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * Filled from R.array.search_menu in loadFragments. setupViewPager, setupTabs and the tab
     * strategy all index into it, and they only run once fragments is non-empty, which is after
     * loadFragments.
     */
    private String[] tabTitles;

    /**
     * Result pages in tab order. A non-empty list means pages were already built, so later keyword
     * events are ignored and a recreated view rebuilds its pager from this list.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Null means the current ViewPager2 has no adapter or mediator yet; setupViewPager creates
     * both only in that state.
     */
    private BaseFragmentAdapter pagerAdapter;
    private String keyword;
    /**
     * Selected tab position, kept on the fragment so setupViewPager and setupTabs restore it after
     * the view is recreated.
     */
    private int currentIndex = 0;

    /**
     * Set by the host and given the keyword each time a tab is selected.
     */
    private ISearchClickKeywordOrTabCheckListener searchClickListener;

    public SearchResultIndexFragment() {
        // Observing with the fragment itself as LifecycleOwner ties the subscription to the
        // fragment's lifecycle rather than the view's, so it spans view recreation until onDestroy
        // removes it.
        observeKeywordEvent();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = ViewUtils.findViewById(rootView, R.id.mTabLayout);
        viewPager = ViewUtils.findViewById(rootView, R.id.mViewPager);
        // Pages survive when only the view is destroyed. Clearing pagerAdapter makes
        // setupViewPager attach a fresh adapter and mediator to the new ViewPager2 and TabLayout
        // instead of taking the else branch.
        if (!StrUtils.isEmpty(fragments)) {
            pagerAdapter = null;
            setupViewPager();
        }
    }

    public void setSearchClickKeywordListener(ISearchClickKeywordOrTabCheckListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void observeKeywordEvent() {
        LiveDataBus.getInstance()
                .with("search_post_keyword", EventMessage.class)
                .observe(this, new Observer<EventMessage>() {
                    @Override
                    public void onChanged(final EventMessage eventMessage) {
                        onEventMessage(eventMessage);
                    }

                    private void onEventMessage(EventMessage eventMessage) {
                        handleKeywordEvent(eventMessage);
                    }
                });
    }

    /**
     * The keyword is stored before the page check, so a later event still changes the keyword sent
     * to onCheckTabIndex, while the pages keep the keyword they were created with.
     */
    private void handleKeywordEvent(EventMessage eventMessage) {
        if (null == eventMessage) {
            return;
        }
        keyword = eventMessage.getStringExtra("keyword");
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        // Only the first non-blank keyword builds pages; a second search while pages exist returns
        // here.
        if (!StrUtils.isEmpty(fragments)) {
            return;
        }
        loadFragments();
    }

    /**
     * Attached only to the first page. The visibility checks make repeated calls reporting the
     * same state do nothing.
     */
    private class EmptyStateListener implements SearchResultDataIsEmptyListener {

        @Override
        public void onSearchResultDataIsEmpty() {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                tabLayout.setVisibility(View.GONE);
                // With the tab bar gone, swiping is turned off too, so the user stays on the
                // current page.
                viewPager.setUserInputEnabled(false);
            }
        }

        @Override
        public void onSearchResultDataNotEmpty() {
            if (tabLayout.getVisibility() == View.GONE) {
                tabLayout.setVisibility(View.VISIBLE);
                viewPager.setUserInputEnabled(true);
            }
        }
    }

    private void loadFragments() {
        // Clearing in place keeps the same list instance an existing adapter was given.
        if (fragments != null) {
            fragments.clear();
        }

        // tab标题
        tabTitles = getResources().getStringArray(R.array.search_menu);
        // Each position maps to a fixed category: with six titles the pages are all, content,
        // live, creator, activity and display-topic. Titles past position 5 get no page.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i == 0) {
                // 全部
                SearchResultFragment allFragment = SearchResultFragment.newInstance(keyword, "all");
                allFragment.setOnSearchResultDataIsEmptyListener(new EmptyStateListener());
                fragments.add(allFragment);
            } else if (i == 1) {
                // 文章
                fragments.add(SearchResultFragment.newInstance(keyword, "content"));
            } else if (i == 2) {
                // 直播
                fragments.add(SearchResultFragment.newInstance(keyword, "live"));
            } else if (i == 3) {
                // 博主
                fragments.add(SearchResultFragment.newInstance(keyword, "creator"));
            } else if (i == 4) {
                // 活动
                fragments.add(SearchResultFragment.newInstance(keyword, "activity"));
            } else if (i == 5) {
                // 话题
                fragments.add(SearchResultFragment.newInstance(keyword, "display-topic"));
            }
        }

        setupViewPager();
    }

    /**
     * The adapter and the tab mediator are created once per view. Later loads only swap the
     * fragment list, so the mediator is never attached twice.
     */
    private void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Attaching makes the mediator create one tab per page through tabConfigStrategy, so
            // the tabs exist before setupTabs fetches them by index.
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy);
            tabLayoutMediator.attach();
        } else {
            pagerAdapter.setFragments(fragments);
        }
        setupTabs();
        // A limit equal to the title count keeps every page alive offscreen; six titles give a
        // limit of 6, so switching tabs does not recreate pages.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Puts an item_layout_tab_search view into each tab. The hidden copy of the title is always
     * bold at 16dip, while the visible name is bold 16dip only on the selected tab.
     */
    private void setupTabs() {
        currentTabHolder = null;
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // getTabAt returns null when there are fewer tabs than titles, and those positions are
            // skipped.
            if (tab == null) {
                continue;
            }
            tab.view.setLongClickable(false);
            // setTooltipText exists from API 26, so the tooltip is cleared only there. Together
            // with disabling long click, this stops a long press on a tab from showing anything.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.setTooltipText(null);
            }
            tab.setCustomView(R.layout.item_layout_tab_search);
            currentTabHolder = new TabHolder(tab.getCustomView());
            currentTabHolder.tabNameView.setText(TextUtils.isEmpty(tabTitles[i]) ? "" : tabTitles[i]);
            currentTabHolder.hideView.setText(TextUtils.isEmpty(tabTitles[i]) ? "" : tabTitles[i]);
            currentTabHolder.hideView.setTypeface(Typeface.DEFAULT_BOLD);
            currentTabHolder.hideView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            if (i == currentIndex) {
                currentTabHolder.tabNameView.setSelected(true);
                currentTabHolder.tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
                currentTabHolder.tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        }
        // Each callback wraps the tab's custom view in a fresh TabHolder to restyle it; tabs
        // without a custom view are left alone.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                currentTabHolder = new TabHolder(tab.getCustomView());
                currentTabHolder.tabNameView.setSelected(true);
                currentTabHolder.tabNameView.setTypeface(Typeface.DEFAULT_BOLD);
                currentTabHolder.tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // Keeps currentIndex and the pager in step with tab taps. The listener gets the
                // keyword, not the position.
                currentIndex = tab.getPosition();
                viewPager.setCurrentItem(currentIndex);
                if (searchClickListener != null) {
                    searchClickListener.onCheckTabIndex(keyword);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // Reverts a deselected tab to normal 14dip text, the opposite of the selected
                // style.
                currentTabHolder = new TabHolder(tab.getCustomView());
                currentTabHolder.tabNameView.setSelected(false);
                currentTabHolder.tabNameView.setTypeface(Typeface.DEFAULT);
                currentTabHolder.tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Scratch holder reassigned for each tab being styled; nothing reads it between calls.
     */
    private TabHolder currentTabHolder;

    /**
     * Looks up the views inside one item_layout_tab_search tab view.
     */
    class TabHolder {
        TextView tabNameView;
        TextView hideView;
        ImageView bottomLineView;

        TabHolder(View view) {
            tabNameView = view.findViewById(R.id.tv_tab_name);
            hideView = view.findViewById(R.id.tv_hide);
            bottomLineView = view.findViewById(R.id.bottom_line);
        }
    }

    /**
     * Gives each tab its plain title, which setupTabs then covers with a custom view.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
            tab.setText(tabTitles[position]);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host listener so the destroyed fragment does not keep holding it.
        if (searchClickListener != null) {
            searchClickListener = null;
        }
        // Ends the subscription made in the constructor, matching its fragment-lifecycle scope.
        LiveDataBus.getInstance()
                .with("search_post_keyword", EventMessage.class)
                .removeObservers(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != viewPager) {
            // The pager reference is dropped along with its view; initView assigns the new one
            // when the next view is created.
            viewPager.removeAllViews();
            viewPager = null;
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
