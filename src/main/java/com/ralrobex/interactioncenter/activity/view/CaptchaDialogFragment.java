/*
 * Shows a captcha widget in a dialog that is 80% of the screen wide, with refresh, "change" and
 * close controls. onCreateView inflates the layout and finds the four views, then onViewCreated
 * sizes the window and attaches the click handlers and the captcha listener. Refresh and change
 * both spin the refresh icon once and reset the captcha when the spin ends, while close dismisses
 * the dialog. The caller supplies the captcha listener through setCaptChaListener, and it must do
 * so before the view is created. Lifecycle callbacks are wrapped in NBS session and trace calls.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.component.ui.captcha.Captcha;
import com.ralrobex.interactioncenter.R;
import com.calnolor.wheat.ability.tools.ViewUtils;

/**
 * 验证码弹窗
 */
@NBSInstrumented
public class CaptchaDialogFragment extends DialogFragment {

    /**
     * Trace handle for the NBS agent; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * 验证码刷新
     */
    private ImageView refreshImage;

    /**
     * 没看清，换一个
     */
    private TextView changeText;

    /**
     * 关闭
     */
    private ImageView closeImage;

    /**
     * 验证码
     */
    private Captcha captcha;

    /**
     * Held here until bindListeners hands it to the captcha view.
     */
    private Captcha.CaptchaListener captchaListener;

    /**
     * Takes no arguments, so no Bundle is set on the fragment.
     */
    public static CaptchaDialogFragment newInstance() {
        return new CaptchaDialogFragment();
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the base class is the one whose window setupWindow resizes later.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment", container);
        // Inflates with a null parent, so the root layout parameters in the layout file are not
        // applied; the size comes from setupWindow instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_captcha, null);
        refreshImage = ViewUtils.findViewById(view, R.id.iv_refresh);
        changeText = ViewUtils.findViewById(view, R.id.tv_change);
        closeImage = ViewUtils.findViewById(view, R.id.iv_close);
        captcha = ViewUtils.findViewById(view, R.id.captCha);
        // Closes the NBS create-view span opened above, so the span covers inflation and view
        // lookup.
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, because bindListeners needs the view fields it assigned and
        // setupWindow needs the dialog window.
        setupWindow();
        bindListeners();

    }

    /**
     * 设置窗口.
     */
    private void setupWindow() {
        Window window = this.getDialog().getWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen width, truncated to an int: 1080 px gives 864 px. The height
        // follows the content.
        params.width = (int) (dm.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Replaces the default dialog background with the rounded white drawable.
        window.setBackgroundDrawableResource(R.drawable.shape_ffffff_radius8);
    }

    /**
     * 绑定监听器.
     */
    private void bindListeners() {
        refreshImage.setOnClickListener(this::onRefreshClick);
        changeText.setOnClickListener(this::onChangeClick);
        closeImage.setOnClickListener(this::onCloseClick);

        // Passes whatever listener was stored before this point, including null; a later call to
        // setCaptChaListener does not reach the captcha.
        captcha.setCaptchaListener(captchaListener);

    }

    /**
     * 刷新点击事件.
     * @param view view
     */
    private void onRefreshClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Both refresh and change spin the refresh icon, not the tapped view, so tapping the text
        // also turns the icon.
        startRefreshAnimation(refreshImage);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 切换点击事件.
     * @param view view
     */
    private void onChangeClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        startRefreshAnimation(refreshImage);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 关闭点击事件.
     * @param view view
     */
    private void onCloseClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Dismisses without calling the captcha listener.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setCaptChaListener(Captcha.CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * 开始刷新动画.
     *
     * @param view view
     */
    private void startRefreshAnimation(View view) {
        // rotationBy adds 360 degrees to the current rotation, so each tap turns the icon one full
        // turn from wherever it stands. The reset is tied to the end of the animation, not to the
        // tap.
        view.animate()
                .rotationBy(360)
                .setDuration(800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The new captcha is requested when the icon stops turning, about 800 ms
                        // after the tap.
                        captcha.reset(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the NBS span covers the fragment's own
        // creation.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                        "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.ralrobex.interactioncenter.activity.view.CaptchaDialogFragment");
    }

    /**
     * Reports the visibility hint to NBS before passing it to the base class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
