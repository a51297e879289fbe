/*
 * Base class for dialogs built from a subclass layout, with the subclass supplying the layout id,
 * view setup, data loading and a full-screen flag. onCreateView hides the title and makes the
 * dialog closable only from code. It can also pin the window to the bottom at full width. It
 * inflates the layout once per instance and reuses it afterwards. show() first removes any
 * fragment already registered under the same tag. The lifecycle overrides wrap their super calls
 * in NBS tracing begin and end calls.
 */
package com.ralrobex.common.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.R;

@NBSInstrumented
public abstract class BaseDialogFragment extends DialogFragment{

    public NBSTraceUnit _nbs_trace;

    /**
     * Cached across onCreateView calls, so inflation, initView and initData run once for each
     * instance rather than on each view creation.
     */
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    protected abstract void initData();

    /**
     * When true, onCreateView turns the window into a bottom-anchored panel that spans the full
     * width and wraps its height.
     */
    protected abstract boolean isFullScreen();


    public BaseDialogFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment", container);
        // The feature must be requested before the dialog gets its content, and DialogFragment
        // sets the content only after onCreateView returns.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getDialog().setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this also blocks the back key, so the dialog
        // closes only through a dismiss call in code.
        this.setCancelable(false);
        if (isFullScreen()) {
            Window window = getDialog().getWindow();
            // Zero decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomShowAnimation;
            window.setAttributes(lp);
            // A ColorDrawable built with no color is transparent, which replaces the default
            // framed window background.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        // On the first pass, initView runs before initData so data loading can use the bound
        // views. On later passes the cached view may still sit in its old parent, and it is
        // detached so the framework can attach it again without an IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            initView(rootView);
            initData();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment");
        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment mFragment = manager.findFragmentByTag(tag);
        if (mFragment != null) {
            //为了不重复显示dialog，在显示当前的dialog之前，先将之前的remove掉
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(mFragment);
            // Allowing state loss lets the removal go through even after the host has saved its
            // state.
            fragmentTransaction.commitAllowingStateLoss();
        }
        // If super.show throws IllegalStateException, typically when called after state is saved,
        // the error is only printed and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false both before the dialog exists and after it has been dismissed.
     */
    public boolean isDialogFragmentShowing() {
        return getDialog() != null && getDialog().isShowing();
    }


    /**
     * Tracing starts before super.onCreate and is closed after it, the same begin and end
     * bracketing that the other lifecycle overrides use.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.ralrobex.common.base.BaseDialogFragment");
    }
}
