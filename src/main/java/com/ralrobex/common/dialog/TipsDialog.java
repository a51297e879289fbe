/*
 * Builds and shows a dimmed, non-cancellable message dialog with a title, a message and up to two
 * buttons. Callers chain the constructor, builder(), the setters and show(). builder() inflates
 * the layout and creates the Dialog, so every setter depends on it having run first. The setters
 * only record which buttons were asked for; show() checks the Activity, then setLayout turns those
 * flags into visible buttons before the dialog appears.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.common.R;
import com.ralrobex.common.utils.UiUtils;
import com.calnolor.wheat.ability.tools.ResUtils;

public class TipsDialog {
    private Context context;
    private Display display;
    private Dialog dialog;
    private LinearLayout lLayout;
    private TextView titleTv;
    private TextView contentTv;
    private TextView disagreeTv;
    private View centerLine;
    private TextView agreeTv;

    /**
     * These flags are set by the setters and read by setLayout on each show().
     */
    private boolean showTitle = false;
    private boolean showLeftBtn = false;
    private boolean showRightBtn = false;

    public TipsDialog(Context context) {
        this.context = context;
        display = UiUtils.getDisplay(context);
    }

    public TipsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);

        // 获取自定义Dialog布局中的控件
        lLayout = view.findViewById(R.id.lLayout_bg);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        disagreeTv = view.findViewById(R.id.tv_disagree);
        agreeTv = view.findViewById(R.id.tv_agree);

        centerLine = view.findViewById(R.id.line_center);

        // All buttons start hidden, and setLayout reveals only the ones that were requested.
        disagreeTv.setVisibility(View.GONE);
        centerLine.setVisibility(View.GONE);
        agreeTv.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        //    set暗化度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.6F;
        dialog.getWindow().setAttributes(params);
        //    多设置一个Flag值
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // 调整dialog背景大小
        lLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public TipsDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title falls back to the warm prompt string instead of leaving the title
        // blank.
        titleTv.setText(TextUtils.isEmpty(title) ? ResUtils.getString(R.string.warm_prompt) : title);
        return this;
    }

    public TipsDialog setMsg(String msg) {
        contentTv.setText(msg);
        return this;
    }

    @SuppressWarnings("unused")
    public TipsDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    @SuppressWarnings("unused")
    public TipsDialog setLeftButton(String text, final View.OnClickListener listener) {
        showLeftBtn = true;
        disagreeTv.setText(TextUtils.isEmpty(text) ? "取消" : text);
        disagreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check before the dialog is dismissed, so
                // it must not be null; the same holds for the right button.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public TipsDialog setRightButton(String text, final View.OnClickListener listener) {
        showRightBtn = true;
        agreeTv.setText(TextUtils.isEmpty(text) ? "确定" : text);
        agreeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // When setTitle was never called, the title still gets the default prompt text.
        if (!showTitle) {
            titleTv.setText(ResUtils.getString(R.string.warm_prompt));
        }
        // When no buttons were requested, the right button becomes a default confirm button that
        // only dismisses, so the dialog can always be closed.
        if (!showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.GONE);
            centerLine.setVisibility(View.GONE);
            agreeTv.setText("确定");
            agreeTv.setVisibility(View.VISIBLE);
            agreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // When both buttons are shown, the divider between them is shown too; with a single button
        // the divider stays hidden.
        if (showLeftBtn && showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
            agreeTv.setVisibility(View.VISIBLE);
            centerLine.setVisibility(View.VISIBLE);
        }

        if (showLeftBtn && !showRightBtn) {
            disagreeTv.setVisibility(View.VISIBLE);
        }

        if (!showLeftBtn && showRightBtn) {
            agreeTv.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // A finishing or destroyed Activity skips showing entirely, including setLayout.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isDestroyed()||activity.isFinishing()){
                return;
            }
        }
        setLayout();
        dialog.show();
    }
}
