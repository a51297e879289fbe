/*
 * Binds a list item that shows a scrollable tab strip over a ViewPager of child fragments, with
 * one page per menu entry of a TabLayoutBean. bindItem stores the bean and views in fields, links
 * the TabLayout to the ViewPager, installs a TabPagerAdapter built on the host fragment's child
 * FragmentManager, and then gives each tab a custom view. Selecting a tab, either through the
 * shared listener or through the explicit first call, looks up that tab's menu entry. It then
 * swaps the background images and restyles every tab with the selected entry's colors. The adapter
 * keeps a per-position list of live fragments, which lets getCurFragment return the page currently
 * on screen.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.ICompService;
import com.ralrobex.component.comp.sublayout.utils.ColorUtils;
import com.ralrobex.component.ui.channel.view.fragment.ColumnFragment;
import com.ralrobex.entity.custom.channel.TabLayoutBean;
import com.ralrobex.kittools.views.TextViewUtils;
import com.calnolor.wheat.ability.scheduler.WComponent;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import java.util.ArrayList;

/**
 * Tab组件创建管理器
 */
public class ItemTabLayoutManager extends ItemContainerManager<TabLayoutBean> {
    private static final String TAG = "ItemTabLayoutManager";

    // 激活时的文字颜色
    private static final String ACTIVATED_TEXT_COLOR = "#FFD60419";
    // 未激活时的文字颜色
    private static final String DEFAULT_TEXT_COLOR = "#333333";
    private static final String TRANSPARENT_COLOR = "#00ffffff";

    /**
     * Color strings that are empty or shorter than this count as invalid and are replaced by the
     * defaults above. For example, "#333" has four characters and falls back.
     */
    private static final int MIN_COLOR_LENGTH = 5;

    /**
     * Menu data from the last bind. getMenuData and getMenuCount read it, so every styling call
     * works on the most recent bean.
     */
    private TabLayoutBean tabLayoutBean;
    /**
     * These views and the adapter below belong to the last bound item view and are reassigned on
     * every bindItem.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter adapter;

    /**
     * The top background image, which is loaded directly from the selected entry's URL.
     */
    private SimpleDraweeView backgroundIcon;
    /**
     * The bottom background image, which is filled only after the top image has finished loading.
     */
    private SimpleDraweeView backgroundIconBottom;


    @Override
    public int getItemViewType() {
        // Layout resource id. Every view that bindItem looks up must exist in it.
        return R.layout.jsyd_item_layout_tab_layout;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        Logger.t(TAG).e("prepareItem");
    }

    @Override
    public void bindItem(View itemView, int position, TabLayoutBean data) {

        // Null data leaves the previous bean, views and adapter untouched.
        if (data == null) {
            return;
        }

        Logger.t(TAG).d("bindItem position:" + position + ",data.getMenus:" + data.getMenus());
        this.tabLayoutBean = data;

        //获取子fragment的代理
        viewPager = ViewUtils.findViewById(itemView, R.id.tab_fragment_container);
        //获得tabLayout的代理
        tabLayout = ViewUtils.findViewById(itemView, R.id.tab_layout);

        backgroundIcon = ViewUtils.findViewById(itemView, R.id.background_icon);
        backgroundIconBottom = ViewUtils.findViewById(itemView, R.id.background_icon_bottom_bg);

        // The TabLayout now follows the pager's adapter. When setAdapter runs below, the tabs are
        // rebuilt from that adapter.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        //移除上次设置的监听事件
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        //关联监听事件
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // The adapter is set before setupTabLayout because the tabs only exist once they have been
        // created from the adapter's count.
        adapter = createPagerAdapter(data, position);
        viewPager.setAdapter(adapter);
        setupTabLayout(tabLayout, position);

        // getSelectedIndex returns 0, so the first page is shown and the branch below always runs.
        int selectIndex = getSelectedIndex();
        viewPager.setCurrentItem(selectIndex);
        Logger.t(TAG).i("bindItem selectIndex:" + selectIndex + ",position:" + position);
        //初始化选中tab
        if (selectIndex == 0) {
            // Any selection callback fired while the tabs were being populated came before
            // setupTab attached custom views, so handleTabSelected ignored it. The first styling
            // is therefore applied here.
            handleTabSelected(tabLayout.getTabAt(0));
        }
    }


    /**
     * Requires the host fragment in mFragment and throws otherwise. The pages are added to that
     * fragment's child FragmentManager, so they are nested inside it.
     */
    private TabPagerAdapter createPagerAdapter(TabLayoutBean data, int position) {
        if (mFragment == null) {
            throw new IllegalArgumentException("Presenter of TabLayoutManager is invalidate");
        }
        Fragment parentFragment = mFragment;
        FragmentManager fm = parentFragment.getChildFragmentManager();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fm);
        pagerAdapter.init(this, position, data);
        return pagerAdapter;
    }


    /**
     * A single final instance, so the removeOnTabSelectedListener call in bindItem matches the one
     * added on an earlier bind and a rebound item does not receive duplicate callbacks.
     */
    private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Logger.t(TAG).i("onTabSelected, tab.getPosition:" + tab.getPosition());

            handleTabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Tabs without a custom view (not yet set up) are ignored. The menu entry is found by tab
     * position, which matches the adapter position because the tabs were created from the adapter.
     */
    void handleTabSelected(TabLayout.Tab tab) {

        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        Logger.t(TAG).i("onSelectTab, tab.getPosition:" + tab.getPosition());

        TabLayoutBean.MenuData menuData = getMenuData(tab.getPosition());
        if (menuData == null) {
            return;
        }
        updateBackground(menuData);
        applyTabColors(menuData);
    }


    /**
     * The selected entry's color pair is applied to all tabs: the selected tab gets the activated
     * color and every other tab the default one. For example, if the entry has an activated color
     * of "red", that value is shorter than 5 characters, so ACTIVATED_TEXT_COLOR is used instead.
     */
    void applyTabColors(TabLayoutBean.MenuData menuData) {

        String defaultLaneTxtColor = menuData.getDefaultTextColor();
        if (TextUtils.isEmpty(defaultLaneTxtColor) || defaultLaneTxtColor.length() < MIN_COLOR_LENGTH) {
            defaultLaneTxtColor = DEFAULT_TEXT_COLOR;
        }

        String selectLaneTxtColor = menuData.getActivatedTextColor();
        if (TextUtils.isEmpty(selectLaneTxtColor) || selectLaneTxtColor.length() < MIN_COLOR_LENGTH) {
            selectLaneTxtColor = ACTIVATED_TEXT_COLOR;
        }

        for (int i = 0, count = getMenuCount(); i < count; i++) {

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                bindTab(tab, selectLaneTxtColor, defaultLaneTxtColor, menuData);
            }
        }
    }

    /**
     * 由子类 set Tab Item的 图标与样式
     *
     * @param tab
     */
    protected void bindTab(final TabLayout.Tab tab, final String selectLaneTxtColor, final String defaultLaneTxtColor, TabLayoutBean.MenuData menuData) {
        // menuData belongs to the selected tab, so only the selected tab can switch to its image
        // form. All other tabs go through setCurrentTitleStyle.
        try {


            // The image form is used only when the selected entry has a non-empty tab image URL.
            if (tab.isSelected() && menuData != null && menuData.getTabImg() != null && menuData.getTabImg().length() > 0) {
                SimpleDraweeView simpleDraweeView = tab.getCustomView().findViewById(R.id.sd_tab_item_bar_img);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(menuData.getTabImg());
                // The image is forced to a 48dp by 48dp square, whatever the layout declares.
                ViewGroup.LayoutParams vlp = simpleDraweeView.getLayoutParams();
                vlp.height = UiUtils.dp2px(48);
                vlp.width = UiUtils.dp2px(48);
                simpleDraweeView.setLayoutParams(vlp);
                simpleDraweeView.setVisibility(View.VISIBLE);
                View view = tab.getCustomView().findViewById(R.id.item_title);
                // INVISIBLE rather than GONE keeps the title's space in the tab's layout while the
                // image is shown.
                view.setVisibility(View.INVISIBLE);
            } else {
                setCurrentTitleStyle(tab, selectLaneTxtColor, defaultLaneTxtColor, menuData);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Text-only form: the selected tab gets 22dp bold in the activated color, and the others get
     * 16dp regular in the default color. The tab image and indicator are hidden.
     */
    protected void setCurrentTitleStyle(TabLayout.Tab tab, final String selectLaneTxtColor, final String defaultLaneTxtColor, TabLayoutBean.MenuData menuBean) {
        //title view
        TextView title = tab.getCustomView().findViewById(R.id.item_title);
        title.setVisibility(View.VISIBLE);
        if (tab.isSelected()) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }


        SimpleDraweeView simpleDraweeView = tab.getCustomView().findViewById(R.id.sd_tab_item_bar_img);
        // Hiding the image returns a tab that was previously in image form to text.
        simpleDraweeView.setVisibility(View.GONE);

        //设置颜色
        if (tab.isSelected()) {
            ColorUtils.setTextColor(title, selectLaneTxtColor);
        } else {
            ColorUtils.setTextColor(title, defaultLaneTxtColor);
        }

        //设置字体是否加粗
        TextPaint tp = title.getPaint();
        // Fake bold is turned off, so the weight comes from the typeface alone.
        tp.setFakeBoldText(false);
        tp.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        //设置指示器状态
        View ui = tab.getCustomView().findViewById(R.id.view_indicator);
        // The indicator is always hidden in this style.
        ui.setVisibility(View.GONE);
        //标题宽度设为文字的实际宽度
        float actLen = tp.measureText(title.getText().toString());
        ViewGroup.LayoutParams params = title.getLayoutParams();
        params.width = (int) (actLen);
    }


    /**
     * Sets scrollable mode and gives every existing tab its custom view from its menu entry.
     * Returns the tab that is selected, or null when there is no bean or no tab is selected.
     */
    protected TabLayout.Tab setupTabLayout(TabLayout tabLayout, int position) {

        TabLayout.Tab selectedTab = null;

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        if (tabLayoutBean == null) {
            return selectedTab;
        }
        //获取菜单数量
        int count = getMenuCount();

        //设置tab相关属性
        for (int i = 0; i < count; i++) {
            // Tabs beyond the TabLayout's own count come back null and are skipped.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            TabLayoutBean.MenuData menuData = getMenuData(i);
            setupTab(tab, menuData);
            //记录，当前选中的menuData
            if (tab.isSelected()) {
                selectedTab = tab;
            }
        }

        return selectedTab;
    }



    /**
     * 计算所以tab显示的总长度
     */
    private float measureTabsWidth(int position) {
        // Adds a fixed dimension for each tab with an icon, 40dp for each text tab with a tip
        // image, the measured width of all text-tab titles joined at 17.5sp, and 20dp per tab. For
        // example, three tabs with one icon give dimen + measure(titles of two) + tips + 60dp.
        int width = 0;

        int count = getMenuCount();
        String titles = "";
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < count; i++) {
            int tempWidth = 0;
            TabLayoutBean.MenuData menuData = getMenuData(i);
            if (menuData != null && !TextUtils.isEmpty(menuData.getIcon())) {
                // An icon tab uses the fixed width only, and its title and tip are not counted.
                tempWidth = AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp85);
            } else {

                //文字宽度
                if (!TextUtils.isEmpty(menuData.getTitle())) {
                    sb.append(menuData.getTitle());
                }
                if (!TextUtils.isEmpty(menuData.getTipImg())) {
                    tempWidth = UiUtils.dp2px(40);
                }
            }
            width = width + tempWidth;
        }
        titles = sb.toString();
        // A single measurement of the joined titles stands in for measuring each text tab
        // separately.
        Paint textPaint = new Paint();
        textPaint.setTextSize(UiUtils.sp2px(17.5f));
        return width + textPaint.measureText(titles) + UiUtils.dp2px(20) * count;
    }

    private int getSelectedIndex() {
        return 0;
    }

    /**
     * Returns null, after logging, when there is no bean or its menu list is empty. Otherwise it
     * returns whatever ArrayUtils.getListElement yields for the position.
     */
    private TabLayoutBean.MenuData getMenuData(int position) {
        TabLayoutBean.MenuData data = null;
        if (tabLayoutBean != null && !ArrayUtils.isEmpty(tabLayoutBean.getMenus())) {
            data = ArrayUtils.getListElement(tabLayoutBean.getMenus(), position);
        } else {
            Logger.t(TAG).e("getItem, tabLayoutBean is null or menus is empty");
        }
        return data;
    }

    private int getMenuCount() {
        // Zero when nothing has been bound yet.
        return tabLayoutBean == null ? 0 : ArrayUtils.getListSize(tabLayoutBean.getMenus());
    }


    /**
     * Replaces the tab's custom view on each call, so a rebind starts from freshly inflated views.
     * The title comes from the entry. The tip flag is visible only with a non-empty tip image URL,
     * and the indicator gets a rounded GradientDrawable background.
     */
    protected void setupTab(TabLayout.Tab tab, TabLayoutBean.MenuData menuData) {

        if (tab == null) {
            return;
        }
        Logger.t(TAG).d("setupTab, tabBean.getTitle:" + menuData.getTitle());

        //设置 customView
        tab.setCustomView(R.layout.jsyd_layout_tab_indicator_view_new);
        //设置title
        TextView title = ViewUtils.findViewById(tab.getCustomView(), R.id.item_title);
        TextViewUtils.setText(title, menuData.getTitle());
        //设置flag
        SimpleDraweeView imageView = ViewUtils.findViewById(tab.getCustomView(), R.id.flag_view);
        if (!TextUtils.isEmpty(menuData.getTipImg())) {
            imageView.setImageURI(menuData.getTipImg());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        //设置指示器颜色
        View ui = tab.getCustomView().findViewById(R.id.view_indicator);
        if (ui != null) {
            GradientDrawable colorDrawable = new GradientDrawable();
            // The corner radius is in pixels, not dp.
            colorDrawable.setCornerRadius(20);
            ui.setBackground(colorDrawable);
        }
    }

    /**
     * 更新背景图片 和 颜色
     *
     * @param menuData
     */
    private void updateBackground(final TabLayoutBean.MenuData menuData) {

        if (menuData == null) {
            return;
        }
        // With no background image, both views get a flat light fill. Otherwise only the top view
        // loads the URL, and the bottom view follows in loadBackground's callback. Parsing or
        // loading exceptions are caught and printed.
        try {
            if (TextUtils.isEmpty(menuData.getBackgroundImg())) {
                if (backgroundIcon != null) {
                    backgroundIcon.setImageDrawable(new ColorDrawable(Color.parseColor("#f8f8f8")));
                }
                if (backgroundIconBottom != null) {
                    backgroundIconBottom.setImageDrawable(new ColorDrawable(Color.parseColor("#f8f8f8")));
                }

            } else {
                loadBackground(backgroundIcon, menuData.getBackgroundImg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bottom view is given the same URL only once the top view's final image is set. If the
     * top load fails, BaseControllerListener's default callbacks do nothing, so the bottom view
     * keeps its previous content.
     */
    private void loadBackground(SimpleDraweeView ssImageView, final String url) {
        if (ssImageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setControllerListener(new BaseControllerListener() {
                    @Override
                    public void onFinalImageSet(String id,
                                                Object imageInfo,
                                                Animatable animatable) {
                        if (backgroundIconBottom != null) {
                            backgroundIconBottom.setImageURI(url);
                        }
                    }
                })
                .build();
        ssImageView.setController(controller);
    }


    /**
     * Returns null before the first bind. It also returns null when the current page's fragment
     * has been destroyed or not yet instantiated.
     */
    public Fragment getCurFragment() {
        if (adapter == null) {
            return null;
        }
        return adapter.getCachedFragment(viewPager.getCurrentItem());
    }

    /**
     * A state-saving pager adapter that creates one page fragment per menu entry. It mirrors the
     * live fragments in a list indexed by position.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private ItemTabLayoutManager owner;
        private int tabPosition;
        private TabLayoutBean bean;
        /**
         * One slot per menu entry. A slot is filled in instantiateFragment and set back to null in
         * destroyItem.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Must run before the pager uses the adapter. It sizes the slot list to the menu count (0
         * when menus is null) and discards slots from any earlier init.
         */
        void init(
                ItemTabLayoutManager owner,
                int tabPosition,
                TabLayoutBean bean
        ) {
            this.owner = owner;
            this.tabPosition = tabPosition;
            this.bean = bean;
            int count = bean.getMenus() == null ? 0 : this.bean.getMenus().size();
            fragments.clear();

            for (int i = 0; i < count; i++) {
                fragments.add(null);
            }
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return instantiateFragment(container, position);
        }

        public final Fragment instantiateFragment(ViewGroup container, int position) {
            Logger.t(TAG).d("instantiateItem");
            // The superclass either reuses a fragment it already holds or calls getItem. Recording
            // the result keeps getCachedFragment current. set needs position < fragments.size(),
            // which holds while getCount matches the count used in init.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, f);
            return f;
        }

        @Override
        public Fragment getItem(int position) {

            Logger.t(TAG).d("getItem " + position);
            Fragment fragment = null;
            if (bean != null && !ArrayUtils.isEmpty(bean.getMenus())) {
                TabLayoutBean.MenuData menuData = ArrayUtils.getListElement(bean.getMenus(), position);
                // A missing entry or action yields the default fragment from ICompService instead
                // of a column page.
                if (menuData == null || menuData.getAction() == null) {
                    Logger.t(TAG).e("getItem, menuData or action is null");
                    fragment = WComponent.getService(ICompService.class).createDefaultFragment();
                } else {
                    // The column page is identified by the page id in the action's params.
                    String pageId = menuData.getAction().getParams().getPageID();

                    Logger.t(TAG).d("getItem, pageId " + pageId);
                    fragment = ColumnFragment.newInstance(pageId);
                }
            } else {
                Logger.t(TAG).e("getItem, tabLayoutBean is null or menus is empty");
                fragment = WComponent.getService(ICompService.class).createDefaultFragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Zero when no bean has been set, so the pager shows no pages before init.
            int size = 0;
            if (bean != null) {
                size = ArrayUtils.getListSize(bean.getMenus());
            }

            return size;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // The slot is cleared only after the superclass has removed the fragment. The size
                // check skips positions outside the slot list, and any exception is logged rather
                // than propagated.
                super.destroyItem(container, position, object);
                if (position < fragments.size()) {
                    fragments.set(position, null);
                }
            } catch (Exception e) {
                Logger.t(TAG).e("destroyItem, Exception e: " + e.getMessage());
            }
        }

        /**
         * May return null for a position whose fragment is not live.
         */
        private Fragment getCachedFragment(int position) {
            return ArrayUtils.getListElement(fragments, position);
        }
    }

}
