/*
 * Click callback that passes the view, item position, view id and an attached object.
 */
package com.ralrobex.common.listener;

import android.view.View;

/**
 * 回调
 */
public interface ItemBtnClickListener {

    void onBtnClick(View v, int position, int viewId, Object object);

}
