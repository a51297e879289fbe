/*
 * Pairs an int comment id with an int status code; both default to 0 when unset, and no status
 * value is interpreted here.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class CommentStatusBean implements Serializable {
    private int commentId;
    private int status;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
