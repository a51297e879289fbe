/*
 * Row actions from the comment list: like, avatar tap, and expand or collapse.
 */
package com.ralrobex.baseinteract.listen;

public interface ICompCommentAdapterListener
{
    /**点赞*/
    void commentLike(int position);
    /**点击头像*/
    void clickHead(int position);
    /** 点击展开或者收起*/
    void clickExpandOrShrink(int groupPosition,int expandPosition);
}
