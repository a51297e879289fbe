/*
 * Runs the cashier-desk checkout. It reads the order number, amount, countdown text and a pre-pay
 * consult JSON from the routing extras, then shows the amount and the payment options that the
 * consult enables. When the pay button is pressed, it asks the server for pay info and hands the
 * returned order string to a pay handler from PayFactory. A reported success starts server
 * polling, while a failure, a confirmed payment or a 20-second timeout each end in
 * finishWithResult, which opens the pay-finish page once and closes this screen. payChannel and
 * payType, set through the radio group, go into the pay-info request.
 */
package com.ralrobex.personalcentre.cashierdesk;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.alipayauth.AliPayAuthLoadingDialog;
import com.ralrobex.common.alipayauth.AliPayInfoFetcher;
import com.ralrobex.common.alipayauth.enums.PayResultTypeEnum;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.alertdialog.AlertDialog;
import com.ralrobex.common.widget.alertdialog.IDialogInterface;
import com.ralrobex.entity.custom.alipayauth.consult.ConsultResponseBean;
import com.ralrobex.entity.custom.alipayauth.consult.PayOption;
import com.ralrobex.entity.custom.alipayauth.payMall.response.PayMallExtra;
import com.ralrobex.entity.custom.alipayauth.payMall.response.PayMallResponseBean;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.cashierdesk.base.BasePay;
import com.ralrobex.personalcentre.cashierdesk.enums.PayChannelEnum;
import com.ralrobex.personalcentre.cashierdesk.enums.PayTypeEnum;
import com.ralrobex.personalcentre.cashierdesk.pay.PayFactory;
import com.ralrobex.routermanager.router.data.ActionBean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
/**
 * 收银台页面
 */
@Route(path = RouterConstants.PATH_CASHIER_DESK)
public class CashierDeskActivity extends BaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    private RadioButton weChatRadio, aliRadio;
    private TextView countDownView; //支付倒计时
    private TextView centView; //支付金额
    private String orderNo; //订单号
    private float amount; //支付金额
    private String payCountDown; //支付倒计时
    private String consultResponseJson; //预支付信息
    /**
     * Channel and type sent with the pay-info request; both are overwritten by
     * checkedChangeListener as soon as initPayOptions checks a radio button.
     */
    private String payChannel = PayChannelEnum.ALIPAY.getValue();
    private String payType = PayTypeEnum.WECHAT_PAY_NATIVE_APP.getValue();
    /**
     * Set to true only by initPayOptions, for an option whose code matches the channel and whose
     * enabled flag is set.
     */
    private boolean aliPayEnabled = false;
    private boolean weChatEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cashier_desk;
    }

    @Override
    protected String getTag() {
        return CashierDeskActivity.class.getSimpleName();
    }

    @Override
    protected void initView() {
        RadioGroup payRadioGroup = findViewById(R.id.rgPayGroup);
        TextView toPayView = findViewById(R.id.tvGotoPay);
        weChatRadio = findViewById(R.id.rbWeChat);
        aliRadio = findViewById(R.id.rbAli);
        countDownView = findViewById(R.id.tvCountDown);
        centView = findViewById(R.id.tvCent);

        payRadioGroup.setOnCheckedChangeListener(checkedChangeListener);
        toPayView.setOnClickListener(this);

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // Order matters: the amount view and the pay options both read fields that
        // parseActionParams fills in.
        parseActionParams();
        showAmountView();
        initPayOptions();
    }

    /**
     * Shows the float amount through String.valueOf, so 12.5 appears as 12.5 and 10 as 10.0. The
     * countdown view keeps its layout text unless the extras gave a non-empty value.
     */
    private void showAmountView() {
        centView.setText(String.valueOf(amount));
        if (!TextUtils.isEmpty(payCountDown)) {
            countDownView.setText(payCountDown);
        }
    }

    /**
     * Maps the checked radio button to a channel/type pair; an id matching neither button leaves
     * the previous pair in place.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int id = group.getCheckedRadioButtonId();
            if (id == R.id.rbWeChat) {
                payChannel = PayChannelEnum.WECHAT_PAY.getValue();
                payType = PayTypeEnum.WECHAT_PAY_NATIVE_APP.getValue();

            } else if (id == R.id.rbAli) {
                payChannel = PayChannelEnum.ALIPAY.getValue();
                payType = PayTypeEnum.ALIPAY_NATIVE_APP.getValue();
            }
            Logger.t(getTag()).i("channel:" + payChannel);
        }
    };

    /**
     * Parses the consult JSON and enables a radio for each option whose code equals the Alipay or
     * WeChat channel value (ignoring case) and whose enabled flag is set. A non-empty option name
     * replaces the button label, and a later matching option overwrites an earlier label.
     */
    private void initPayOptions() {
        List<PayOption> payOptions = JsonUtils.objFromJson(consultResponseJson, ConsultResponseBean.class).getPayOptions();
        String code, codeName;
        PayOption option;
        for (int i = 0; i < payOptions.size(); i++) {
            option = payOptions.get(i);
            code = option.getCode();
            codeName = option.getName();
            if (PayChannelEnum.ALIPAY.getValue().equalsIgnoreCase(code) && option.isEnabled()) {
                aliPayEnabled = true;
                if (!TextUtils.isEmpty(codeName)) {
                    aliRadio.setText(codeName);
                }
            }
            if (PayChannelEnum.WECHAT_PAY.getValue().equalsIgnoreCase(code) && option.isEnabled()) {
                weChatEnabled = true;
                if (!TextUtils.isEmpty(codeName)) {
                    weChatRadio.setText(codeName);
                }
            }

        }

        // Disabled channels are removed from the layout; if neither is enabled, both radios are
        // gone and nothing gets checked.
        aliRadio.setVisibility(aliPayEnabled ? View.VISIBLE : View.GONE);
        weChatRadio.setVisibility(weChatEnabled ? View.VISIBLE : View.GONE);

        // WeChat is preferred when both are enabled. Checking a button fires
        // checkedChangeListener, which sets payChannel and payType to match.
        if (weChatEnabled) {
            weChatRadio.setChecked(true);
        } else if (aliPayEnabled) {
            aliRadio.setChecked(true);
        }

    }

    /**
     * Reads the routing ActionBean stored under action_key, so the intent must carry extras. If
     * the value is not an ActionBean, every field keeps its default (orderNo null, amount 0). The
     * params JSON is parsed again for each key.
     */
    private void parseActionParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        orderNo = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("orderNo");
        amount = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getFloat("amount");
        payCountDown = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("payCountDown");
        consultResponseJson = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("consultResponseBeanJson");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tvGotoPay) {
            requestPayInfo();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Shows the loading dialog and requests pay info for the current order, channel, amount and
     * type. payInfoObserver stops the dialog on success, on a special code and on error alike.
     * This method is also called again by the fail dialog's retry button.
     */
    private void requestPayInfo() {
        AliPayAuthLoadingDialog.getInstance().startLoading(CashierDeskActivity.this);
        AliPayInfoFetcher fetcher = new AliPayInfoFetcher();
        Logger.t(getTag()).i(String.format("orderNo:%s,channel:%s", orderNo, payChannel));
        fetcher.getPayInfo(orderNo, payChannel, amount, payType, payInfoObserver);
    }

    /**
     * Receives the pay-info response: special codes and errors stop loading and offer the retry
     * dialog, while success stops loading, logs the response as JSON and continues to launchPay.
     */
    BaseObserver<PayMallResponseBean> payInfoObserver = new BaseObserver<PayMallResponseBean>() {

        @Override
        public void onSuccess(PayMallResponseBean response) {
            handlePayInfo(response);
        }

        @Override
        protected void dealSpecialCode(int code, String message) {
            Logger.t(getTag()).i("getPayInfo dealSpecialCode code:" + code + ",message" + message);
            AliPayAuthLoadingDialog.getInstance().stopLoading();
            showPayFailDialog();
        }

        public void handlePayInfo(PayMallResponseBean responseBean) {
            AliPayAuthLoadingDialog.getInstance().stopLoading();
            String result = JsonUtils.objToJson(responseBean);
            Logger.t(getTag()).i("getPayInfo onSuccess toJson:" + result);
            launchPay(responseBean);
        }

        @Override
        public void _onError(String message) {
            Logger.t(getTag()).i("getPayInfo _onError message:" + message);
            AliPayAuthLoadingDialog.getInstance().stopLoading();
            showPayFailDialog();
        }
    };

    /**
     * Needs both a response and its extra; if either is null, the fail dialog is shown instead.
     * The extra's order string goes to the pay handler, whose result listener is set before pay so
     * that the outcome reaches payResultListener.
     */
    private void launchPay(PayMallResponseBean responseBean) {

        if (responseBean == null) {
            showPayFailDialog();
            return;
        }

        PayMallExtra extra = responseBean.getExtra();
        if (extra == null) {
            showPayFailDialog();
            return;
        }

        String orderStr = extra.getOrderStr();

        Logger.t(getTag()).i("orderStr:" + orderStr);

        BasePay basePay = PayFactory.getPay(PayChannelEnum.ALIPAY);
        basePay.setOnPayResultListener(payResultListener);
        basePay.pay(this, orderStr);

    }

    /**
     * A client-side success is not treated as final: it only starts polling the server to confirm
     * payment. A failure goes straight to the finish page with FAIL.
     */
    BasePay.OnPayResultListener payResultListener = new BasePay.OnPayResultListener() {

        @Override
        public void onResult(boolean success, String errorMessage) {
            if (success) {
                startPolling();
            } else {
                finishWithResult(PayResultTypeEnum.FAIL.getValue());
            }
        }
    };

    /**
     * Kept so that disposeTimers can stop both the query loop and the timeout once any result ends
     * the flow.
     */
    Disposable pollDisposable;
    Disposable timeoutDisposable;

    /**
     * Polls the server every 3 seconds while a separate timer ends the flow with TIMEOUT 20
     * seconds after start. Since the last query goes out at 15 seconds, an order that stays unpaid
     * with no query error always ends as TIMEOUT.
     */
    @SuppressLint("CheckResult")
    private void startPolling() {
        // Emits at 0, 3, 6, 9, 12 and 15 seconds, with take(6) capping it at six queries. Each
        // tick sends a payQuery for the order without waiting for the previous query to answer.
        pollDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .take(6)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.t(getTag()).i("第 " + aLong + "1 次轮询");
                        AliPayInfoFetcher fetcher = new AliPayInfoFetcher();
                        fetcher.payQuery(orderNo, new BaseObserver<PayMallResponseBean>() {

                            @Override
                            protected void onSuccess(PayMallResponseBean responseBean) {
                                handleQueryResult(responseBean);
                            }

                            @Override
                            protected void dealSpecialCode(int code, String message) {
                                // A special code is only logged; polling carries on with the next
                                // tick.
                                Logger.t(getTag()).i(String.format("doOnNext dealSpecialCode code:%s, message:%s", code, message));
                            }

                            protected void handleQueryResult(PayMallResponseBean queryResponse) {
                                Logger.t(getTag()).i("doOnNext onSuccess");
                                // 订单尚未支付（无支付时间）：继续轮询，直到支付完成或超时
                                if (queryResponse == null || TextUtils.isEmpty(queryResponse.getGmtPaid())) {
                                    return;
                                }
                                // A non-empty paid time means the server confirmed payment, so
                                // both timers stop before the flow finishes with SUCCESS.
                                disposeTimers();
                                finishWithResult(PayResultTypeEnum.SUCCESS.getValue());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A query error ends the whole flow with FAIL rather than waiting
                                // for the remaining ticks.
                                super.onError(e);
                                Logger.t(getTag()).i("doOnNext onError");
                                disposeTimers();
                                finishWithResult(PayResultTypeEnum.FAIL.getValue());
                            }

                        });
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Logger.t(getTag()).i("requestDisposable subscribe accept");
                    }
                });


        // first emission only after the full period, so the timeout does not fire right away
        timeoutDisposable =  Observable.interval(20, 20, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Reached only when no query confirmed payment or failed within 20 seconds,
                // because those paths dispose this timer first.
                Logger.t(getTag()).i("订单查询超时");
                disposeTimers();
                finishWithResult(PayResultTypeEnum.TIMEOUT.getValue());
            }
        });

    }

    /**
     * Set by the first finishWithResult call, so the finish page opens only once.
     */
    boolean payFinished = false;
    /**
     * Synchronized because Observable.interval emits on RxJava's computation scheduler by default,
     * so the timeout and the query callbacks can race. The first caller sets payFinished, and
     * later calls return at once.
     */
    private synchronized void finishWithResult(int payResult) {
        if (payFinished) return;
        payFinished = true;
        ProcessUtils.jumpCashierDeskPayFinishPage(payResult);
        finish();

    }

    /**
     * The null checks cover a call made before startPolling has assigned a disposable; disposing
     * one that is already disposed has no effect.
     */
    private void disposeTimers() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * Offers a retry. The disagree button only dismisses, leaving the user on the cashier desk;
     * the agree button dismisses and calls requestPayInfo again with the same order, channel and
     * type.
     */
    private void showPayFailDialog() {

        new AlertDialog.Builder(this)
                .setContentView(R.layout.dialog_pay_fail)
                .setOnClickListener(R.id.tv_disagree, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View v) {
                        alertDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_agree, new IDialogInterface.IOnClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View v) {
                        alertDialog.dismiss();
                        requestPayInfo();
                    }
                })
                .fullWidth().show(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes the touch to the monitoring agent before normal dispatch; the return value comes
        // from the superclass alone.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate and the end hook runs after it, so the base class's
        // creation work falls between them.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This and the following lifecycle overrides wrap the superclass call with agent hooks and
     * change no behaviour.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
