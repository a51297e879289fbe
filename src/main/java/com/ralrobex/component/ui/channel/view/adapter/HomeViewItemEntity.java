/*
 * Wraps one list row's payload together with the integer type code that multi-type adapters use to
 * pick a layout. The public constants 1001 to 1004 are the known row types. index and the follow
 * flag are plain values that the adapter stores without using.
 */
package com.ralrobex.component.ui.channel.view.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeViewItemEntity<T> implements MultiItemEntity {
    public T t;
    public int index;
    private int itemType;

    private boolean havaFollow = false;

    public static final int ITEM_NO_LOGIN = 1001;

    public static final int ITEM_VERTICAL_VIDEO = 1002;

    public HomeViewItemEntity(int itemType, T t) {
        this.itemType = itemType;
        this.t = t;
    }

    /**
     * The two codes that HomeRecommendAdapter registers layouts for.
     */
    public static final int ITEM_RECOMMEND_ID = 1003;

    public static final int ITEM_RECOMMEND_ITEM_ID = 1004;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHavaFollow() {
        return havaFollow;
    }

    public void setHavaFollow(boolean havaFollow) {
        this.havaFollow = havaFollow;
    }
}
