/*
 * Base layout manager for items that carry their own nested outer list; it sets the span to 1 and
 * makes each subclass supply that list, or null when there is none.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.component.ui.nested.OuterRecyclerView;
import com.ralrobex.entity.custom.item.ItemBean;

/**
 * 专题类组件（自带吸顶 tab 与内部列表）的布局管理器，整行占满
 */
public abstract class ItemSpecialManager<T extends ItemBean> extends ItemLayoutManager<T> {

    /**
     * 组件内部的外层列表，没有时返回 null
     */
    public abstract OuterRecyclerView getCompRecyclerView();

    @Override
    public int getItemSpan() {
        return 1;
    }
}
