// Stand-in for the video player SDK (not served by any registry): keeps the HLS key listener.
package com.aliyun.player;

public class HlsKeyGenerator {

    public interface OnKeyGenerateListener {
        void onHlsKeyInfoInit(String playListName, int index);

        byte[] getHlsKey(String keyName);
    }

    private static final HlsKeyGenerator INSTANCE = new HlsKeyGenerator();
    private OnKeyGenerateListener listener;

    public static HlsKeyGenerator getInstance() { return INSTANCE; }

    public void setOnKeyGenerateListener(OnKeyGenerateListener listener) { this.listener = listener; }

    public OnKeyGenerateListener getOnKeyGenerateListener() { return listener; }
}
