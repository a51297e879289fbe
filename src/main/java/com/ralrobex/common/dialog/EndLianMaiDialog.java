/*
 * Builds a confirm-style dialog at 70% of screen width with an optional title, message, positive
 * and negative buttons, and a close icon. builder() must run first, because every setter writes to
 * views or to the Dialog that it creates. The setters only set text and raise the show flags, and
 * setLayout(), run from show(), turns those flags into visibility and backgrounds. A dialog with
 * neither title nor message gets a fallback title, and a dialog with no buttons gets a positive
 * button that only dismisses.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.R;
import com.ralrobex.common.viewclick.BaseClickListener;

public class EndLianMaiDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private ImageView ivClose;
    private Display display;
    /**
     * Raised by the setters and read only in setLayout(); they start false to match the hidden
     * views.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public EndLianMaiDialog(Context context) {
        this.context = context;
        // The default display's width sizes the dialog in builder().
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public EndLianMaiDialog builder() {

        View view = LayoutInflater.from(context).inflate(
                R.layout.end_lianmai_dialog_layout, null);
        ivClose=view.findViewById(R.id.iv_close);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        // All four optional views start GONE, and setLayout() makes the requested ones visible.
        txt_title.setVisibility(View.GONE);
        txt_msg = view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 定义Dialog布局和参数
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.7),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, with a display width of 1080, the panel is (int)(1080 * 0.7) = 756 pixels
        // wide, and its height wraps the content.
        lLayout_bg.setLayoutParams(params);
        return this;
    }

    public EndLianMaiDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title still marks the title as shown and uses a fixed default text.
        txt_title.setText(TextUtils.isEmpty(title) ? "标题" : title);
        return this;
    }

    public EndLianMaiDialog setMsg(String msg) {
        showMsg = true;
        // A null or empty message still marks the message as shown and uses a fixed default text.
        txt_msg.setText(TextUtils.isEmpty(msg) ? "内容" : msg);
        return this;
    }

    public EndLianMaiDialog setCancelable(boolean cancel) {
        // Requires builder() first, because dialog is null until then.
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * The listener is called before the dismiss, with no null check, so a listener must be passed.
     */
    public EndLianMaiDialog setPositiveButton(String text,
                                              final android.view.View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        btn_pos.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * Same order as the positive button: the listener runs without a null check, then the dialog
     * dismisses.
     */
    public EndLianMaiDialog setNegativeButton(String text,
                                              final android.view.View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(TextUtils.isEmpty(text) ? "取消" : text);
        btn_neg.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                listener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    /**
     * Runs on every show(). It only makes views visible and never hides them again.
     */
    private void setLayout() {

        // Without a title or message, the title view shows a fixed fallback text.
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        // When no button was set, the positive button gets a fixed label and a click that only
        // dismisses.
        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("确定");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_bg_follow);
            btn_pos.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // In every combination, positive buttons use shape_bg_follow and negative buttons use
        // shape_save_fffeee_4.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_bg_follow);

            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.shape_save_fffeee_4);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.shape_bg_follow);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.shape_save_fffeee_4);
        }

        // The close icon is wired here at show time rather than in builder(), and its
        // BaseClickListener handler only dismisses.
        ivClose.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        // Returns without applying the layout or showing when the Activity is finishing or
        // destroyed.
        if(context!=null && context instanceof Activity){
            Activity activity = (Activity) context;
            if(activity.isDestroyed() || activity.isFinishing())
                return;
        }
        setLayout();
        // dialog is null until builder() runs, so builder() must come first.
        dialog.show();
    }
    public void dismiss(){
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    /**
     * Returns false both before builder() and while the dialog is hidden.
     */
    public boolean isShow() {
        if (dialog != null) {
           return dialog.isShowing();
        }
        return false;
    }
}
