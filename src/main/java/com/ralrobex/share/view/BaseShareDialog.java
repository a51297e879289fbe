/*
 * Base class for share dialogs, built on the template-method pattern. onCreateView sets up the
 * dialog window, then inflates getLayoutId once and calls initView followed by initData. When
 * isFullScreen is true, the window is full width, anchored to the bottom and given a slide
 * animation style. The inflated view is cached and returned again on later onCreateView calls.
 * show replaces any fragment already held under the same tag before showing, and the lifecycle
 * overrides wrap each super call in instrumentation begin and end hooks.
 */
package com.ralrobex.share.view;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.share.R;

@NBSInstrumented
public abstract class BaseShareDialog extends DialogFragment {

    /**
     * Trace handle used by the instrumentation hooks.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Inflated once and kept for the fragment's lifetime.
     */
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), BaseShareDialog.class.getName(), container);
        // Window features must be requested before the dialog's content is set, which the
        // framework does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        if (isFullScreen()) {
            Window window = getDialog().getWindow();
            // Zero decor padding together with the colorless background set below lets the content
            // span the whole screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.windowAnimations = R.style.BottomShowAnimation;
            window.setAttributes(layoutParams);

            // A ColorDrawable with no color is transparent, so it replaces the default dialog
            // frame.
            window.setBackgroundDrawable(new ColorDrawable());
        }
        // initView runs before initData so subclasses can fill in the views they looked up. A
        // reused view still attached to an old parent would throw when it is added again, so the
        // else branch detaches it first.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            initView(contentView);
            initData();
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        View nbsFragmentView = contentView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), BaseShareDialog.class.getName());
        return nbsFragmentView;
    }

    protected abstract boolean isFullScreen();

    protected abstract void initView(View view);

    protected abstract int getLayoutId();

    protected abstract void initData();


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removing an existing fragment under this tag keeps at most one such dialog in the
        // manager; commitAllowingStateLoss avoids throwing if state has already been saved.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
        // super.show throws IllegalStateException once state is saved; the exception is logged and
        // the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();

    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), BaseShareDialog.class.getName());
        super.onResume();

        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), BaseShareDialog.class.getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), BaseShareDialog.class.getName(), this);
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), BaseShareDialog.class.getName());
    }

    @Override
    public void setUserVisibleHint(boolean isUserVisibleHint) {
        NBSFragmentSession.setUserVisibleHint(isUserVisibleHint, this.getClass().getName());
        super.setUserVisibleHint(isUserVisibleHint);
    }

}
