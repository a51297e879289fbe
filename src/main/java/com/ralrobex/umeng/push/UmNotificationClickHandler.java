/*
 * Handles taps and dismissals of Umeng notifications by logging them; only the custom-action case
 * also runs the Umeng base behaviour.
 */
package com.ralrobex.umeng.push;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 消息点击处理
 */

public class UmNotificationClickHandler extends UmengNotificationClickHandler {
    private final static String TAG = "UmNotificationClickHandler";

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        Logger.t(TAG).i("收到消息：dealWithCustomAction " + msg.title);

    }

    @Override
    public void openActivity(Context context, UMessage msg) {
        // With no super call, the base class's open-activity handling is replaced by this log
        // line; launchApp below does the same.
        Logger.t(TAG).i("收到消息：openActivity " + msg.title);
    }


    @Override
    public void launchApp(Context context, UMessage msg) {
        Logger.t(TAG).i("收到消息：launchApp " + msg.title);
    }

    @Override
    public void dismissNotification(Context context, UMessage msg) {
        // Logs the whole raw message rather than only the title.
        Logger.t(TAG).i("收到消息：dismissNotification " + msg.getRaw().toString());
    }
}
