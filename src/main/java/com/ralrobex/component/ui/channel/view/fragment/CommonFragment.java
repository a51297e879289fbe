/*
 * Shows a page that only has a top bar with no title, which is built from a MenuBean passed in the
 * fragment arguments. initView inflates the bar from an ItemNoTitleLayoutManager into the
 * container. onViewCreated reads the MenuBean, and lazyLoadData then adds the status bar height to
 * it and binds it through the same layout manager. bindData depends on both menuBean and
 * layoutManager, so it has to run after both of those steps. While the page is resumed it posts
 * false to the home tab theme channel.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemNoTitleLayoutManager;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class CommonFragment extends BaseLazyFragment {
    private static final String tag = "CommonFragment";
    private FrameLayout container;
    private ItemNoTitleLayoutManager layoutManager;
    private View navBarView;

    private MenuBean menuBean;
    private String pageId;

    /**
     * The MenuBean travels as a Serializable under page_obj, which onViewCreated reads back with
     * the same key.
     */
    public static CommonFragment newInstance(MenuBean menuBean) {
        CommonFragment instance = new CommonFragment();
        Bundle args = new Bundle();
        args.putSerializable("page_obj", menuBean);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp();
        menuBean = (MenuBean) SafeBundleUtil.getSerializable(getArguments(), "page_obj");
        // A missing page_obj argument would leave menuBean null, and this line would then throw.
        pageId = menuBean.getPageId();
    }

    private void setUp() {
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        container = ViewUtils.findViewById(view, R.id.container);
        initNavBar(container);
    }

    @Override
    protected void lazyLoadData() {
        bindData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The value is posted on every resume, so coming back to this page always resets the
        // shared home tab theme flag to false.
        LiveDataBus.getInstance().with("home_tab_background_theme").postValue(false);
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    /**
     * 初始化顶部导航栏
     */
    private void initNavBar(ViewGroup container) {
        Logger.t(tag).i("initNavBar");
        layoutManager = new ItemNoTitleLayoutManager();
        // Inflated with attachToRoot false, so the view is added to the container explicitly on
        // the next lines.
        navBarView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), container, false);
        container.removeView(navBarView);
        container.addView(navBarView);
    }

    /**
     * 绑定顶部导航栏
     */
    private void bindData() {
        // The status bar height is stored on the bean as its top margin, so the bar is drawn below
        // the status bar.
        int statusBarHeight = StatusBarCompat.getStatusBarHeight(getActivity());
        menuBean.setTopMargin(statusBarHeight);// 设置导航栏的margin
        layoutManager.setFragment(this);
        // Unlike MainFragment, the container itself is passed here rather than the inflated bar
        // view, at position 0.
        layoutManager.prepareItem(container, 0);
        layoutManager.bindItem(container, 0, menuBean);
    }


}
