// Stand-in for the short-video SDK's common helpers (com.aliyun.common; not served by any registry): the OkHttp client the SDK downloads resources with.
package com.aliyun.common.httpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 短视频资源下载使用的 OkHttp 客户端
 */
public class QupaiHttpFinal {
    private static QupaiHttpFinal instance;
    private OkHttpClient okHttpClient;

    public static synchronized QupaiHttpFinal getInstance() {
        if (instance == null) {
            instance = new QupaiHttpFinal();
        }
        return instance;
    }

    public void initOkHttpFinal() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public OkHttpClient getOkHttpClient() {
        initOkHttpFinal();
        return okHttpClient;
    }
}
