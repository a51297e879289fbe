/*
 * Builds a tab strip over a ViewPager2 that holds one TabFragment page per TabBean in the bound
 * TabColBean. bindItem stores the tab list in the tabBeans field, which createTabView reads when
 * TabLayoutMediator asks for each tab view, so the field must be set before attach. Selected tabs
 * get white text and the select icon, and unselected tabs get the other color and the normal icon.
 * initFirstTab gives tab 0 the selected look because the selection listener is added only after
 * the mediator has already selected it.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.channel.view.fragment.TabFragment;
import com.ralrobex.entity.custom.tab.TabBean;
import com.ralrobex.entity.custom.tab.TabColBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多种频道样式
 * <pre>
 * 频道切换栏目-tabLayout样式
 * <pre>
 */
public class TabLayoutManager extends ItemLayoutManager<TabColBean> {
    private static final String TAG = "TabLayoutManager";
    /**
     * Shared by bindItem and createTabView; replaced on every bind and null when the bound data
     * has no tab list.
     */
    List<TabBean> tabBeans = new ArrayList<>();

    @Override
    public int getItemViewType() {
        return R.layout.layout_tab;
    }

    @Override
    public void prepareItem(@NonNull View view, int position) {
    }

    @Override
    public void bindItem(@NonNull View view, int position, TabColBean data) {
        if (data == null) {
            return;
        }

        TabLayout tabLayout = view.findViewById(R.id.tabTayout);
        ViewPager2 viewPager2 = view.findViewById(R.id.viewpager2);
        // Pages are created eagerly, one per bean; a null tab list gives an adapter with zero
        // pages and no tabs.
        List<Fragment> fragments = new ArrayList<>();
        this.tabBeans = data.getTabBeans();
        if (this.tabBeans != null) {
            for (int i = 0; i < tabBeans.size(); i++) {
                fragments.add(TabFragment.newInstance(tabBeans.get(i)));
            }
        }

        // The adapter is tied to the host fragment's activity, so getFragment() and its activity
        // must be present. createFragment hands back the prebuilt instance at that position.
        viewPager2.setAdapter(new FragmentStateAdapter(getFragment().getActivity()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });


        // Only forwards to the base callbacks, with instrumentation hooks around page selection.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //这里获取到的position值就是ViewPager2显示的Fragment的顺序
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        // Clearing before attach drops listeners left by an earlier bind, including an earlier
        // mediator's. The mediator attached next and the listener added below are kept.
        tabLayout.clearOnTabSelectedListeners();
        //TabLayout tab和ViewPager2页面一一对应, 这里给TabLayout设置自定义的tab View
        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // One custom view per position, built from tabBeans; the selection handlers below
                // rely on every tab having it.
                tab.setCustomView(createTabView(position));
            }
        }).attach();

        // 初始化第一个tab
        initFirstTab(tabLayout, data);
        // Added after initFirstTab, so the initial selection of tab 0 does not reach this
        // listener.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();

                TextView tvTabText = customView.findViewById(R.id.tv_item_tab);
                SimpleDraweeView ivTab = customView.findViewById(R.id.iv_tab);
                if (tvTabText != null) {
                    tvTabText.setTextColor(ContextCompat.getColor(tabLayout.getContext(), R.color.colorWhite));
                }
                if (ivTab != null) {
                    // The icon is looked up by tab position in the same list the pages were built
                    // from.
                    ivTab.setImageURI(data.getTabBeans().get(tab.getPosition()).getSelectIcon());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvTabText = customView.findViewById(R.id.tv_item_tab);
                SimpleDraweeView ivTab = customView.findViewById(R.id.iv_tab);
                if (tvTabText != null) {
                    // Unselected text uses color_101010; selected text uses colorWhite here and
                    // white in initFirstTab.
                    tvTabText.setTextColor(ContextCompat.getColor(tabLayout.getContext(), R.color.color_101010));
                }
                if (ivTab != null) {
                    ivTab.setImageURI(data.getTabBeans().get(tab.getPosition()).getIcon());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Returns when there is no first tab, for example when the tab list is empty.
     */
    private void initFirstTab(TabLayout tabLayout, TabColBean data) {
        if (tabLayout == null) {
            return;
        }
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab == null) {
            return;
        }
        View customView = firstTab.getCustomView();
        TextView tvTabText = customView.findViewById(R.id.tv_item_tab);
        SimpleDraweeView ivTab = customView.findViewById(R.id.iv_tab);
        if (tvTabText != null) {
            tvTabText.setTextColor(ContextCompat.getColor(customView.getContext(), R.color.white));
        }
        if (ivTab != null) {
            ivTab.setImageURI(data.getTabBeans().get(firstTab.getPosition()).getSelectIcon());
        }
    }

    @SuppressLint("InflateParams")
    private View createTabView(int tabIconSelector) {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        View view = LayoutInflater.from(getFragment().getActivity()).inflate(R.layout.item_tab, null, false);
        SimpleDraweeView ivTab = view.findViewById(R.id.iv_tab);
        TextView tvItemTab = view.findViewById(R.id.tv_item_tab);
        if (tabIconSelector < ArrayUtils.getListSize(tabBeans) && tabBeans.get(tabIconSelector) != null) {
            TabBean bean = tabBeans.get(tabIconSelector);
            TextViewUtils.setText(tvItemTab, bean.getChannelName());
            ivTab.setImageURI(bean.getIcon());
        }
        return view;
    }

    @Override
    public int getItemSpan() {
        // Occupies a single span.
        return 1;
    }
}
