/*
 * Reuses all of SimpleSeekBarView's seek, buffer and loading logic and changes only the inflated
 * layout, because the superclass constructor calls getLayoutResId and so picks up this override
 * while the object is being built.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aliyun.svideo.wd.player.R;

/**
 * 横屏使用SeekBar控件，和SimpleSeekBarView的区别是：
 * 使用横屏布局
 */
public class LandscapeSeekBarView extends SimpleSeekBarView {

    public LandscapeSeekBarView(Context context) {
        this(context, null);
    }

    public LandscapeSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LandscapeSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs from the superclass constructor before this class's own fields are set, so it must not
     * rely on instance state.
     */
    @Override
    int getLayoutResId() {
        return R.layout.alivc_seekbar_simple_landscape;
    }
}
