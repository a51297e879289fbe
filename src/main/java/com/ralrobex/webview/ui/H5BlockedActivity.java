/*
 * Shows the URL passed in the block_h5_url extra and offers only a back button, which finishes the
 * activity.
 */
package com.ralrobex.webview.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.webview.R;

/**
 * 非白名单域名的拦截页：显示被拦截的地址（"block_h5_url"），只能返回
 */
public class H5BlockedActivity extends FragmentActivity {
    public static final String BLOCK_H5_URL = "block_h5_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_blocked);
        // A missing intent or extra leaves the URL text empty.
        String url = getIntent() == null ? null : getIntent().getStringExtra(BLOCK_H5_URL);
        TextView urlView = findViewById(R.id.tv_blocked_url);
        urlView.setText(url == null ? "" : url);
        findViewById(R.id.btn_blocked_back).setOnClickListener(v -> finish());
    }
}
