/*
 * Shows a user's works as a tabbed pager: a video list page always, plus a compilations page only
 * when the compilations request returns a non-empty list. initView reads the arguments and
 * subscribes to the view model result and to two LiveDataBus channels. lazyLoadData then starts
 * the request, and its success or failure drives setupTabs, which rebuilds titles and fragments
 * and passes them to showPage to bind the adapter, mediator and custom tab views. Refresh events
 * for this instance's checkType go to the visible child page when compilations exist, and
 * otherwise re-request compilations. pendingRefresh makes the finish signal fire once per such
 * reload.
 */
package com.ralrobex.personalcentre.works.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.entity.response.FeedListIndexBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.compilations.view.CompilationsFragment;
import com.ralrobex.personalcentre.compilations.vm.CompilationsDataListener;
import com.ralrobex.personalcentre.compilations.vm.CompilationsViewModel;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class WorksFragment extends BaseLazyFragment {
    private static final String TAG = "WorksFragment";
    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private TabHolder selectedTabHolder;
    /**
     * Decides which child channel a refresh event is forwarded to; set by showPage and by tab
     * selection.
     */
    private Fragment currentFragment;
    private BaseFragmentAdapter adapter;
    private CompilationsViewModel viewModel;
    /**
     * Set by showPage and reset in onDestroyView; while true, a result without compilations
     * refreshes the video list instead of rebuilding the tabs.
     */
    private boolean initialized = false;
    /**
     * True only after setupTabs(true); cleared again by loadSerialsList and by the tab-switch
     * event.
     */
    private boolean hasCompilation = false;
    /**
     * Set when a refresh event had to reload compilations; consumed by notifyFreshFinished when
     * the result arrives.
     */
    private boolean pendingRefresh = false;
    private String creatorId;
    private String userId;
    private String publishUserType;
    private String userIp;
    /**
     * Filters bus events: only a non-zero event value equal to this field is handled.
     */
    private int checkType;

    public WorksFragment() {
    }

    /**
     * The bundle keys here must match those read in readArguments.
     */
    public static WorksFragment newInstance(String creatorId, String userId, String publishUserType, int checkType) {
        WorksFragment fragment = new WorksFragment();
        Bundle args = new Bundle();
        args.putString("creatorId", creatorId);
        args.putString("user_id", userId);
        args.putString("publishUserType", publishUserType);
        args.putInt("check_type", checkType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without a bundle every field keeps its default, so checkType stays 0 and both bus handlers
     * ignore all events.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        } else {
            creatorId = bundle.getString("creatorId");
            userId = bundle.getString("user_id");
            checkType = bundle.getInt("check_type");
            publishUserType = bundle.getString("publishUserType");
        }
    }

    /**
     * Must be called before setupTabs runs, because the value is copied into the video list
     * fragment there.
     */
    public Fragment setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    @Override
    protected void lazyLoadData() {
        // Does nothing unless initView has already set viewModel.
        loadSerialsList();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_works;
    }

    @Override
    protected void initView(View view) {
        tabLayout = ViewUtils.findViewById(view, R.id.works_tab);
        viewPager = ViewUtils.findViewById(view, R.id.works_vp);
        // Runs before the observers are registered, so checkType is in place when their events are
        // compared.
        readArguments();

        observeCompilations();
        observeFreshEvents();
    }

    private void observeCompilations() {
        viewModel = getViewModelThis(CompilationsViewModel.class);
        viewModel.observeDetailListener(this, new CompilationsDataListener() {
            @Override
            public void onGetDateSuccess(FeedListIndexBean indexBean) {
                // Called first so the finish signal is posted whatever tabs result.
                notifyFreshFinished();
                // Compilations count as present only for a non-null bean whose list is non-empty.
                if (null != indexBean && ArrayUtils.isEmpty(indexBean.getList()) == false && indexBean.getList().size() > 0) {
                    setupTabs(true);
                } else {
                    setupTabs(false);
                }

            }

            @Override
            public void onFailed(String errorMessage) {
                notifyFreshFinished();
                // A failed request is handled like an empty list: video page only.
                setupTabs(false);
            }
        });
    }

    private void observeFreshEvents() {
        //监听视频刷新
        LiveDataBus.getInstance().with("mine_fresh_works", Integer.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleFreshEvent((Integer) o);
                    }

                    // Example: with checkType 2, compilations shown and the video page visible,
                    // event 2 posts 2 on mine_fresh_works_video; with no compilations it reloads
                    // them instead.
                    public void handleFreshEvent(Integer checkType) {
                        if (null != checkType && checkType !=0 && checkType.intValue() == WorksFragment.this.checkType) {
                            if (true == hasCompilation) {
                                if (currentFragment instanceof WorksListFragment) {
                                    //视频 刷新
                                    LiveDataBus.getInstance().with("mine_fresh_works_video").postValue(WorksFragment.this.checkType);
                                } else if (currentFragment instanceof CompilationsFragment) {
                                    //合集 刷新
                                    LiveDataBus.getInstance().with("mine_fresh_works_compilation").postValue(WorksFragment.this.checkType);
                                }
                            } else {
                                // Set before the request so the callback posts mine_fresh_finish
                                // when it completes.
                                pendingRefresh = true;
                                loadSerialsList();
                            }
                        }
                    }
                });
        //监听切换作品类型
        LiveDataBus.getInstance().with("mine_fresh_works_tab", Integer.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        handleTabEvent((Integer) o);
                    }

                    // Hides the tabs and jumps to the video page but leaves the adapter's pages as
                    // they are; clearing hasCompilation makes the next refresh event reload
                    // compilations.
                    public void handleTabEvent(Integer checkType) {
                        if (null != checkType && checkType !=0 && checkType.intValue() == WorksFragment.this.checkType) {
                            if (null != tabLayout && null != viewPager) {
                                tabLayout.setVisibility(View.GONE);
                                viewPager.setCurrentItem(0);
                                hasCompilation = false;
                            }
                        }
                    }
                });
    }

    private void setupTabs(boolean hasCompilation) {
        // After the first setup, a result without compilations keeps the current pages and only
        // asks the video list to refresh; a result with compilations always rebuilds.
        if (initialized && (hasCompilation == false)) {
            //更新视频队列
            LiveDataBus.getInstance().with("mine_fresh_works_video").postValue(checkType);
            return;
        }

        this.hasCompilation = hasCompilation;
        tabTitles.clear();
        tabTitles.add("视频");
        if (hasCompilation) {
            tabTitles.add("合集");
        }

        if (null != fragments) {
            fragments.clear();
        }
        if (null != tabLayout) {
            tabLayout.removeAllTabs();
        }

        // One video fragment instance is created per rebuild and placed at the video title's
        // index.
        WorksListFragment worksListFragment = WorksListFragment.newInstance(userId, publishUserType, checkType);
        worksListFragment.setUserIp(userIp);
        // Titles are video then compilations, so index 0 is always the video page and index 1,
        // when present, the compilations page.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (StringUtils.isEqual("合集", tabTitles.get(i))) {
                fragments.add(CompilationsFragment.newInstance(creatorId, publishUserType, checkType, 1));
            } else {
                fragments.add(worksListFragment);
            }
        }
        // Every rebuild shows page 0 and shows the tab strip only when compilations exist.
        showPage(0, hasCompilation);
    }

    private void showPage(int pos, boolean isShowTab) {
        // The adapter and mediator are created once per view; later rebuilds just hand the
        // refilled list to the existing adapter.
        if (adapter == null) {
            adapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(adapter);
            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, tabConfigurator);
            tabLayoutMediator.attach();
        } else {
            adapter.setFragments(fragments);
        }

        // Runs after the adapter is bound, so the mediator has had the chance to create the tabs
        // being customised.
        setupTabViews();
        if (isShowTab) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // The limit equals the page count, 1 or 2, so every page stays alive offscreen.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setCurrentItem(pos);
        // Matches the page just selected so refresh routing targets it.
        currentFragment = fragments.get(pos);
        initialized = true;
    }

    /**
     * Replaces each tab's content with the custom layout, marks tab 0 as selected, then registers
     * a listener that moves the highlight and page on selection.
     */
    private void setupTabViews() {
        selectedTabHolder = null;
        TabLayout.Tab tab;
        for (int i = 0; i < tabTitles.size(); i++) {
            tab = tabLayout.getTabAt(i);
            // Positions with no tab yet are skipped.
            if (null == tab) {
                continue;
            }
            // Long press and tooltip are turned off so pressing a tab shows no title popup.
            tab.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // api 小于 26 调用报错 java.lang.NoSuchMethodError
                tab.view.setTooltipText(null);
            }
            tab.setCustomView(R.layout.item_tab_works);
            selectedTabHolder = new TabHolder(tab.getCustomView());
            selectedTabHolder.titleView.setText(tabTitles.get(i));
            if (0 == i) {
                selectedTabHolder.titleView.setSelected(true);
                selectedTabHolder.backgroundView.setVisibility(View.VISIBLE);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without the custom layout have no title or background to update.
                if (null == tab.getCustomView()) {
                    return;
                }
                selectedTabHolder = new TabHolder(tab.getCustomView());
                selectedTabHolder.titleView.setSelected(true);
                selectedTabHolder.backgroundView.setVisibility(View.VISIBLE);
                if (null != viewPager) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
                // Keeps currentFragment in step with the visible tab for refresh forwarding.
                currentFragment = fragments.get(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null == tab.getCustomView()) {
                    return;
                }
                selectedTabHolder = new TabHolder(tab.getCustomView());
                selectedTabHolder.titleView.setSelected(false);
                selectedTabHolder.backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Posts at most once per pending reload, because the flag is cleared before posting.
     */
    private void notifyFreshFinished() {
        if (pendingRefresh) {
            pendingRefresh = false;
            LiveDataBus.getInstance().with("mine_fresh_finish").postValue(true);
        }
    }

    /**
     * Requests page 1 with 20 items; clearing hasCompilation first makes refresh events during the
     * request reload again rather than forward.
     */
    private void loadSerialsList() {
        if (null != viewModel) {
            hasCompilation = false;
            viewModel.getSerialsListData(creatorId, 1, 20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the bus observers registered in observeFreshEvents.
        LiveDataBus.getInstance().with("mine_fresh_works_tab", Integer.class).removeObservers(this);
        LiveDataBus.getInstance().with("mine_fresh_works", Integer.class).removeObservers(this);
        if (null != selectedTabHolder) {
            selectedTabHolder = null;
        }
        if (null != viewModel) {
            viewModel = null;
        }
        if (null != tabConfigurator) {
            tabConfigurator = null;
        }
        if (null != fragments) {
            fragments.clear();
        }
        if (null != tabLayout) {
            tabLayout.removeAllTabs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing adapter and initialized makes the next view create a new adapter and mediator
        // and rebuild the tabs fully.
        if (null != viewPager) {
            viewPager.removeAllViews();
        }
        adapter = null;
        initialized = false;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Holds the title and background views of one custom tab layout.
     */
    class TabHolder {
        TextView titleView;
        View backgroundView;

        TabHolder(View itemRootView) {
            titleView = itemRootView.findViewById(R.id.tv_tab_name);
            backgroundView = itemRootView.findViewById(R.id.tab_bg);
        }
    }

    /**
     * Labels each tab from tabTitles by position, so titles must be filled before the mediator
     * builds tabs.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigurator = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(tabTitles.get(position));
        }
    };
}
