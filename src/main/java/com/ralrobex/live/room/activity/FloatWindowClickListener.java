/*
 * Opens a web page when a view is clicked and, if the overlay permission is granted, continues
 * playback in a floating window. The click first checks that the owning activity is still alive,
 * then requests the system alert window permission. Both outcomes open the page. Only the granted
 * path schedules the floating window, a second later, through the activity's recommendation view.
 */
package com.ralrobex.live.room.activity;

import android.text.TextUtils;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;

import java.util.List;

@NBSInstrumented
class FloatWindowClickListener implements View.OnClickListener {

    /**
     * Address passed to jumpH5Page; a null or empty value is replaced by an empty string.
     */
    final String data;
    final LiveRoomPullActivity activity;

    FloatWindowClickListener(LiveRoomPullActivity activity, String data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Exit is called before returning so that every enter call stays paired with an exit, even
        // when the activity is already going away.
        if (activity.isDestroyed()||activity.isFinishing()){
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        XXPermissions.with(activity)
                .permission(Permission.SYSTEM_ALERT_WINDOW)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        ProcessUtils.jumpH5Page(TextUtils.isEmpty(data) ? "" : data);
                        //跳转后延迟1s启动悬浮窗播放
                        activity.vvpRecommend.postDelayed(() -> {
                            activity.mPIPManager.startFloatWindow();
                            activity.mPIPManager.resume();
                        }, 1000);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Without the permission the page still opens, but no floating window is
                        // started.
                        ProcessUtils.jumpH5Page(TextUtils.isEmpty(data) ? "" : data);
                    }
                });
        NBSActionInstrumentation.onClickEventExit();
    }
}
