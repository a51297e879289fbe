/*
 * Row-level callbacks for delete and reply actions, keyed by list position.
 */
package com.ralrobex.personalcentre.comment.vm;

public interface MyCommentItemListen {
    void onFuctionDelete(int position);

    void onFunctionReplay(int position);


}
