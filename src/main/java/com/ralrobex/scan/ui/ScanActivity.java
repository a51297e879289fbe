/*
 * Runs the camera scan through BQCScanService and tells ScanManager how the screen closed.
 * onCreate reads the ScanConfig passed by ScanManager.startScan to style the hint text and to
 * choose the exit animation. The scan result, the scan error and the back or cancel button each
 * end in finishWithResult, and the resultSent flag lets it act only once, so each screen reports
 * at most one code.
 */
package com.ralrobex.scan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.bqcscanservice.BQCScanService;
import com.ralrobex.scan.R;
import com.ralrobex.scan.config.ScanConfig;
import com.ralrobex.scan.helper.ScanManager;

/**
 * 扫码页：相机扫到码后带结果关闭（0 成功 / 1 错误），返回键或取消按钮为取消（2）
 */
public class ScanActivity extends FragmentActivity implements BQCScanService.BQCScanCallback {
    private ScanConfig config;
    private boolean resultSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        // The config is null when the caller passed none, so every later use checks for null
        // first.
        config = (ScanConfig) getIntent().getSerializableExtra(ScanManager.INTENT_KEY_CONFIG_MODEL);
        TextView hint = findViewById(R.id.tv_scan_hint);
        if (config != null && !TextUtils.isEmpty(config.getScanHintText())) {
            hint.setText(config.getScanHintText());
            if (!TextUtils.isEmpty(config.getScanHintTextColor())) {
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, such
                // as "#GG0000", so the configured color must be in a form it accepts, like
                // "#FF0000".
                hint.setTextColor(Color.parseColor(config.getScanHintTextColor()));
            }
        }
        // The cancel button goes through the back path, so both of them report RESULT_CANCEL.
        findViewById(R.id.btn_scan_cancel).setOnClickListener(v -> onBackPressed());
        BQCScanService.startScan(this);
    }

    @Override
    public void onScanResult(String text) {
        Intent data = new Intent();
        data.putExtra(ScanManager.INTENT_KEY_RESULT_SUCCESS, text);
        finishWithResult(ScanManager.RESULT_SUCCESS, data);
    }

    @Override
    public void onScanError(String error) {
        Intent data = new Intent();
        data.putExtra(ScanManager.INTENT_KEY_RESULT_ERROR, error);
        finishWithResult(ScanManager.RESULT_ERROR, data);
    }

    @Override
    public void onBackPressed() {
        finishWithResult(ScanManager.RESULT_CANCEL, new Intent());
    }

    private void finishWithResult(int code, Intent data) {
        // Only the first of result, error or cancel is reported; a scan result that arrives after
        // back was pressed is dropped here.
        if (resultSent) {
            return;
        }
        resultSent = true;
        BQCScanService.stopScan(this);
        ScanManager.dispatchResult(code, data);
        finish();
        if (config != null && config.getActivityExitAnime() != 0) {
            overridePendingTransition(0, config.getActivityExitAnime());
        }
    }

    @Override
    protected void onDestroy() {
        // Scanning is stopped again for the case where the screen is destroyed without passing
        // through finishWithResult; no result is dispatched in that case.
        BQCScanService.stopScan(this);
        super.onDestroy();
    }
}
