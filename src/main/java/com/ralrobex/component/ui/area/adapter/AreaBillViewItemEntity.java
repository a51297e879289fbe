/*
 * Pairs a row type with its data for a multi-type list adapter, which picks each row's layout from
 * getItemType.
 */
package com.ralrobex.component.ui.area.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 地域榜单列表的条目：行类型 + 数据（ContentBean）
 */
public class AreaBillViewItemEntity<T> implements MultiItemEntity {
    private T t;
    /**
     * Set only in the constructor, so a row's type never changes after creation.
     */
    private int itemType;

    public AreaBillViewItemEntity(int itemType, T t) {
        this.itemType = itemType;
        this.t = t;
    }

    public T getT() {
        return t;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
