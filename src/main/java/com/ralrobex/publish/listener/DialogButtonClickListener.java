/*
 * Callback that receives the position of the item tapped in a dialog.
 */
package com.ralrobex.publish.listener;

public interface DialogButtonClickListener {
    void onDialogItemClick(int position);
}
