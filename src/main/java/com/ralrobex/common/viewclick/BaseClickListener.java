/*
 * Drops repeated taps: onClick passes a click to the subclass hook onNoDoubleClick only when more
 * than 800 ms have passed since the last click it passed on.
 */
package com.ralrobex.common.viewclick;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

/****
 *
 * 连击基类
 */
@NBSInstrumented
public abstract class BaseClickListener implements View.OnClickListener {

    // 两次点击按钮之间的点击间隔不能少于800毫秒
    public static final int MIN_CLICK_DELAY_TIME = 800;

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a tap exactly 800 ms later is dropped. Dropped taps leave
        // lastClickTime unchanged, so the window always counts from the last accepted tap.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    protected abstract void onNoDoubleClick(View view);
}
