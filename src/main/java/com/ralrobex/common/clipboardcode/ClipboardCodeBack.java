/*
 * Callback invoked by ClipboardCodeUtil with the caller's mode, passed back unchanged.
 */
package com.ralrobex.common.clipboardcode;

/**
 * @Description: 粘贴板回调
 */

public interface ClipboardCodeBack {
    void back(int mode);
}
