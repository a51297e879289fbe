/*
 * Declares two no-argument callbacks, one for the comment dialog list expanding and one for it
 * collapsing.
 */
package com.ralrobex.live.player.listen;

public interface CommentDialogListExpandedAndCollapsedListener {
    void onCommentDialogListExpanded();
    void onCommentDialogListCollapsed();
}
