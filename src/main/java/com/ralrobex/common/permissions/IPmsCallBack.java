/*
 * Receives the outcome of a permission request made by PermissionsUtils.
 */
package com.ralrobex.common.permissions;

/**
 * @describe 申请权限回调
 */

public interface IPmsCallBack {
    void granted();
    /**
     * True when the user refuses the explanation dialog, false when the system request itself is
     * denied.
     */
    void notGranted(boolean isRefuseTip);
}
