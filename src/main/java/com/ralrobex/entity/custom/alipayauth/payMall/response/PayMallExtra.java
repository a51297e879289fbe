/*
 * Response-side holder for one orderStr string, which is stored and returned unchanged.
 */
package com.ralrobex.entity.custom.alipayauth.payMall.response;

import java.io.Serializable;

public class PayMallExtra implements Serializable {
    private String orderStr;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
