/*
 * Request bean holding an amount in the float field cent and a currency string; the no-argument
 * constructor leaves cent at 0.0 and currency null until the setters run, while the two-argument
 * one sets both at once.
 */
package com.ralrobex.entity.custom.alipayauth.payMall.request;

import java.io.Serializable;

public class PayMallRequestBean implements Serializable {
    private float cent;
    private String currency;

    public PayMallRequestBean() {
    }

    public PayMallRequestBean(float cent, String currency) {
        this.cent = cent;
        this.currency = currency;
    }

    public float getCent() {
        return cent;
    }

    public void setCent(float cent) {
        this.cent = cent;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
