/*
 * Callback for a button inside a grouped list item, with both positions.
 */
package com.zallemex.cn.commonlive;

import android.view.View;

public interface ItemBtnClickListener {
    void onBtnClick(View item, int groupPosition, int childPosition, Object obj);
}
