// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.callback.recorder;

public interface OnTextureIdCallback {
    int onTextureIdBack(int textureId, int width, int height, float[] matrix);

    int onScaledIdBack(int scaledId, int width, int height, float[] matrix);

    void onTextureDestroyed();
}
