/*
 * Hosts a channel page whose top tab bar is built by an ItemMenuTopLayoutManager inside a
 * container. onViewCreated reads channel_id and index from the arguments, then subscribes to
 * ChannelViewModel page data and to the full screen switch. lazyLoadData requests the tab data,
 * and a successful response is stamped with the cached channel time and bound into the bar, with
 * the result kept in tabBean so the bar can be rebuilt later. Key presses go first to the child
 * fragment that the bar is currently showing, and a landscape or portrait switch is passed on to
 * the layout manager.
 */
package com.ralrobex.component.ui.channel.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemMenuTopLayoutManager;
import com.ralrobex.component.ui.channel.vm.ChannelViewModel;
import com.ralrobex.component.ui.channel.vm.IPageDataListener;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.kittools.statusbar.StatusBarCompat;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.cachedata.CacheData;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.SafeBundleUtil;
import com.calnolor.wheat.ability.tools.ViewUtils;

public class MainFragment extends BaseLazyFragment {
    private static final String TAG = "MainFragment";

    private FrameLayout container;
    private ItemMenuTopLayoutManager layoutManager;
    private View navBarView;

    private SimpleTabBean tabBean;
    private String channelId;// 每个tab的栏目号
    private int index = 0;
    private ChannelViewModel channelViewModel;

    public static MainFragment newInstance(String channelId, int index) {
        MainFragment instance = new MainFragment();

        Bundle args = new Bundle();
        args.putString("channel_id", channelId);
        args.putInt("index", index);
        instance.setArguments(args);
        return instance;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments fall back to an empty channel id and index 0.
        channelId = SafeBundleUtil.getString(getArguments(), "channel_id", "");
        index = SafeBundleUtil.getInt(getArguments(), "index", 0);
        // The subscriptions have to exist before lazyLoadData asks for data, and the full screen
        // observer needs the view lifecycle owner, which is available only once the view has been
        // created.
        observeViewModel();// 监听viewModel
    }

    @Override
    protected void lazyLoadData() {
        requestNavData(true);
    }

    /**
     * 刷新频道数据
     */
    public void requestNavData(boolean needLoading) {
        if (channelViewModel != null) {
            // 初始化请求
            channelViewModel.getNavData(channelId, needLoading,index == 0 ? true : false); // 获取顶部tab数据
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * 监听viewModel
     */
    private void observeViewModel() {
        channelViewModel = getViewModelThis(ChannelViewModel.class);
        channelViewModel.observePageDataListener(this, new IPageDataListener() {
            @Override
            public void onPageDataSuccess(SimpleTabBean data) {
                // A null payload is logged and dropped, so the bar keeps whatever it showed
                // before.
                if (data == null) {
                    Logger.t(TAG).e("onPageDataSuccess, data is null");
                    return;
                }
                Log.e("DDDDSSS", "获取时间 ---->" + CacheData.getTopCannelTime());
                // Before binding, the payload's channelData is overwritten with the cached top
                // channel time.
                data.channelData = CacheData.getTopCannelTime();
                initData(data);
            }

            @Override
            public void onPageDataFailed(int errorCode, String errorMsg) {
                Logger.t(TAG).e("onPageDataFailed");
            }
        });

        observeFullScreenSwitch();
    }

    /**
     * 初始化顶部导航栏
     */
    private void initNavBar(ViewGroup container) {
        Logger.t(TAG).i("initNavBar");
        layoutManager = new ItemMenuTopLayoutManager();
        navBarView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), container, false);
        container.removeView(navBarView);
        container.addView(navBarView);
    }

    /**
     * 绑定顶部导航栏
     */
    private void initData(SimpleTabBean tabBean) {
        Logger.t(TAG).d("initData pageId:" + channelId);
        layoutManager.setFragment(this);
        // The top margin is set to the status bar height so the bar sits below the status bar, and
        // the page id is set to this fragment's channel id.
        tabBean.setTopMargin(StatusBarCompat.getStatusBarHeight(getActivity()));
        tabBean.setPageId(channelId);
        layoutManager.prepareItem(navBarView, 0);
        layoutManager.bindItem(navBarView, 0, tabBean);
        // Saved so that recreateNavBar can bind the same data again into a freshly inflated bar.
        this.tabBean = tabBean;
    }

    /**
     * 重新构建导航栏布局
     */
    private void recreateNavBar() {
        // Nothing can be rebuilt before the first successful data load.
        if (this.tabBean == null) {
            return;
        }
        layoutManager = new ItemMenuTopLayoutManager();
        navBarView = LayoutInflater.from(getContext()).inflate(layoutManager.getItemViewType(), container, false);
        // Every child of the container is cleared before the new bar is added, which drops the old
        // bar view.
        container.removeAllViews();
        container.addView(navBarView);
        initData(this.tabBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).i("onDestroy.");
        if (layoutManager != null) {
            // Only the current layout manager is cleared, so one replaced earlier by
            // recreateNavBar is not cleared here.
            layoutManager.clearLayoutManagerData();
        }
    }

    /**
     * 短视频全屏 切换横屏
     */
    private void observeFullScreenSwitch() {
        MainFragment mainFragment = this; // 当前实例
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed.
        LiveDataBus.getInstance().with("short_video_switch_full", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mainFragment.applyOrientation(s);
            }
        });
    }

    private void applyOrientation(String s) {
        // Only the string "1" selects landscape, and any other value, null included, selects
        // portrait.
        if ("1".equals(s)) {// 横屏
            layoutManager.changeOrientation(true);
        } else {// 竖屏
            layoutManager.changeOrientation(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t(TAG).i("onKeyDown " + keyCode);
        // The child fragment gets the first chance at the key. A key it consumes returns true
        // here, and any other key falls through to the base class.
        if (navBarView != null) {
            BaseFragment fragment = getCurrentFragment();
            if (fragment != null) {
                if (fragment.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取当前顶部切换到的Fragment
     */
    private BaseFragment getCurrentFragment() {
        if (layoutManager == null) {
            Logger.t(TAG).e("getCurrentFragment, no ItemTabLayoutManager found");
            return null;
        }
        // CastUtils returns the current fragment as a BaseFragment, and onKeyDown skips the call
        // when the result is null.
        return CastUtils.cast(layoutManager.getCurFragment(), BaseFragment.class);
    }

    /**
     * 切换默认的tab
     */
    public void switchDefaultTab() {
        if (layoutManager != null) {
            layoutManager.setDefaultTab();
        }
    }


}
