/*
 * Bottom sheet with three action rows and a cancel row. onCreate inflates the layout, applies the
 * transparent, full-window styling and gives each row its own click handler. Each handler is
 * wrapped in NBSActionInstrumentation enter and exit calls. Each handler dismisses the sheet, and
 * the three action handlers then call the matching OnButtonClickListener method.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.interactioncenter.R;

@NBSInstrumented
public class PartakeDialog extends BottomSheetDialog {

    /**
     * May be null, in which case each action row only dismisses the sheet.
     */
    private OnButtonClickListener listener;

    public PartakeDialog(Context context, OnButtonClickListener listener) {
        super(context, com.ralrobex.interactioncenter.R.style.BottomSheetDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_partake);
        // Runs after setContentView because that call builds the design_bottom_sheet container
        // that the styling step looks up.
        applyBottomSheetStyle();

        findViewById(R.id.ll_relation_works).setOnClickListener(this::onRelationWorksClick);
        findViewById(R.id.ll_upload_video).setOnClickListener(this::onUploadVideoClick);
        findViewById(R.id.ll_drafts).setOnClickListener(this::onDraftsClick);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
    }

    private void onRelationWorksClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The sheet is dismissed before the listener runs, so anything the listener opens appears
        // with this sheet already closing.
        dismiss();
        if (listener != null)
            listener.onOpenRelationWroks();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onUploadVideoClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        if (listener != null)
            listener.onUploadVideo();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onDraftsClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        if (listener != null)
            listener.onOpenDrafts();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Cancel never reaches the listener.
     */
    private void onCancelClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void applyBottomSheetStyle() {
        // Set the bottom sheet background to transparent
        View bottomSheet = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Let the dialog fill the window
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 按钮点击回调
     */
    public interface OnButtonClickListener {
        /**
         * 打开关联作品界面回调
         */
        void onOpenRelationWroks();

        /**
         * 上传视频回调
         */
        void onUploadVideo();

        /**
         * 草稿箱点击回调
         */
        void onOpenDrafts();
    }
}
