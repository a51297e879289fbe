package cn.com.ralrobex.watch.js;

import com.j2c.enhance.SoLoad1553450208;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.network.BaseObserver;

/**
 * This observer keeps the order number, amount and pay type so they are still available when the
 * response arrives.
 */
class JsProviderImpl$1 extends BaseObserver {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", JsProviderImpl$1.class);
    }
    final JsProviderImpl provider;
    final String orderNo;
    final float amount;
    final String payType;

    JsProviderImpl$1(JsProviderImpl provider, String orderNo, float amount, String payType) {
        this.provider = provider;
        this.orderNo = orderNo;
        this.amount = amount;
        this.payType = payType;
    }

    @Override
    protected void onSuccess(Object o) {
        // This cast is unchecked; a result that is not a ConsultResponseBean throws
        // ClassCastException here.
        a((ConsultResponseBean) o);
    }

    protected native void a(ConsultResponseBean bean);

    @Override
    public native void onError(Throwable throwable);

    @Override
    protected native void dealSpecialCode(int code, String msg);

}
