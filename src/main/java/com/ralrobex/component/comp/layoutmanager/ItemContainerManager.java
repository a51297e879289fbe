/*
 * Base layout manager for container items that sets the span to 1 for subclasses that don't
 * override it.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.ralrobex.entity.custom.item.ItemBean;

/**
 * 容器类组件（顶部导航、tab、楼层等）的布局管理器，整行占满
 */
public abstract class ItemContainerManager<T extends ItemBean> extends ItemLayoutManager<T> {

    @Override
    public int getItemSpan() {
        return 1;
    }
}
