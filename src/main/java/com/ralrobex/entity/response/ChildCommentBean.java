/*
 * Fixes its list item type at 2 and holds no data of its own.
 */
package com.ralrobex.entity.response;

public class ChildCommentBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
