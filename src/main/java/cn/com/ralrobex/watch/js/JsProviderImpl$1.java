/*
 * Observes the pay-consult request that JsProviderImpl.showCashierDesk sends. It keeps the order
 * number, amount and pay type; on success it passes the consult answer to a(), which opens the
 * cashier desk. Special server codes show their message as a toast, and other errors go to
 * BaseObserver.
 */
package cn.com.ralrobex.watch.js;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.j2c.enhance.SoLoad1553450208;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.network.BaseObserver;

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
        // The cast expects a ConsultResponseBean; any other response type throws
        // ClassCastException.
        a((ConsultResponseBean) o);
    }

    /**
     * Opens the cashier desk page with the consult answer (its pay options) as JSON. The page
     * gives no pay countdown, so the desk shows none.
     */
    protected void a(ConsultResponseBean bean) {
        ProcessUtils.jumpCashierDeskPage(orderNo, amount, null, JSON.toJSONString(bean));
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }

    @Override
    protected void dealSpecialCode(int code, String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

}
