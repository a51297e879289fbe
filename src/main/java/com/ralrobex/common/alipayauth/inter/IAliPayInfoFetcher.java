package com.ralrobex.common.alipayauth.inter;

import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoCallBack;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.entity.custom.alipayauth.payMall.response.PayMallResponseBean;
import com.ralrobex.network.BaseObserver;

/**
 * 支付接口类
 */
public interface IAliPayInfoFetcher {
    /**
     * 获取订单信息
     * @param orderId
     * @param productCode
     * @param amount
     * @param skuCode
     * @param baseObserver
     */
    void getPayInfo(String orderId, String productCode, float amount, String skuCode, BaseObserver<PayMallResponseBean> baseObserver);


    /**
     * 支付状态查询
     * @param out_trade_no
     * @param baseObserver
     */
    void payQuery(String out_trade_no, BaseObserver<PayMallResponseBean> baseObserver);

    /**
     * 会员有效期查询
     * @param amount
     * @param productCode
     * @param skuCode
     * @param baseObserver
     */
    void consult(float amount, String productCode, String skuCode, BaseObserver<ConsultResponseBean> baseObserver);

    /**
     *
     * @param callBack
     */
    void openAuthSchemeAndBind(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    /**
     * 获取支付宝授权登录后的信息
     * @param authCode 授权码
     * @param callBack
     */
    void userInfoAlipayAuth(String authCode, AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    /**
     * 获取绑定关系
     */
    void userInfoAlipayBind(final AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    /**
     * 批量获取用户信息，包括绑定关系
     */
    void userInfoAlipayBatch(final AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    /**
     * Every method here returns void, and results arrive later through the observer or callback
     * passed in, so callers cannot read data on return. This method differs from
     * openAuthSchemeAndBind in reporting through an IAliPayAuthLoginCallBack rather than an
     * AlipayUserInfoCallBack.
     */
    void openAuthScheme(IAliPayAuthLoginCallBack aliPayAuthLoginCallBack);
}
