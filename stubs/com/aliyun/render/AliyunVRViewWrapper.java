// Stand-in for the VR rendering SDK (a GL view wrapper; not served by any registry): draws nothing.
package com.aliyun.render;

public class AliyunVRViewWrapper {
    public interface RenderCallBack {
        void renderImmediately();
    }
}
