/*
 * Receives a call each time the title bar's share button is clicked.
 */
package com.ralrobex.webview.view;

public interface ShareCallBack {
    void clickBack();
}
