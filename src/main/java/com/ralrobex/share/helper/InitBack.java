/*
 * Single-method callback that UMShareHelper.initialize invokes once Weibo SDK registration reports
 * success.
 */
package com.ralrobex.share.helper;

public interface InitBack {
    void back();

}
