// Stand-in for the VR rendering SDK (a GL renderer; not served by any registry): draws nothing.
package com.aliyun.render;

public class AliyunVRRender {
    public interface OnTextureSizeChangedCallback {
        void notifyTextureSizeChanged(int width, int height);
    }
}
