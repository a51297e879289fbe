/*
 * Receives the host Activity's onActivityResult arguments, forwarded by the host.
 */
package com.ralrobex.common.interfaces;

import android.content.Intent;

/**
 * 由宿主 Activity 转发给页面内组件（弹窗等）的 onActivityResult
 */
public interface ActivityLifecycleCallback {

    void _onActivityResult(int requestCode, int resultCode, Intent data);
}
