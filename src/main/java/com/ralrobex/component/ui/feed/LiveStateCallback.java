/*
 * Signals that live statuses were applied when no adapter was given.
 */
package com.ralrobex.component.ui.feed;

public interface LiveStateCallback {

    void success();

}
