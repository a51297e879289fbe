package com.ralrobex.player.widget;

import android.view.Surface;
import android.view.View;

//surfaceview、textureView、glSurfaceview 的接口类
public interface IRenderView {
    /**
     * 添加渲染监听器
     * @param iRenderCallback
     */
    void addRenderCallback(IRenderCallback iRenderCallback);

    /**
     * 获取IRenderView的实现 surfaceview、textureView、glSurfaceview
     * @return
     */
    View getView();

    /**
     * 渲染回调接口
     */
    public interface IRenderCallback {

        /**
         * The Surface to draw into. SurfaceRenderView releases it after calling
         * onSurfaceDestroyed.
         */
        void onSurfaceCreate(Surface surface);

        /**
         * Called after creation and again on every size change.
         */
        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroyed();
    }
}
