/*
 * Fills the WeChat slot of the factory; its pay method has an empty body, so no listener is
 * called.
 */
package com.ralrobex.personalcentre.cashierdesk.pay;

import android.app.Activity;

import com.ralrobex.personalcentre.cashierdesk.base.BasePay;

/**
 * 微信支付
 */
public class WeChatPay extends BasePay {

    @Override
    public void pay(Activity activity, String orderStr) {
        //待处理
    }
}
