/*
 * Beauty settings panel shown as a BaseChooser bottom dialog whose whole content is an
 * AlivcBeautyFaceSettingView built in code. Level changes from the view go to an optional
 * OnDefaultBeautyLevelChangeListener, and a tap on the blank area dismisses the panel. The initial
 * selection travels through show(manager, tag, defaultSelect), which stores it for onStart to push
 * into the view. Lifecycle methods wrap their super calls with NBS tracing and session calls.
 */
package com.ralrobex.face.base.beauty.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.face.R;
import com.ralrobex.face.base.BaseChooser;
import com.ralrobex.face.base.beauty.api.OnDefaultBeautyLevelChangeListener;
import com.ralrobex.face.base.beauty.ui.view.AlivcBeautyFaceSettingView;

/**
 * 美颜设置面板
 */
@NBSInstrumented
public class BeautySettingChooser extends BaseChooser {
    /**
     * Trace handle kept for the NBS instrumentation.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Repeats the style that BaseChooser.onCreate has already set.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QUDemoFullStyle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Optional; progress updates are dropped while it is null.
     */
    private OnDefaultBeautyLevelChangeListener levelChangeListener;

    private AlivcBeautyFaceSettingView settingView;

    /**
     * Stays 0 unless the three-argument show is used.
     */
    private int defaultSelect;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.ralrobex.face.base.beauty.ui.BeautySettingChooser", container);
        // The panel has no layout resource; onViewCreated casts this same view back to keep a
        // reference to it.
        AlivcBeautyFaceSettingView view = new AlivcBeautyFaceSettingView(getContext());
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.ralrobex.face.base.beauty.ui.BeautySettingChooser");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settingView = (AlivcBeautyFaceSettingView) view;

        settingView.setOnBeautyFaceLevelChangeListener(new AlivcBeautyFaceSettingView.OnLevelChangeListener() {
            @Override
            public void onChangeListener(int progress) {
                if (levelChangeListener != null) {
                    levelChangeListener.onDefaultBeautyLevelChange(progress);
                }
            }
        });

        // Dismissing goes through BaseChooser.onDismiss, so its dismiss listener is notified as
        // well.
        settingView.setOnBlankClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                BeautySettingChooser.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.ralrobex.face.base.beauty.ui.BeautySettingChooser",
                        this);
        super.onStart();
        // settingView is set in onViewCreated, which runs before onStart, and the stored selection
        // is reapplied each time the fragment starts.
        settingView.setDefaultSelect(defaultSelect);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralrobex.face.base.beauty.ui.BeautySettingChooser");
    }

    public void setOnDefaultBeautyLevelChangeListener(
            OnDefaultBeautyLevelChangeListener levelChangeListener) {
        this.levelChangeListener = levelChangeListener;
    }

    /**
     * The value is stored even when BaseChooser.show returns early because state is saved.
     */
    public void show(FragmentManager manager, String tag, int defaultSelect) {
        this.defaultSelect = defaultSelect;
        super.show(manager, tag);
    }

    /**
     * The session pause is reported before the base pause runs.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.ralrobex.face.base.beauty.ui.BeautySettingChooser");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.ralrobex.face.base.beauty.ui.BeautySettingChooser");
    }

    /**
     * The visibility hint goes to the session tracker before the base handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
