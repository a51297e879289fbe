package com.ralrobex.displayui.main.channeledit.drag;

/**
 * The adapter of a DragGridView: moves its data when an item is dropped, and names the items that can't move.
 */
public interface OnItemMovedListener {

    void onItemMoved(int oldPosition, int newPosition);

    boolean isFixed(int position);
}
