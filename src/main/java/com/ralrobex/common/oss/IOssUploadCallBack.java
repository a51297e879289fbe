/*
 * Receives the uploaded file's URL on success or an error text on failure.
 */
package com.ralrobex.common.oss;

/**
 * oss 上传结果回调
 */
public interface IOssUploadCallBack {

    void onOssUploadOk(String url);

    void onOssUploadFailure(String error);
}
