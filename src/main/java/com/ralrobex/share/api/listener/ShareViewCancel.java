/*
 * Listener interface with a single no-argument hook, onHide, for callers to implement.
 */
package com.ralrobex.share.api.listener;

public interface ShareViewCancel {
    void onHide();
}
