/*
 * Holds count and limit values for one content id behind plain getters and setters. The counts are
 * mixed in type: contentSum, upperLimit, oneLimit and contentUserTotalSum are ints, while sum and
 * status are Strings.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class ContentsSumBean extends BaseBean {
    private int contentSum;
    private String contentId;
    /**
     * Kept as a String, unlike contentSum, so any arithmetic with it needs parsing first.
     */
    private String sum;
    /**
     * The class does not compare upperLimit with oneLimit or with any count, so callers must apply
     * both limits themselves.
     */
    private int upperLimit;
    private int oneLimit;
    private String status;
    private int contentUserTotalSum;

    public int getContentSum() {
        return contentSum;
    }

    public void setContentSum(int contentSum) {
        this.contentSum = contentSum;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public int getOneLimit() {
        return oneLimit;
    }

    public void setOneLimit(int oneLimit) {
        this.oneLimit = oneLimit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getContentUserTotalSum() {
        return contentUserTotalSum;
    }

    public void setContentUserTotalSum(int contentUserTotalSum) {
        this.contentUserTotalSum = contentUserTotalSum;
    }
}
