/*
 * Hosts the collection screen as three tabs, video, compilation and playback, in a ViewPager2
 * linked to a TabLayout. initView finds the views, reads the arguments stored by newInstance and
 * builds one fragment per tab. selectPage then attaches the adapter and mediator once per view and
 * styles each tab with a custom layout. A LiveDataBus refresh event whose type matches checkType
 * is re-posted to the compilation list when the compilation tab is current, and to the video
 * collection list otherwise. onDestroyView drops the pager and adapter so the next view builds
 * them again.
 */
package com.ralrobex.personalcentre.collection.view;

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
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.compilations.view.CollectionCompilationsFragment;
import com.calnolor.wheat.ability.tools.StringUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName CollectionFragment
 * @Description 收藏列表容器
 */
public class CollectionFragment extends BaseLazyFragment {

    /**
     * log统一标识
     */
    private static final String logTag = "CollectionFragment";
    /**
     * 每个tab对应的fragment
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * 当前正在显示的fragment
     */
    private Fragment currentFragment;
    /**
     * Index of the current tab: 0 video, 1 compilation, 2 playback. The refresh observer reads it
     * to choose which list to refresh.
     */
    private int currentPosition = 0;
    /**
     * 收藏类型
     */
    private int checkType;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 发布者类型
     */
    private String publishUserType;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Labels each tab from tabTitles by position, so tabTitles must be filled before the mediator
     * attaches.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(tabTitles.get(position));
        }
    };


    /**
     * tab对应的标题
     */
    List<String> tabTitles = new ArrayList<>();
    private TabViewHolder tabHolder;
    private BaseFragmentAdapter pagerAdapter;

    /**
     * 获取Fragment对象
     *
     * @param userId
     * @return
     */
    public static CollectionFragment newInstance(String userId, String publishUserType, int checkType) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("publishUserType", publishUserType);
        args.putInt("check_type", checkType);
        fragment.setArguments(args);

        return fragment;
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults and no refresh observer is registered.
        if (bundle == null) {
            return;
        }

        checkType = bundle.getInt("check_type");
        userId = bundle.getString("user_id");
        publishUserType = bundle.getString("publishUserType");

        /*
          订阅刷新数据
         */
        LiveDataBus.getInstance().with("mine_fresh_collection", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Only events whose type equals this fragment's checkType cause a refresh. For
                // example, with checkType 1 and the compilation tab current, a posted 1 sends
                // mine_fresh_collection_compilation; on the playback tab the same event refreshes
                // the video list.
                if (checkType == type) {
                    if (currentPosition == 1) {//合集收藏列表刷新
                        EventMessage message = new EventMessage("mine_fresh_collection_compilation");
                        LiveDataBus.getInstance().with("mine_fresh_collection_compilation").postValue(message);
                    } else {//收藏视频列表刷新
                        EventMessage message = new EventMessage("fresh_video_collect_list_status");
                        LiveDataBus.getInstance().with("fresh_video_collect_list_status").postValue(message);
                    }
                }

            }
        });
    }

    @Override
    protected String getLogTag() {
        return logTag;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView(View rootView) {
        tabLayout = ViewUtils.findViewById(rootView, R.id.collection_tab);
        viewPager = ViewUtils.findViewById(rootView, R.id.collection_vp);
        //处理传参
        loadArguments();
        //加载页面数据
        setupTabs();
    }

    /**
     * @return void
     * @Description 初始化Tab数据
     */
    private void setupTabs() {
        // Clearing the titles, fragments and tabs first lets this run again on a recreated view
        // without duplicating entries.
        tabTitles.clear();
        tabTitles.add("视频");
        tabTitles.add("合集");
        tabTitles.add("回放");

        if (fragments != null) {
            fragments.clear();
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
        }

        for (int i = 0; i < tabTitles.size(); i++) {
            if (StringUtils.isEqual("合集", tabTitles.get(i))) {
                // The compilation tab takes the user id from SpUtils, not the userId argument.
                fragments.add(CollectionCompilationsFragment.newInstance(SpUtils.getUserId(), publishUserType, checkType));
            } else if (StringUtils.isEqual("回放", tabTitles.get(i))) {
                //回放，isRetrospect=2
                fragments.add(CollectionListFragment.newInstance(checkType, 2));
            } else {
                //(视频),isRetrospect=1
                fragments.add(CollectionListFragment.newInstance(checkType, 1));
            }
        }

        // Opens on the first tab.
        selectPage(0);
    }

    /**
     * @param pos 页面下标
     * @return void
     * @Description 选择页面
     */
    private void selectPage(int pos) {
        /*
          根据适配器是否为null来判断是第一次加载还是切换页面
         */
        if (pagerAdapter == null)  /* 设置适配器 */ {
            // The adapter and mediator are created once per view. Later calls just swap in the new
            // fragment list.
            pagerAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Attaching the mediator creates one tab per adapter item, labelled through
            // tabConfigStrategy; those tabs must exist before initTabViews looks them up.
            new TabLayoutMediator(tabLayout, viewPager, tabConfigStrategy).attach();
        } else {
            pagerAdapter.setFragments(fragments);
        }

        initTabViews();
        // Keeps every page alive, three here, so switching tabs does not recreate the list
        // fragments.
        viewPager.setOffscreenPageLimit(tabTitles.size());// 设置预加载，即缓存的页面数量
        viewPager.setCurrentItem(pos);
        // pos must be a valid index into fragments.
        currentFragment = fragments.get(pos);
        this.currentPosition = pos;
    }

    private void initTabViews() {
        tabHolder = null;
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                //解决长按显示TabLayout中的item描述问题
                tab.view.setLongClickable(false);
                //解决8.0等高版本长按显示TabLayout中的item描述问题
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tab.view.setTooltipText(null);
                }
                // Replaces the default tab view with item_tab_works, whose title and background
                // views TabViewHolder reads.
                tab.setCustomView(R.layout.item_tab_works);
                tabHolder = new TabViewHolder(tab.getCustomView());
                tabHolder.titleView.setText(tabTitles.get(i));
                // Only the first tab starts highlighted, to match selectPage(0).
                if (i == 0) {// 默认选中第一项
                    tabHolder.titleView.setSelected(true);
                    tabHolder.backgroundView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Adds a listener on each call. It switches the title's selected state and the background
        // view, moves the pager and records the current page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                tabHolder = new TabViewHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(true);
                tabHolder.backgroundView.setVisibility(View.VISIBLE);
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
                // The currentPosition set here is what the refresh observer reads.
                currentFragment = fragments.get(tab.getPosition());
                currentPosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                // Does the reverse of onTabSelected: clears the title's selected state and hides
                // the background.
                tabHolder = new TabViewHolder(tab.getCustomView());
                tabHolder.titleView.setSelected(false);
                tabHolder.backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void lazyLoadData() { }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the pager and adapter makes the next initView take the first-time branch of
        // selectPage and attach a new mediator.
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        pagerAdapter = null;
    }

    /**
     * Looks up the title and background views inside a tab's custom layout; a new holder is built
     * each time one is needed, not kept per tab.
     */
    class TabViewHolder {
        TextView titleView;
        View backgroundView;

        TabViewHolder(View v) {
            // Both views come from item_tab_works, so a tab without that custom view would leave
            // these fields null.
            titleView = v.findViewById(R.id.tv_tab_name);
            backgroundView = v.findViewById(R.id.tab_bg);
        }

    }
}
