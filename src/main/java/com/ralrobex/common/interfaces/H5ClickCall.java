/*
 * Callback with a single no-argument method, for an H5 click action.
 */
package com.ralrobex.common.interfaces;

/**
 * @Description: H5点击回调
 */
public interface H5ClickCall {

    void h5ClickAction();

}
