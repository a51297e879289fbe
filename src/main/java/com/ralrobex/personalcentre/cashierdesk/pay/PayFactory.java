package com.ralrobex.personalcentre.cashierdesk.pay;

import com.ralrobex.personalcentre.cashierdesk.base.BasePay;
import com.ralrobex.personalcentre.cashierdesk.enums.PayChannelEnum;

/**
 * 支付工厂处理
 *
 */

public class PayFactory {

    /**
     * Picks the payment implementation for a channel: WECHAT_PAY yields a new WeChatPay, and every
     * other value, including null, yields a new AliPay.
     */
    public static BasePay getPay(PayChannelEnum payChannelEnum){
        if(PayChannelEnum.WECHAT_PAY == payChannelEnum){
            return new WeChatPay();
        }else{
            return new AliPay();
        }
    }
}
