/*
 * Collects a name and an ID card number, requires the agreement toggle to be ticked, and forwards
 * both values to the second authentication step. initView looks up the views and then wires the
 * listeners. The text watchers and the toggle all call updateConfirmState, which keeps the confirm
 * button's selected flag equal to "both trimmed fields non-empty and toggle selected".
 * onConfirmClick re-checks the fields, reads that flag and validates the number with
 * RegexUtil.isIDCard; only then does it put the trimmed values into a Bundle under EXTRA_NAME and
 * EXTRA_CARD_NUMBER for ProcessUtils.jumpAuth2. The lifecycle overrides wrap the superclass calls
 * with NBS agent hooks.
 */
package com.ralrobex.displayui.main.feature.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterConstants;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.RegexUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.statusbar.StatusBarStyleEnum;
import com.ralrobex.kittools.system.ClipboardUtils;
import com.ralrobex.kittools.textspannable.OnTextClickListener;
import com.ralrobex.kittools.textspannable.TextSpannableUtil;
import com.ralrobex.umeng.analytics.BuryingUtils;

/**
 * 实名认证第一步
 */
@Route(path = RouterConstants.PATH_AUTH_1_ACTIVITY)
@NBSInstrumented
public class Auth1Activity extends BaseActivity {
    /**
     * Bundle keys written by onConfirmClick and read by Auth2Activity from the bundle it is
     * launched with.
     */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_CARD_NUMBER = "cardNumber";
    public NBSTraceUnit _nbs_trace;
    private ImageView backButton;
    private TextView protocolText;
    private TextView confirmButton;
    /**
     * A TextView whose selected state acts as the agreement tick; its click listener flips that
     * state.
     */
    private TextView checkBox;
    private EditText nameEdit;
    private EditText cardNumberEdit;
    private TextView linkText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth1;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.NORMAL_WHITE_DARK_ENUM;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        protocolText = findViewById(R.id.tv_protocal);
        confirmButton = findViewById(R.id.tv_confirm);
        checkBox = findViewById(R.id.tv_checkbox);
        nameEdit = findViewById(R.id.et_name);
        cardNumberEdit = findViewById(R.id.et_cardNumber);
        linkText = findViewById(R.id.hint_link);
        // Listeners are attached only after every view field is assigned, because the watchers and
        // click handlers dereference these fields.
        setupListeners();
    }

    @Override
    protected void initViewModel() {
    }


    private void setupListeners() {
        // Makes each span matching the non-greedy pattern 《.*?》 clickable in the given color. For
        // example, "《A》和《B》" gives two separate spans rather than one span covering both. The
        // click text goes to openProtocolPage.
        TextSpannableUtil.INSTANCE.getAddTextClick().invoke(protocolText, "《.*?》", R.color.color_FE4B05, false,
                (OnTextClickListener) s -> openProtocolPage(s));
        backButton.setOnClickListener(this::onBackClick);
        nameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the confirm state, so clearing either field deselects the
                // confirm button immediately.
                updateConfirmState();
            }
        });
        cardNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmState();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Flips the tick first and then recomputes, so the button state always reflects
                // the new tick value.
                checkBox.setSelected(!checkBox.isSelected());
                updateConfirmState();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        confirmButton.setOnClickListener(this::onConfirmClick);
        linkText.setOnClickListener(this::onLinkClick);
    }

    private static void openProtocolPage(String title) {
        // Only a title containing the agreement name opens a page; any other clickable span does
        // nothing. The stored certification URL is used, and the fixed address is the fallback
        // when that value is null or empty.
        if (title != null && title.contains("实名认证服务协议")) {
            String url = SpUtils.getCertificationionUrl();
            ProcessUtils.jumpH5Page(TextUtils.isEmpty(url) ? "https://cdn.example/protocol-web/app/103/protocol-1008.html" : url);
        }
    }

    private void onBackClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        finish();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onConfirmClick(View view) {
        // Both fields are trimmed, so input made only of spaces counts as empty and gets this
        // message.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim()) || TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
            ToastUtils.showShort("请完善信息");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The confirm button's selected flag is set only by updateConfirmState, and only when both
        // fields are filled and the tick is set. Here it therefore stands for the agreement check.
        if (!confirmButton.isSelected()) {
            ToastUtils.showShort("请选中协议");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        String cardNumber = cardNumberEdit.getText().toString().trim();
        // The format check runs last, so an empty or unticked form gets its own message first.
        if (!RegexUtil.isIDCard(cardNumber)) {
            ToastUtils.showShort("证件号码格式不正确");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME, nameEdit.getText().toString().trim());
        bundle.putString(EXTRA_CARD_NUMBER, cardNumber);
        // The Bundle carries the trimmed values. Navigation happens before the analytics event is
        // recorded.
        ProcessUtils.jumpAuth2(bundle);
        BuryingUtils.confirm_attestation_button_click();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void onLinkClick(View view) {
        String content = linkText.getText().toString();
        // Drops the first and last character of the shown text; for example, "[abc]" copies "abc".
        // The text must have at least two characters for this substring call.
        String link = content.substring(1, content.length() - 1);
        copyToClipboard(link);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void copyToClipboard(String link) {
        if (linkText == null) {
            return;
        }
        // The toast appears only after the clip has been set.
        ClipboardUtils.getInstance().setPrimaryClip(link);
        ToastUtils.showShort("链接已复制");
    }

    private void updateConfirmState() {
        // Same rule that onConfirmClick enforces, except the ID format check. For example, a
        // filled name, a filled number and no tick give false.
        boolean canConfirm = !TextUtils.isEmpty(nameEdit.getText().toString().trim()) &&
                !TextUtils.isEmpty(cardNumberEdit.getText().toString().trim()) &&
                checkBox.isSelected();

        confirmButton.setSelected(canConfirm);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected String getTag() {
        return "Auth1Activity";
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end hook runs after it, so the superclass
        // creation work falls inside the measured span.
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
        // onStart and onStop report visibility changes to the NBS state monitor around the
        // superclass calls.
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
