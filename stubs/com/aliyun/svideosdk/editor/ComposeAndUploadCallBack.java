// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor;

public interface ComposeAndUploadCallBack {
    interface VideoUploadAuthCallBack {
        void onUploadAuth(String uploadAuth, String uploadAddress);
    }

    void onComposeError(int errorCode);

    void onComposeProgress(int progress);

    void onComposeCompleted();

    void onUploadProgress(long uploadedSize, long totalSize);

    void onUploadTokenExpired();

    void onUploadRetry(String code, String message);

    void onUploadRetryResume();

    void onUploadSucceed();

    void onUploadFailed(String code, String message);

    void getVideoUploadAuth(VideoUploadAuthCallBack callBack);
}
