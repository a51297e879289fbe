/*
 * Generic page reached through a route whose parameters pick one of three item layout managers and
 * host it full screen. initView reads the ActionBean extra and parses its params JSON. For a known
 * page_manager, it creates the manager and inflates its view into the container. initData then
 * builds a MenuBean from page_id, page_title and page_type and runs setFragmentActivity,
 * prepareItem and bindItem at position 0, so it depends on initView having succeeded. The
 * remaining overrides wrap lifecycle and touch calls with performance tracing.
 */
package com.ralrobex.displayui.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemAreaSubjectLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemCommonFloorLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.page.ItemFeatureBillboardLayoutManager;
import com.ralrobex.displayui.R;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * description 通用页面
 **/
@Route(path = RouterConstants.PATH_MODULE_COMMONFLOOR)
@NBSInstrumented
public class CommonFloorActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;
    private FrameLayout container;
    private JSONObject pageParams;
    private ItemLayoutManager layoutManager;
    private View contentView;
    /**
     * Holds page_manager from the params and stays null until initView parses it. It steers the
     * status bar style, the view choice and setTopMargin.
     */
    private String pageManager;

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        // The billboard page gets FULLSCREEN_NO_ENUM; any other value, null included, gets
        // FULLSCREEN_DARK_ENUM.
        if ("ItemFeatureBillboardLayoutManager".equals(pageManager)) {
            return StatusBarStyleEnum.FULLSCREEN_NO_ENUM;
        }
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject;
    }

    @Override
    protected void initView() {
        container = ViewUtils.findViewById(this, R.id.container);

        // Without the serializable extra the page stays empty. When present, the extra must be an
        // ActionBean, because it is cast without a check.
        Object object = getExtrasSerializableObject();
        if (object == null) {
            return;
        }
        pageParams = JsonUtils.convertJsonToObject(((ActionBean) object).paramBean.params, JSONObject.class);
        if (pageParams == null) {
            Logger.t(getTag()).w("jsonObject =null");
            return;
        }

        // An unrecognised page_manager matches no branch, which leaves layoutManager null so
        // initData stops early.
        pageManager = pageParams.getString("page_manager");

        if ("ItemCommonFloorLayoutManager".equals(pageManager)) {
            layoutManager = new ItemCommonFloorLayoutManager();
            // getItemViewType is used here as the layout resource id to inflate. attachToRoot is
            // false, so the view is added explicitly below.
            contentView = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), container, false);
            container.removeView(contentView);
            container.addView(contentView);
        } else if ("ItemAreaSubjectLayoutManager".equals(pageManager)) {
            layoutManager = new ItemAreaSubjectLayoutManager();
            contentView = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), container, false);
            container.removeView(contentView);
            container.addView(contentView);
        } else if ("ItemFeatureBillboardLayoutManager".equals(pageManager)) {
            layoutManager = new ItemFeatureBillboardLayoutManager();
            contentView = LayoutInflater.from(this).inflate(layoutManager.getItemViewType(), container, false);
            container.removeView(contentView);
            container.addView(contentView);
        }

    }

    @Override
    protected void initData() {
        // Relies on initView having set pageParams and layoutManager; if either is missing,
        // nothing is bound.
        if (pageParams == null || layoutManager == null) {
            Logger.t(getTag()).w("pageParams or layoutManager is null");
            return;
        }
        // A missing or empty page_id stops binding, even though a view may already be inflated.
        String pageId = pageParams.getString("page_id");
        if (TextUtils.isEmpty(pageId)) {
            Logger.t(getTag()).w("pageId is null");
            return;
        }

        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(pageParams.getString("page_title"));
        menuBean.setNavId(pageId);
        // A missing page_type reads as 0 through fastjson's getIntValue; only page_id is checked
        // before binding.
        menuBean.setProgramType(pageParams.getIntValue("page_type"));
        // The activity is handed over before prepareItem and bindItem, which both work on the
        // container at position 0.
        layoutManager.setFragmentActivity(this);
        layoutManager.prepareItem(container, 0);
        layoutManager.bindItem(container, 0, menuBean);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected String getTag() {
        return "CommonFloor";
    }

    @Override
    public void setTopMargin(int topMargin) {
        // Only the common-floor manager receives the top margin, applied as its custom title bar
        // offset; other pages ignore it.
        if ("ItemCommonFloorLayoutManager".equals(pageManager)) {
            if (layoutManager != null) {
                ((ItemCommonFloorLayoutManager) layoutManager).setCustomTitleBar(topMargin);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture is reported to the tracing agent before normal dispatch, and the return
        // value of super is kept.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end marker follows it, so the whole base
        // setup falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
