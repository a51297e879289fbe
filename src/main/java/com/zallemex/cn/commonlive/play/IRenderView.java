/*
 * Render view contract: it exposes its Android View and reports surface creation, size changes and
 * destruction to added callbacks.
 */
package com.zallemex.cn.commonlive.play;

import android.view.Surface;
import android.view.View;

public interface IRenderView {
    interface IRenderCallback {
        void onSurfaceChanged(int width, int height);
        void onSurfaceCreate(Surface surface);
        void onSurfaceDestroyed();
    }
    void addRenderCallback(IRenderCallback renderCallback);
    View getView();
}
