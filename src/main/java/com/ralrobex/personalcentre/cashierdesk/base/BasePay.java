/*
 * Defines the common shape of a payment channel. A subclass starts a payment in pay and reports
 * the outcome through the shared listener field. That field is set with setOnPayResultListener and
 * read by the subclass when its result arrives.
 */
package com.ralrobex.personalcentre.cashierdesk.base;

import android.app.Activity;

/**
 * 支付基类
 */
public abstract class BasePay {
    /**
     * 支付回调
     */
    public OnPayResultListener mOnPayResultListener;

    /**
     * 发起支付
     *
     * @param orderStr
     */
    public abstract void pay(Activity activity, String orderStr);

    /**
     * 设置支付回调
     *
     * @param onPayResultListener
     */
    public void setOnPayResultListener(OnPayResultListener onPayResultListener) {
        // Replaces any earlier listener. Null is accepted, and a subclass that checks for null
        // then drops its result.
        this.mOnPayResultListener = onPayResultListener;
    }

    /**
     * 支付回调接口
     */
    public interface OnPayResultListener {
        /**
         * 支付回调
         *
         * @param success
         */
        void onResult(boolean success, String orderStr);
    }
}
