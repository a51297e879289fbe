/*
 * Told when a DragGridView picks up an item and when it drops it, with the item's view and
 * position.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.view.View;

public interface OnItemCapturedListener {

    void onItemCaptured(View view, int position);

    void onItemReleased(View view, int position);
}
