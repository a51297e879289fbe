/*
 * A callback type for clicks on views inside an AlertDialog, passing both the dialog and the
 * clicked view.
 */
package com.ralrobex.common.widget.alertdialog;

import android.view.View;

/**
 * 自定义布局对话框的回调
 */
public interface IDialogInterface {

    /** 对话框内某个控件被点击 */
    interface IOnClickListener {
        void onClick(AlertDialog dialog, View view);
    }
}
