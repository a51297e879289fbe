/*
 * A TabLayout subclass that only forwards its three constructors to TabLayout and adds no
 * behavior, so it can be used wherever a TabLayout fits.
 */
package com.ralrobex.component.comp.sublayout.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;

public class WTabLayout extends TabLayout {
    public WTabLayout(@NonNull Context context) {
        super(context);
    }

    public WTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
