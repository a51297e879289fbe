/*
 * Marks an item as the parent comment type, code 1, and carries no data of its own.
 */
package com.ralrobex.entity.response;

/**
 * 评论和回复应用层父布局bean
 */
public class ParentCommentBean  implements MultiItemEntity{


    @Override
    public int getItemType() {
        return COMMENT_TYPE_PARENT;
    }
}
