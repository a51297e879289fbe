package com.ralrobex.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.response.ExceptionHandle;

/**
 * 直播间网络异常页：提示检查网络，网络恢复后点“重试”返回上一页
 */
public class NetWorkErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        TextView tips = new TextView(this);
        tips.setText(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
        tips.setTextColor(Color.DKGRAY);
        tips.setGravity(Gravity.CENTER);
        Button retry = new Button(this);
        retry.setText("重试");
        retry.setOnClickListener(v -> {
            if (NetworkUtils.isNetAvailable(this)) {
                finish();
            }
        });
        root.addView(tips);
        root.addView(retry);
        setContentView(root);
    }
}
