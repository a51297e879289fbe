/*
 * Shows a centred confirmation dialog with a message, left and right buttons and a cancel icon,
 * and reports button taps to a ConfirmListener. The texts come from either resource ids or plain
 * strings passed to the constructors. onCreate inflates the layout, fills the texts in initView
 * and routes all three clicks through this class's onClick. Tapping outside the dialog cancels it.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.R;

@NBSInstrumented
public class TwoButtonDialog extends Dialog implements View.OnClickListener {
    private ConfirmListener listener;
    private String content;
    private String left;
    private String right;

    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;

    public TwoButtonDialog(Context context, int content, int left, int right, ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
        // Resource ids are resolved here, at construction time, with the given context.
        this.content = context.getString(content);
        this.left = context.getString(left);
        this.right = context.getString(right);
    }

    public TwoButtonDialog(Context context, String content, String left, String right, ConfirmListener listener) {
        super(context, R.style.CenterDialogStyle);
        this.listener = listener;
        this.content = content;
        this.left = left;
        this.right = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        setCanceledOnTouchOutside(true);
        initView();
        initEvent();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_right = findViewById(R.id.tv_right);
        tv_left = findViewById(R.id.tv_left);

        // A null or empty text is shown as an empty string.
        tv_content.setText(TextUtils.isEmpty(content) ? "" : content);
        tv_right.setText(TextUtils.isEmpty(right) ? "" : right);
        tv_left.setText(TextUtils.isEmpty(left) ? "" : left);
    }

    private void initEvent() {
        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each button calls its listener method before dismissing, with no null check, so a
        // listener must be supplied. The cancel icon only dismisses and notifies nothing.
        if (id == R.id.tv_right) {
            listener.onClickRight();
            dismiss();
        } else if (id == R.id.tv_left) {
            listener.onClickLeft();
            dismiss();
        } else if (id == R.id.iv_cancel) {
            dismiss();
        }
    }

    public interface ConfirmListener {
        void onClickRight();

        void onClickLeft();
    }
}
