/*
 * Carries vote data for one content id as an int sum and a voted flag, both set independently, so
 * sum is not recomputed when voted changes.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ContentVoteInfoBean implements Serializable {
    private String contentId;
    private int sum;
    private boolean voted;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }
}
