/*
 * Shows a full-screen bottom sheet with four action buttons, reports the tapped one to
 * DialogButtonClickListener as a code from 1 to 4, and then closes itself. onCreate sets the
 * layout before configureSheet and initView, because both of them look up views inside it.
 */
package com.ralrobex.publish.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.publish.R;
import com.ralrobex.publish.listener.DialogButtonClickListener;

public class UploadFileEditDialog extends BottomSheetDialog {

    private DialogButtonClickListener listener;

    /**
     * Codes are tv_hide_continue 1, tv_cancel_publish 2, tv_save_draft 3 and tv_dismiss 4; the
     * sheet closes after any handled tap, even when no listener is set.
     */
    private BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            if (view.getId() == R.id.tv_hide_continue) {
                if (listener != null)
                    listener.onDialogItemClick(1);
            }else  if (view.getId() == R.id.tv_cancel_publish) {
                if (listener != null)
                    listener.onDialogItemClick(2);
            }else if (view.getId() == R.id.tv_save_draft){
                if (listener != null)
                    listener.onDialogItemClick(3);
            }else if (view.getId() == R.id.tv_dismiss){
                if (listener != null)
                    listener.onDialogItemClick(4);
            }
            dismiss();
        }
    };

    public UploadFileEditDialog(Context context) {
        super(context, R.style.BottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_file_edit_dialog);
        configureSheet();
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);


    }


    public void initView() {

        View hideExitBtn = findViewById(R.id.tv_hide_continue);
        hideExitBtn.setOnClickListener(clickListener);

        View cancelPublishBtn = findViewById(R.id.tv_cancel_publish);
        cancelPublishBtn.setOnClickListener(clickListener);

        View saveDraftBtn = findViewById(R.id.tv_save_draft);
        saveDraftBtn.setOnClickListener(clickListener);

        View dismiss = findViewById(R.id.tv_dismiss);
        dismiss.setOnClickListener(clickListener);

    }

    private void configureSheet() {
        // The Material bottom sheet container is made transparent, so only the layout's own
        // background shows.
        View container = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        container.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        Window window = getWindow();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        window.setLayout(-1, -1);
    }


    /**
     * May be set at any time before a tap; with no listener, a tap only dismisses the sheet.
     */
    public void setDialogItemClickListener(DialogButtonClickListener dialogButtonClickListener){
        this.listener = dialogButtonClickListener;
    }


}
