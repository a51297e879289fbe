/*
 * Shows a three-column grid of interest tags, lets the user tick them, and submits the chosen ids
 * as one comma-separated string. The view model loads the list in initViewModel. Tags already
 * marked as chosen seed selectedIds, and the adapter's click callback keeps that list in step with
 * later ticks. A launch parameter of "true" changes the confirm label to "next" and swaps the
 * close icon for a close text. onGetSuccess closes the screen, and the remaining lifecycle
 * overrides only wrap the base calls with tracing hooks.
 */
package com.ralrobex.login.interesttag;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.decoration.GridSpacingItemDecoration;
import com.ralrobex.entity.custom.interest.InterestTagBean;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.system.FastClickUtil;
import com.ralrobex.login.R;
import com.ralrobex.login.interesttag.adapter.InterestTagAdapter;
import com.ralrobex.login.interesttag.vm.InterestTagListener;
import com.ralrobex.login.interesttag.vm.InterestTagViewModel;
import com.ralrobex.routermanager.router.data.ActionBean;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :兴趣标签页
 */
@Route(path = RouterConstants.PATH_MODULE_INTEREST_TAG)
@NBSInstrumented
public class InterestTagActivity extends BaseActivity {
    private static final String TAG_NAME = "InterestTagActivity";

    // 跳转参数为 "true" 时置为 true
    private boolean fromExtras = false;

    private RecyclerView recyclerView;
    private View closeView;
    private TextView closeText;
    private TextView sureText;
    private InterestTagAdapter adapter;

    /**
     * The adapter is given this same list instance, and its setDataList clears and refills it in
     * place, so this field holds the displayed tags.
     */
    private List<InterestTagBean> tagList = new ArrayList<>();

    /**
     * Ids of ticked tags as strings, in the order they were added; the submit string is built from
     * this list.
     */
    private List<String> selectedIds = new ArrayList<>();

    private InterestTagViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interset_tag;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initView() {
        closeView = findViewById(R.id.view_close);
        closeText = findViewById(R.id.tv_close);

        recyclerView = findViewById(R.id.interest_rv);
        // Three columns here match the span count passed to the spacing decoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new InterestTagAdapter(this, tagList);
        recyclerView.setAdapter(adapter);
        // The 16dp dimension is truncated to whole pixels before it is used as the gap between
        // cells.
        int spacing = (int) (AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacing, false));
        sureText = findViewById(R.id.tv_sure);

        // Untick removes the id, and tick adds it only if it is absent, so a repeated tick event
        // cannot duplicate it. Ids are stored as strings to match the submit format.
        adapter.setOnItemClickListener((id, isChoose) -> {
            String idStr = String.valueOf(id);
            if (!isChoose) {
                selectedIds.remove(idStr);
            } else if (!selectedIds.contains(idStr)) {
                selectedIds.add(idStr);
            }
        });
    }

    @Override
    protected void initData() {
        Object data = getExtrasSerializableObject();
        // A present extra must be an ActionBean with a non-null params field, since it is cast and
        // dereferenced without checks.
        if (data != null) {
            ActionBean actionBean = (ActionBean) data;
            if (actionBean.paramBean.params.equals("true")) {
                fromExtras = true;
            }
        }
        if (fromExtras) {
            // In this mode the confirm button reads "next" and the close icon is hidden in favour
            // of the close text.
            sureText.setText(getResources().getString(R.string.next));
            closeView.setVisibility(View.GONE);
            closeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(InterestTagViewModel.class);
        viewModel.observeInterestTagListener(this, new InterestTagListener() {
            @Override
            public void onInterestTagSuccess(List<InterestTagBean> tagBeanList) {
                // Tags the loaded list already marks as chosen (choose 1) are added here, so
                // submitting without changes sends them again. This loop does not check for ids
                // already in the list.
                for (InterestTagBean tagBean : tagBeanList){
                    if (tagBean.getChoose() == 1){
                        String idStr = String.valueOf(tagBean.getId());
                        selectedIds.add(idStr);
                    }
                }
                // Copies into the shared tagList and redraws the grid.
                adapter.setDataList(tagBeanList);
            }

            @Override
            public void onInterestTagFailed(String error) {
                Logger.t(TAG_NAME).e("onInterestTagFailed error:" + error);
            }

            @Override
            public void onGetSuccess() {
                // A successful update ends the flow, so the screen closes.
                finish();
            }
        });
        // The list request is sent only after the listener is registered, so its result has a
        // receiver.
        viewModel.getInterestTagList();
    }

    public void closeClick(View view) {
        finish();
    }

    public void sureClick(View view) {
        // Taps that FastClickUtil reports as too quick are dropped, which keeps a double tap from
        // sending two updates.
        if (FastClickUtil.isFastClick()){
                return;
        }
        // Each id gets a leading comma, so ids 3 and 7 build ",3,7"; an empty selection leaves the
        // builder empty.
        StringBuilder idBuilder = new StringBuilder();
        for (String id : selectedIds) {
            idBuilder.append(",");
            idBuilder.append(id);
        }
        if (TextUtils.isEmpty(idBuilder)) {
            ToastUtils.showLong(getString(R.string.please_select_interest_tag_title));
            return;
        }
        // Removing only the first comma turns ",3,7" into "3,7". Ids come from integers and hold
        // no commas, so the first comma is always the leading one.
        String idStr = idBuilder.toString().replaceFirst(",", "");
        viewModel.updateInterestTag(idStr);
    }

    @Override
    protected String getTag() {
        return TAG_NAME;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged, so back-key handling is whatever the base class does.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 数据埋点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Each lifecycle override wraps the super call in the tracing agent's begin and end hooks, so
     * the measured span includes the base class's work. onStop only reports the stop before
     * delegating.
     */
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
