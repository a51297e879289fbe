/*
 * Callbacks for a tips view: confirm, cancel, or confirm with an entered URL.
 */
package com.ralrobex.live.pk.listener;

public interface InteractLiveTipsViewListener {

    void onConfirm();

    void onCancel();

    void onInputConfirm(String url);
}
