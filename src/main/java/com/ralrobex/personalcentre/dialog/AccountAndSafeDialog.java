/*
 * Centered confirmation dialog: the confirm button runs the unbind callback, and the confirm
 * button and both cancel controls all close the dialog.
 */
package com.ralrobex.personalcentre.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.settings.inter.UnBindCallBack;

@NBSInstrumented
public class AccountAndSafeDialog extends Dialog {

    /**
     * One listener is shared by all three clickable views, and handleClick tells them apart by
     * view id.
     */
    private final View.OnClickListener clickListener = v -> handleClick(v);
    private Context context;
    private UnBindCallBack unBindCallback;

    public AccountAndSafeDialog(Context context, UnBindCallBack unBindCallback) {
        super(context, R.style.CenterDialogStyle);
        this.context = context;
        this.unBindCallback = unBindCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = (Activity) context;
        setContentView(R.layout.dialog_account_and_safe_unbind);
        // Touching outside also closes the dialog without running the callback.
        setCanceledOnTouchOutside(true);

        // This must follow setContentView, because findViewById only finds these views once the
        // layout is set.
        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.tv_button).setOnClickListener(clickListener);
        findViewById(R.id.iv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.tv_button_cancel).setOnClickListener(clickListener);
    }

    private void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_button ) {
            // With a null callback the confirm button only closes the dialog.
            if(unBindCallback != null){
                unBindCallback.unbind();
            }
            dismiss();
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
