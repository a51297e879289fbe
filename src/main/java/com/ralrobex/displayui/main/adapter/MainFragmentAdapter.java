/*
 * Feeds a ViewPager2 with one page per bottom-navigation menu and keeps the last fragment built
 * for each page. prepare must run first: it stores the BottomNavBean and fills the cache with one
 * null slot per menu, and getItemCount reports zero until then. When the pager asks for a page,
 * createFragment picks a fragment type from that menu's flags, stores the result through
 * cacheFragment and returns it. getFragmentByIndex and getCurFragment read the same cache, in
 * which a page not yet built still holds null.
 */
package com.ralrobex.displayui.main.adapter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.CompServiceImpl;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.component.ui.channel.view.fragment.CommonFragment;
import com.ralrobex.component.ui.channel.view.fragment.MainFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "DefaultLocale"})
public class MainFragmentAdapter extends FragmentStateAdapter {

    private final static String TAG = "MainFragmentAdapter";

    // Set only by prepare, and only with a non-empty menu list; it drives both the page count and
    // the choice of fragment for each position.
    private BottomNavBean bottomNavBean;
    // One slot per menu, indexed by pager position. prepare sizes it so that cacheFragment can use
    // set, which throws on a list shorter than the position.
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public MainFragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    // Null input, null menus or an empty menu list return early and keep the previous bean and
    // cache. Otherwise the cache is cleared and refilled with one null per menu, so fragments
    // built for an earlier menu list are dropped; three menus give [null, null, null].
    public void prepare(BottomNavBean tabLayoutBean) {
        if (null == tabLayoutBean) {
            return;
        }
        if (null == tabLayoutBean.getMenus()) {
            return;
        }
        int size = ArrayUtils.getListSize(tabLayoutBean.getMenus());
        if (0 == size) {
            return;
        }
        this.bottomNavBean = tabLayoutBean;

        fragments.clear();
        for (int i = 0; i < size; i++) {
            fragments.add(null);
        }
    }

    // Needs prepare to have stored a bean first.
    public List<MenuBean> getBottomDataList() {
        return bottomNavBean.getMenus();
    }

    // Returns null while the cache is empty; otherwise index must be below the slot count or get
    // throws.
    public Fragment getFragmentByIndex(int index) {
        if (null == fragments || 0 == fragments.size()) {
            return null;
        }
        return fragments.get(index);
    }

    public Fragment getCurFragment(int tabIndex) {
        return ArrayUtils.getListElement(fragments, tabIndex);
    }

    // Chooses by the menu at this position. Missing data, or a menu flagged isOpenLive, gets the
    // default fragment from CompServiceImpl. A common page with a nav bar gets MainFragment keyed
    // by navId and position, and one without a nav bar gets CommonFragment. A mine menu gets the
    // fragment built by the ICompService found through WComponent, and any other menu gets
    // ColumnFragment by navId. Each result is cached at its position before it is returned.
    @SuppressWarnings("ConstantConditions")
    @Override
    public Fragment createFragment(int position) {
        Logger.t(TAG).d("getItem " + position);

        MenuBean tempData;
        boolean forReject = false;

        if (null == bottomNavBean || ArrayUtils.isEmpty(bottomNavBean.getMenus())) {
            Logger.t(TAG).e("getItem, tabLayoutBean is null or menus is empty");
            forReject = true;
        }
        tempData = ArrayUtils.getListElement(bottomNavBean.getMenus(), position);

        if (null == tempData) {
            Logger.t(TAG).e("getItem, menuData is null");
            forReject = true;
        }
        if (null != tempData && tempData.isOpenLive()) {
            forReject = true;
        }
        if (forReject) {
            Fragment fragment = new CompServiceImpl().createDefaultFragment();
            cacheFragment(fragment, position);
            return fragment;
        } else {
            if (tempData.isCommonPage()) {
                if (tempData.hasNavBar()) {
                    Logger.t(TAG).d("menu名字" + tempData.getTitle());
                    MainFragment mainFragment;
                    mainFragment = MainFragment.newInstance(tempData.getNavId(), position);
                    cacheFragment(mainFragment, position);
                    return mainFragment;
                } else {
                    // A non-empty pageId wins over navId: navId "12" with pageId "" passes "12",
                    // and with pageId "30" passes "30". Only the chosen id and the title go into a
                    // fresh MenuBean for the fragment.
                    String navId = tempData.getNavId();
                    if (!TextUtils.isEmpty(tempData.getPageId())) {
                        navId = tempData.getPageId();
                    }
                    Logger.t(TAG).d("getItem, pageId " + navId);
                    MenuBean menuBean = new MenuBean();
                    menuBean.setPageId(navId);
                    menuBean.setTitle(tempData.getTitle());
                    CommonFragment commonFragment;
                    commonFragment = CommonFragment.newInstance(menuBean);
                    cacheFragment(commonFragment, position);
                    return commonFragment;
                }
            } else {
                if (tempData.isMine()) {
                    Fragment fragment = null;
                    fragment = WComponent.getService(ICompService.class).createMiFragment(tempData.getNavId());
                    cacheFragment(fragment, position);
                    return fragment;
                } else {
                    String navId = tempData.getNavId();
                    Logger.t(TAG).d("getItem, pageId " + navId);
                    ColumnFragment columnFragment;
                    columnFragment = ColumnFragment.newInstance(navId);
                    cacheFragment(columnFragment, position);
                    return columnFragment;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until prepare has run, so the pager shows no pages before then.
        if (null == bottomNavBean) {
            return 0;
        }
        return ArrayUtils.getListSize(bottomNavBean.getMenus());
    }

    // index must be below the slot count set by prepare. If a position is created again, the
    // new instance replaces the stored one.
    private void cacheFragment(Fragment fragment, int index) {
        // 缓存最新创建的 Fragment
        fragments.set(index, fragment);
    }
}
