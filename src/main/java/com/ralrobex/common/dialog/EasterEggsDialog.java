/*
 * Builds and controls a dimmed dialog that plays a Lottie animation over an image loaded from a
 * URL, with a close button and an optional auto-dismiss timer. Callers construct it, call
 * builder() first to inflate the views and create the Dialog, and then chain setClickListener,
 * setMaterialUrl, setDurations, playAnimation and show. View setters called before builder() find
 * null fields and do nothing. The shared flag CommonVarUtils.isShowingEasterEggs is set false on
 * cancel, on timer expiry and in close(); this class never sets it true.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.GrayFrameLayout;
import com.ralrobex.kittools.variate.CommonVarUtils;

@NBSInstrumented
public class EasterEggsDialog {
    /**
     * Kept for inflation and for the Activity state checks in show() and close().
     */
    private Context context;
    private Dialog dialog;
    private RelativeLayout dialogLaout;
    private LottieAnimationView animationView;
    private ImageView img;
    private ImageView closeImg;
    private Display display;
    /**
     * Read at click time, so it can be set before or after builder().
     */
    private DialogClickListener clickListener;
    private GrayFrameLayout grayFrameLayout;

    public Dialog getDialog() {
        return dialog;
    }

    public EasterEggsDialog(Context context) {
        this.context = context;
        display = UiUtils.getDisplay(context);
    }

    public EasterEggsDialog builder() {

        // Inflated without a parent, so the root's layout params are assigned in code below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_easter_eggs, null);
        dialogLaout = view.findViewById(R.id.dialog_layout);
        animationView = view.findViewById(R.id.animation_view);
        img =  view.findViewById(R.id.img);
        closeImg =  view.findViewById(R.id.img_close);
        grayFrameLayout =  view.findViewById(R.id.gray_frame_layout);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // A dimAmount of 0.5 darkens the content behind the dialog by half, and FLAG_DIM_BEHIND
        // turns the dim on.
        p.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogLaout.setLayoutParams(params);
        // This runs only when the dialog is cancelled, not on dismiss(), so the image and
        // close-button paths do not reach it.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonVarUtils.isShowingEasterEggs = false;
            }
        });
        // The scale animation is attached and started during build, before show() is called.
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.scale_easter_eggs_dialog);
        view.setAnimation(anim);
        anim.start();
        // An image tap calls onJump first and then dismisses; the close icon below does the same
        // with onClose.
        img.setOnClickListener((v)->{
            NBSActionInstrumentation.onClickEventEnter(v);
            if(clickListener!=null){
                clickListener.onJump();
            }
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        closeImg.setOnClickListener((v)->{
            NBSActionInstrumentation.onClickEventEnter(v);
            if(clickListener!=null){
                clickListener.onClose();
            }
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        });
        return this;
    }

    public EasterEggsDialog playAnimation() {
        if(animationView!=null){
            animationView.playAnimation();
        }
        return this;
    }

    /**
     * Does nothing before builder(); otherwise it hands the value to GrayFrameLayout.setIsGray.
     */
    public void setGrayFrameLayout(boolean value) {
        if(grayFrameLayout!=null){
            grayFrameLayout.setIsGray(value);
        }
    }
    public EasterEggsDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public EasterEggsDialog setMaterialUrl(String imgUrl) {
        if(img != null) {
            ImageUtils.getInstance().loadImage(img,imgUrl);
        }
        return this;
    }

    /**
     * durations is a count of whole seconds as text; for example, "5" posts a dismiss 5000 ms
     * later. Zero, negative or non-numeric input sets no timer, and a parse failure is printed and
     * swallowed. The Handler uses the calling thread's Looper, so call this on a thread that has
     * one, such as the main thread.
     */
    public EasterEggsDialog setDurations(String durations) {
        try {
            int second = Integer.parseInt(durations);
            if(second>0){
                new Handler(Looper.myLooper()).postDelayed(() -> {
                    // Other closes do not cancel this timer, so it can run after the dialog is
                    // already gone and still clears the flag.
                    if (dialog != null){
                        dialog.dismiss();
                        CommonVarUtils.isShowingEasterEggs = false;
                    }
                },second*1000);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean isShowing() {
        // null has false for isShowing()
        if(dialog != null) {
            return dialog.isShowing();
        }
        return  false;
    }

    /**
     * Does nothing when the context is an Activity that is finishing or destroyed, so no window is
     * attached to it; other contexts are shown without that check.
     */
    public EasterEggsDialog show() {
        if(context != null){
            if (context instanceof Activity){
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return this;
                }
                if(dialog != null) {
                    dialog.show();
                }
            }else{
                if(dialog != null) {
                    dialog.show();
                }
            }
        }
        return this;
    }

    public EasterEggsDialog close() {
        // The flag is cleared first, even when the dismiss below is skipped for a dying Activity
        // or a null dialog.
        CommonVarUtils.isShowingEasterEggs = false;
        if(context != null){
            if (context instanceof Activity){
                Activity activity = (Activity) context;
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return this;
                }
                if(dialog != null) {
                    dialog.dismiss();
                }
            }else{
                if(dialog != null) {
                    dialog.dismiss();
                }
            }
        }
        return this;
    }

    /**
     * onJump is called for an image tap and onClose for the close icon, each before the dialog
     * dismisses.
     */
    public interface DialogClickListener {
        void onJump();
        void onClose();
    }

}
