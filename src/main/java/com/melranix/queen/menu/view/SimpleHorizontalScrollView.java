/*
 * A RecyclerView whose three constructors all chain into the last one, which installs a
 * horizontal, non-reversed LinearLayoutManager, so a caller only has to set an adapter.
 */
package com.melranix.queen.menu.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向滑动的列表
 */
public class SimpleHorizontalScrollView extends RecyclerView {
    public SimpleHorizontalScrollView(Context context) {
        this(context, null);
    }

    public SimpleHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super, so this horizontal manager replaces any layout manager the RecyclerView
        // constructor set up from XML attributes.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
