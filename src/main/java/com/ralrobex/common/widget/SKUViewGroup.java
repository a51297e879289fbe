/*
 * A FlowLayout subclass that adds no behaviour. All wrapping, spacing and item-click handling come
 * from FlowLayout.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ralrobex.common.widget.flow.FlowLayout;

/**
 * 搜索历史标签流式容器
 */
public class SKUViewGroup extends FlowLayout {

    public SKUViewGroup(Context context) {
        this(context, null);
    }

    public SKUViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor arguments are passed straight to FlowLayout.
     */
    public SKUViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
