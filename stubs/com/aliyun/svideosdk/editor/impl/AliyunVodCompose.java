// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor.impl;

import android.content.Context;

import com.aliyun.svideosdk.editor.ComposeAndUploadCallBack;

public interface AliyunVodCompose {
    int init(Context context);

    /** Writes the composed video to outputPath; the callback reports progress and the end. */
    int compose(String configPath, String outputPath, ComposeAndUploadCallBack callBack);

    int cancelCompose();

    void release();
}
