/*
 * A full-screen bottom sheet that shows the authentication layout and reports a tap on its confirm
 * view to the listener given at construction. It passes the dialog along and never dismisses
 * itself. onCreate sets the content view before setupBottomSheet, because the sheet container can
 * be found only once the dialog content exists. Clicks are wrapped in NBS instrumentation enter
 * and exit calls.
 */
package com.ralrobex.component.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;

@NBSInstrumented
public class AuthDialog extends BottomSheetDialog {
    public interface OnButtonClickListener {
        void onConfirm(AuthDialog dialog);
    }

    private OnButtonClickListener listener;

    public AuthDialog(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authentication);
        setupBottomSheet();
        findViewById(R.id.tv_confirm).setOnClickListener(view -> onConfirmClick(view));
    }

    private void onConfirmClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (listener != null) {
            listener.onConfirm(this);
        }
        // Exit runs even when there is no listener, so enter and exit stay paired.
        NBSActionInstrumentation.onClickEventExit();
    }

    private void setupBottomSheet() {
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Clearing the container's background lets the layout's own background and shape show
        // through.
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
