/*
 * Like button that checks for a stored user token on every click. Without a token it opens the
 * one-tap login screen instead of toggling; with one, the parent LikeButton handles the click.
 */
package com.ralrobex.baseinteract.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.like.LikeButton;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.kittools.sp.SpUtils;

@NBSInstrumented
public class MyLikeButton extends LikeButton {

    private boolean interrupt;

    public MyLikeButton(Context context) {
        super(context);
    }

    public MyLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInterrupt(boolean interrupt) {
        this.interrupt = interrupt;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats a null token as empty, so a null token counts as logged out.
        if (TextUtils.isEmpty(SpUtils.getUserToken())) { // 未登录
            ProcessUtils.toOneKeyLoginActivity();
        } else {
            super.onClick(v);
        }
    }
}
