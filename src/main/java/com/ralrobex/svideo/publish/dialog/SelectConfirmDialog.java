/*
 * Wraps an Android Dialog as a message box with up to two buttons, configured through chained
 * calls. builder() must come first, since it inflates the layout, creates the dialog and is the
 * only place the views are looked up; setMsg, setCancelable, the button setters and show all use
 * what it creates. The button setters record which buttons were configured, and show() turns those
 * flags into visibility, adding a single dismiss-only button when neither was set. A configured
 * button click runs the caller's listener first and then dismisses the dialog.
 */
package com.ralrobex.svideo.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.svideo.R;

/**
 * Desc: 公用弹框
 */
public class SelectConfirmDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView disagreeButton,agreeButton;
    private Display display;
    private TextView contentText;
    /**
     * Set by setLeftButton and setRightButton and read by updateButtonVisibility when the dialog
     * is shown.
     */
    private boolean leftButtonSet = false;
    private boolean rightButtonSet = false;

    public SelectConfirmDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SelectConfirmDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_select_confirm, null);

        // 获取自定义Dialog布局中的控件
        bgLayout = view
                .findViewById(R.id.lLayout_bg);
        contentText = view
                .findViewById(R.id.tv_content);
        disagreeButton = view
                .findViewById(R.id.tv_disagree);
        agreeButton = view
                .findViewById(R.id.tv_agree);
        // Both buttons start hidden; only show() decides which become visible.
        disagreeButton.setVisibility(View.GONE);
        agreeButton.setVisibility(View.GONE);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 设置dialog背景变暗
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Darkens what lies behind the dialog through the window's dim amount of 0.6;
        // FLAG_DIM_BEHIND turns the dimming on.
        lp.dimAmount = 0.6f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Called only after the dialog exists because setCancelable writes to it; by default the
        // back key does not close the box unless a caller enables cancelling.
        setCancelable(false);

        return this;
    }

    public SelectConfirmDialog setTitle(String title) {
        return this;
    }

    public SelectConfirmDialog setMsg(String msg) {
        // Empty or null messages show as blank text.
        if(TextUtils.isEmpty(msg)){
            msg = "";
        }
        contentText.setText(msg);
        return this;
    }

    public SelectConfirmDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SelectConfirmDialog setLeftButton(String text, final View.OnClickListener listener) {
        leftButtonSet = true;
        // An empty or null label falls back to the default cancel text.
        if(TextUtils.isEmpty(text)){
            text = "取消";
        }
        disagreeButton.setText(text);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener is called without a null check, so callers must pass one; the
                // dialog is dismissed after it returns.
                listener.onClick(v);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return this;
    }

    public SelectConfirmDialog setRightButton(String text, final View.OnClickListener listener) {
        rightButtonSet = true;
        if(TextUtils.isEmpty(text)){
            text = "确定";
        }
        agreeButton.setText(text);
        agreeButton.setOnClickListener(new View.OnClickListener() {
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
     * Chooses visibility from the two flags at show time, so the setters can be called in any
     * order before show().
     */
    private void updateButtonVisibility() {
        // 默认的确定
        if (!leftButtonSet && !rightButtonSet) {
            disagreeButton.setVisibility(View.GONE);
            agreeButton.setText("确定");
            agreeButton.setVisibility(View.VISIBLE);
            // Neither button was configured, so the right button becomes a plain confirm that only
            // dismisses.
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // 左右按钮都有
        if (leftButtonSet && rightButtonSet) {
            disagreeButton.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
        }

        // 只有左侧按钮
        if (leftButtonSet && !rightButtonSet) {
            disagreeButton.setVisibility(View.VISIBLE);
        }

        // 只有右侧按钮
        if (!leftButtonSet && rightButtonSet) {
            agreeButton.setVisibility(View.VISIBLE);
        }

    }

    public void show() {
        // Visibility must be settled before showing because builder() left both buttons hidden.
        updateButtonVisibility();
        dialog.show();
    }
}
