// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor;

public abstract class EditorCallBack {
    /** Which render callbacks the app wants (bit flags); the stand-in renders nothing. */
    public int mNeedRenderCallback = 0;

    public abstract void onEnd(int state);

    public abstract void onError(int errorCode);

    public abstract int onCustomRender(int srcTextureID, int width, int height, long timestamp);

    public abstract int onTextureRender(int srcTextureID, int width, int height, long timestamp);

    public abstract void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    public abstract void onDataReady();
}
