/*
 * Callback receiving a clicked share entry's position and its ShareBean.
 */
package com.ralrobex.entity.custom;

public interface IShareListener {
    public void onShareClick(int position, ShareBean shareBean);
}
