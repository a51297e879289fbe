/*
 * Shows the final payment outcome. It reads the result type, order number, amount and serial
 * number from the routing extras and picks the status icon and text from the result type. Only
 * SUCCESS shows the order block: the amount is always formatted into it, while the order number
 * and serial number are written only when non-empty. FAIL and TIMEOUT set only the icon and text,
 * and any other value leaves the layout as inflated. The check-order button just closes this page.
 */
package com.ralrobex.personalcentre.cashierdesk;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.alipayauth.enums.PayResultTypeEnum;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.personalcentre.R;
import com.ralrobex.routermanager.router.data.ActionBean;

import java.io.Serializable;

@NBSInstrumented
/**
 * 支付完成页面
 */
@Route(path = RouterConstants.PATH_CASHIER_DESK_PAY_FINISH)
public class OrderPayFinishActivity extends BaseActivity implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;
    /**
     * Compared by value against the PayResultTypeEnum values in initData to choose the status that
     * is shown.
     */
    private int payResultType;
    private String orderNo;
    private float amount;
    private String serialNumber;

    private ImageView statusImage;
    private TextView statusText;
    private LinearLayout orderInfoLayout;
    private TextView orderNoView, amountView, serialNumberView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_finish;
    }

    @Override
    protected String getTag() {
        return OrderPayFinishActivity.class.getSimpleName();
    }

    @Override
    protected void initView() {
        statusImage = findViewById(R.id.ivPayStatus);
        statusText = findViewById(R.id.tvPayStatus);
        orderInfoLayout = findViewById(R.id.llOrderInfo);
        orderNoView = findViewById(R.id.tvOrderNo);
        amountView = findViewById(R.id.tvAmount);
        serialNumberView = findViewById(R.id.tvSerialNumber);

        TextView orderCheckView = findViewById(R.id.tvCheckOrder);
        orderCheckView.setOnClickListener(this);
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {
        // Parsing comes first because every branch below reads the parsed fields.
        parseActionParams();
        if (PayResultTypeEnum.SUCCESS.getValue() == payResultType) {
            statusImage.setImageResource(R.mipmap.ic_order_pay_finish);
            statusText.setText(getString(R.string.order_pay_success));
            // The order block is made visible only in this branch, so failure and timeout never
            // show order details.
            orderInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderNo)) {
                orderNoView.setText(String.format(getString(R.string.order_no), orderNo));
            }
            // If parseActionParams returned early, amount is still 0 and is formatted as such.
            amountView.setText(String.format(getString(R.string.money), amount));
            if (!TextUtils.isEmpty(serialNumber)) {
                serialNumberView.setText(String.format(getString(R.string.serial_number_no), serialNumber));
            }
        } else if (PayResultTypeEnum.FAIL.getValue() == payResultType) {
            statusImage.setImageResource(R.mipmap.ic_pay_fail);
            statusText.setText(getString(R.string.order_pay_fail));
        } else if (PayResultTypeEnum.TIMEOUT.getValue() == payResultType) {
            statusImage.setImageResource(R.mipmap.ic_pay_time_out);
            statusText.setText(getString(R.string.order_pay_timeout));
        }
    }

    /**
     * Reads the routing ActionBean under action_key, so the intent must carry extras. A value that
     * is not an ActionBean leaves every field at its default (0, null, 0, null). The params JSON
     * is parsed again for each key.
     */
    private void parseActionParams() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Serializable serializable = bundle.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        // getIntValue yields a primitive int, which initData matches against each enum's getValue.
        payResultType = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getIntValue("payResultType");
        orderNo = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("orderNo");
        amount = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getFloat("amount");
        serialNumber = JsonParseUtil.parseJsonObject(actionBean.paramBean.params).getString("serialNumber");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.tvCheckOrder) {
            // Only closes this page; nothing else is opened from here.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the agent and then dispatched normally. The lifecycle
        // overrides below likewise wrap the superclass calls with agent hooks and change no
        // behaviour.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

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
