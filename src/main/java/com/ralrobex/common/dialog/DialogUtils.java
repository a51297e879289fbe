/*
 * Static factories for three kinds of plain Dialog: a loading dialog with a PageLoadingView, a
 * status dialog showing a QMUIEmptyView in one of five modes, and a one-button notice dialog. Each
 * method only builds and returns the Dialog, and the caller must call show(). The loading and
 * status dialogs are sized to half the screen width. The scan variant reuses the one-button
 * builder with an empty title.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.R;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.calnolor.wheat.ability.tools.StringUtils;

public class DialogUtils {
    /**
     * Default variant: the loading dialog can be cancelled with the back key but is never closed
     * by touching outside it.
     */
    public static Dialog creatRequestDialog(Context context) {
        return creatRequestDialog(context, true);
    }



    /**
     * Passes an empty string as the title to createOneButtonDialog and forwards content and
     * listener unchanged.
     */
    public static Dialog createScanDialog(Context context, String content, DialogOneButtonClickListener clickListener) {
        return createOneButtonDialog(context, "", content, clickListener);
    }


    public static Dialog creatRequestDialog(Context context, boolean isCancelable) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.pdialog_layout);
        // The width is written into the window attributes after setContentView; for example, on a
        // 1080-pixel-wide screen it becomes (int)(1080 * 0.5) = 540 pixels.
        dialog.getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.5);
        // Outside touches never dismiss the loading dialog; only isCancelable decides whether the
        // back key can cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(isCancelable);
        PageLoadingView channelSmallLoading = dialog.findViewById(R.id.channelSmallLoading);
        // The loading animation is started at build time, so callers need no extra step before
        // showing.
        channelSmallLoading.showLoading();
        return dialog;
    }

    /**
     * Here isCancelable only controls dismissal by touching outside; back-key cancelling keeps the
     * Dialog default. A mode outside 0 to 4 matches no case, so no show call is made on the empty
     * view.
     */
    public static Dialog creatEmptyViewDialog(Context context, int mode, boolean isCancelable) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.empty_new_view_layout);
        dialog.getWindow().getAttributes().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.5);
        dialog.setCanceledOnTouchOutside(isCancelable);
        QMUIEmptyView emptyView = dialog.findViewById(R.id.emptyView);
        // Modes 0 and 1 show text only, as title plus detail or title alone. Mode 2 passes true to
        // show(boolean). Modes 3 and 4 show the failure title and retry button text with a null
        // click listener, and mode 4 adds a description.
        switch (mode) {
            case 0:
                emptyView.show(context.getResources().getString(R.string.emptyView_mode_desc_double), context.getResources().getString(R.string.emptyView_mode_desc_detail_double));
                break;
            case 1:
                emptyView.show(context.getResources().getString(R.string.emptyView_mode_desc_single), null);
                break;
            case 2:
                emptyView.show(true);
                break;
            case 3:
                emptyView.show(false, context.getResources().getString(R.string.emptyView_mode_desc_fail_title), null, context.getResources().getString(R.string.emptyView_mode_desc_retry), null);
                break;
            case 4:
                emptyView.show(false, context.getResources().getString(R.string.emptyView_mode_desc_fail_title), context.getResources().getString(R.string.emptyView_mode_desc_fail_desc), context.getResources().getString(R.string.emptyView_mode_desc_retry), null);
                break;
        }
        return dialog;
    }

    /**
     * @param context         上下文
     * @param title           弹框标题
     * @param content         弹框内容
     * @param clickListener   回调接口
     */

    public static Dialog createOneButtonDialog(Context context, String title, String content, DialogOneButtonClickListener clickListener) {
        // Uses AlertDialogStyle instead of CustomDialog and leaves the window width unchanged.
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(R.layout.dialog_scan_tips_layout);

        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        // A blank title or content leaves the text that the layout already holds.
        if (!StringUtils.isBlank(title)) {
            dialogTitle.setText(title);
        }

        TextView tvContent = dialog.findViewById(R.id.dialogTips);
        if (!StringUtils.isBlank(content)) {
            tvContent.setText(content);
        }

        TextView btnSure = dialog.findViewById(R.id.sure_btn);
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click body so the instrumentation agent
                // records it; exit stays last.
                NBSActionInstrumentation.onClickEventEnter(v);
                // The dialog is dismissed before the callback runs, and a null listener only skips
                // the callback.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.okButtonClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Neither the back key nor an outside touch closes this dialog, so okButtonClick is
        // reached only through the sure button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public interface DialogOneButtonClickListener {
        void okButtonClick();
    }


}
