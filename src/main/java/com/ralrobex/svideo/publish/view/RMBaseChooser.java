/*
 * Every constructor funnels into the three-argument one, which calls init exactly once. Panels
 * notify the host through the stored listener. The two boolean hooks return true unless a subclass
 * overrides them.
 */
package com.ralrobex.svideo.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 编辑特效面板基类：子类在 init 中加载布局，通过 mOnEffectActionLister 回调取消/完成
 */
public abstract class RMBaseChooser extends FrameLayout {

    public interface OnEffectActionLister {
        void onCancel();

        void onComplete();
    }

    protected OnEffectActionLister mOnEffectActionLister;

    public RMBaseChooser(Context context) {
        this(context, null);
    }

    public RMBaseChooser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RMBaseChooser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs while the subclass is still being constructed. Subclass fields that have
        // initializers are not yet assigned here and get overwritten afterwards.
        init();
    }

    protected abstract void init();

    public void setOnEffectActionLister(OnEffectActionLister lister) {
        mOnEffectActionLister = lister;
    }

    /**
     * 是否显示已选中的特效
     */
    public boolean isShowSelectedView() {
        return true;
    }

    /**
     * 面板展开时播放器是否需要缩小
     */
    public boolean isPlayerNeedZoom() {
        return true;
    }
}
