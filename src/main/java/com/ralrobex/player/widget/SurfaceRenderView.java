/*
 * Passes the SurfaceView's holder lifecycle on to one IRenderCallback: the Surface on creation,
 * the new size on changes and a notice on destruction, after which it releases the Surface itself.
 * Every constructor registers with the holder. The callback slot holds one listener, so a later
 * addRenderCallback replaces the earlier one, and events that arrive before any callback is set
 * are dropped.
 */
package com.ralrobex.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * 通过surfaceView展示视频画面 逻辑层监听
 *
 */

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, IRenderView {
    private IRenderCallback renderCallback;

    public SurfaceRenderView(Context context) {
        super(context);
        initCallback(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCallback(context);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCallback(context);
    }

    private void initCallback(Context context) {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);//监听surface生命周期
    }

    @Override
    public void addRenderCallback(IRenderCallback iRenderCallback) {
        // Setting it after the surface already exists does not replay surfaceCreated, so the new
        // callback gets no Surface until the next creation.
        this.renderCallback = iRenderCallback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceCreate(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The pixel format is dropped; only the width and height are passed on.
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The callback runs first, so the player can leave the surface before it is released.
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed();
        }

        Surface surface = holder.getSurface();
        if (surface != null) {
            surface.release();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
