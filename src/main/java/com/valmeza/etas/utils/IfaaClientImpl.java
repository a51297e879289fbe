/*
 * Default transport that posts requestInfo's data as UTF-8 JSON to its URL on a new thread, then
 * reports the status, body and process to the callback.
 */
package com.valmeza.etas.utils;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * SDK 自带的客户端：在子线程把 JSON POST 到 requestInfo 的地址
 */
public class IfaaClientImpl implements IfaaClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    public void excute(final IfaaRequestBaseInfo requestInfo, final IfaaHttpCallback callback) {
        // Each call starts its own thread and OkHttpClient, so the callback runs on that
        // background thread, not the main thread.
        new Thread(() -> {
            // Stays -1 when no response arrives, for example on a network failure; in that case
            // body holds the exception message instead.
            int code = -1;
            String body = null;
            try {
                Request request = new Request.Builder().url(requestInfo.getUrl())
                        .post(RequestBody.create(JSON, requestInfo.getData())).build();
                // try-with-resources closes the response once the body has been read into a
                // string.
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    code = response.code();
                    body = response.body() == null ? null : response.body().string();
                }
            } catch (Exception e) {
                body = e.getMessage();
            }
            callback.onCompeleted(code, body, requestInfo.getProcess());
        }).start();
    }
}
