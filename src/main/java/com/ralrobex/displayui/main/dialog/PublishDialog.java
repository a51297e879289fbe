/*
 * Shows a full-screen, transparent bottom sheet offering two publish actions: opening a live
 * broadcast and uploading a video. Each action is forwarded to the OnButtonClickListener supplied
 * at construction, and the sheet is then dismissed. Tapping the title or the close icon in the
 * title bar simply dismisses the sheet.
 */
package com.ralrobex.displayui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.displayui.R;
import com.calnolor.wheat.ability.tools.ViewUtils;

@NBSInstrumented
public class PublishDialog extends BottomSheetDialog {

    /**
     * Callbacks for the two publish actions; onOpenLive receives the tapped view.
     */
    public interface OnButtonClickListener {
        void onOpenLive(View v);

        void onUploadVideo();
    }

    private OnButtonClickListener listener;


    public PublishDialog(@NonNull Context context, OnButtonClickListener listener) {
        super(context, R.style.BottomSheetDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_publish);
        setupBottomSheet();
        findViewById(R.id.iv_openLive).setOnClickListener(v -> onOpenLiveClick(v));
        findViewById(R.id.iv_uploadVideo).setOnClickListener(v -> onUploadVideoClick(v));
        findViewById(R.id.tv_title).setOnClickListener(v -> onTitleClick(v));
        initTitleView();
    }

    /**
     * With no listener set, the tap does nothing and the sheet stays open; otherwise the listener
     * runs first and the sheet is dismissed afterward.
     */
    private void onOpenLiveClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (listener != null) {
            listener.onOpenLive(v);
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onUploadVideoClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (listener != null) {
            listener.onUploadVideo();
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onTitleClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Looks up the title text and close icon inside the included title-bar layout, sets the title
     * to "发布", and makes the icon dismiss the sheet through BaseClickListener's onNoDoubleClick
     * hook.
     */
    public void initTitleView() {
        RelativeLayout relativeLayout = findViewById(R.id.ic_dialog_title);
        TextView title = ViewUtils.findViewById(relativeLayout, R.id.tv_title);
        ImageView imageView = ViewUtils.findViewById(relativeLayout, R.id.iv_close);
        title.setText("发布");
        imageView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                PublishDialog.this.dismiss();
            }
        });
    }

    private void setupBottomSheet() {
        // Looked up after setContentView; clearing the container's background leaves only the
        // inflated layout's own background visible, and the window is stretched to fill the
        // screen.
        View bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
