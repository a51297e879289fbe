/*
 * Runs an Alipay payment. pay starts a new thread that calls the SDK's payV2 with the order
 * string, then hands the returned map to resultHandler as a message. The handler wraps the map in
 * PayResult and reports success to the listener only when the result status equals "9000"; any
 * other status is reported as failure. Both outcomes pass an empty string to the listener, not the
 * order string.
 */
package com.ralrobex.personalcentre.cashierdesk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.ralrobex.personalcentre.cashierdesk.base.BasePay;
import com.ralrobex.personalcentre.cashierdesk.bean.PayResult;

import java.util.Map;

public class AliPay extends BasePay {
    /**
     * log统一标识
     */
    private final String logTag = AliPay.class.getSimpleName();
    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs this AliPay, and the listener is called on that thread.
     */
    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is always the map that payV2 returned in the worker thread below.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // 获取支付宝支付信息，返回支付结果
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                Logger.t(logTag).i("成功:" + payResult);
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onResult(true, "");
                }
            } else {
                Logger.t(logTag).i("失败:" + payResult);
                if (mOnPayResultListener != null) {
                    mOnPayResultListener.onResult(false, "");
                }
            }
        }
    };

    @Override
    public void pay(Activity activity, String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                /**
                 * payV2方法
                 * 第一个参数是Activity或者fragment的上下文；
                 * 第二个参数是站点获取的订单字符串orderStr；
                 * 第三个参数是表示拉取支付宝支付界面返回或异常，是否在该方法阻塞。
                 */
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                // Moves the result from the worker thread to the handler's thread, where the
                // listener is called.
                resultHandler.sendMessage(msg);
            }
        };
        // 必须异步调用，防阻塞主线程代码
        Thread thread = new Thread(payRunnable);
        thread.start();
    }
}
