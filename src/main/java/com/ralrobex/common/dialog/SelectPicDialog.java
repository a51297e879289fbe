/*
 * Offers camera, album and cancel choices in a bottom sheet and forwards the choice to an optional
 * OnButtonClickListener. onCreate inflates the layout, clears the sheet container's background and
 * wires each option. Every option closes the sheet.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.R;

@NBSInstrumented
public class SelectPicDialog extends BottomSheetDialog {

    private OnButtonClickListener listener;

    public SelectPicDialog(Context context, OnButtonClickListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        initOption();
        // The camera option notifies the listener before dismissing, while the album option
        // dismisses first. With a null listener, either option just closes the sheet.
        findViewById(R.id.tv_camera).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCamera();
            }
            dismiss();
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAlbum();
            }
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void initOption() {
        // The Material sheet container is made transparent so the layout's own background shows,
        // and the window is stretched to fill the screen.
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface OnButtonClickListener {
        void onCamera();

        void onAlbum();
    }
}
