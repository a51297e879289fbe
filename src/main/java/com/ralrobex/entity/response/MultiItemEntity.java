/*
 * Lets list items report an int type code. Three comment layout codes are defined here.
 */
package com.ralrobex.entity.response;

public interface MultiItemEntity {
    int getItemType();

    int COMMENT_TYPE_PARENT = 1;
    int COMMENT_TYPE_CHILD = 2;
    int COMMENT_TYPE_MORE = 3;
}
