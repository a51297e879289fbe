/*
 * Base dialog fragment that shows a subclass's view as a full-width, untitled sheet pinned to the
 * bottom of the screen, and closes the keyboard when it starts. show first removes any fragment
 * under the same tag, and from then on dismiss allows state loss. Each lifecycle hook reports to
 * NBSFragmentSession around its super call.
 */
package com.ralrobex.common.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.R;
import com.ralrobex.kittools.density.DensityUtils;

@NBSInstrumented
public abstract class BaseBottomSheetDialogFragment extends DialogFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Set once show has removed an earlier fragment with the same tag; from then on dismiss uses
     * dismissAllowingStateLoss.
     */
    private boolean isCommitAllowingStateLoss = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBackgroundNull);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment", container);
        // 去掉Dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // Bottom gravity plus MATCH_PARENT width turns the dialog window into a bottom sheet.
        WindowManager.LayoutParams params = window.getAttributes();
        // 重力方向
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        setCancelable(true);

        // Subclass content is built only after the window has been configured.
        View view = createView(inflater, container);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment");
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment", this);
        super.onStart();
        // Set after super.onStart, which shows the dialog, so the window ends up full width with a
        // height that wraps its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeKeyboard();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment");
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An earlier fragment with the same tag is removed with a state-loss commit, so a repeated
        // show replaces it. An IllegalStateException from super.show is printed instead of
        // crashing.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (null != fragment) {
            isCommitAllowingStateLoss = true;
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Once show has committed with state loss, dismissal also allows state loss.
        if (isCommitAllowingStateLoss) {
            dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    public void closeKeyboard() {
        // The keyboard is closed through the dialog window's decor view rather than the
        // activity's.
        View view = getDialog().getWindow().peekDecorView();
        DensityUtils.INSTANCE.closeKeyboard(view);
    }

    /**
     * Supplies the sheet content; it is called from onCreateView after the window has been set up.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onPause() {
        // Reports the pause to NBSFragmentSession before the fragment's own onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.ralrobex.common.base.BaseBottomSheetDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
