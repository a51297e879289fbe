/*
 * Exposes image upload and bucket lookup to UI code and forwards both to one lazily created
 * UploadImageDataFetcher. The fetcher captures mUploadImageListener when it is first created, so
 * observeUserInfoListener must run before the first uploadImage or getContentOssBucket call, or
 * results reach no listener.
 */
package com.ralrobex.common.upLoad;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.entity.response.OssParamsBean;

/**
 * desc:图片文件上传 ViewModel
 */
public class UploadImageViewModel extends UIViewModel {


    private UploadImageDataFetcher mUploadImageDataFetcher;


    private UploadImageListener mUploadImageListener;

    /**
     * The first call stores the listener returned by observe. Later calls pass the stored one to
     * observeRepeat instead of replacing it, so a fetcher that already exists keeps the same
     * listener reference.
     */
    public void observeUserInfoListener(LifecycleOwner owner, UploadImageListener listener) {
        if (mUploadImageListener == null) {
            mUploadImageListener = observe(owner, listener, UploadImageListener.class);
        } else {
            observeRepeat(owner, listener, mUploadImageListener);
        }
    }


    public void uploadImage(String uploadFilePath, OssParamsBean ossBucketBean) {
        // An empty account with showType 1 routes a successful upload to
        // onOssUploadImageNormalSuccess.
        uploadImage("", 1, uploadFilePath, ossBucketBean);
    }


    /**
     * 图片上传
     */
    public void uploadImage(String account, int showType, String uploadFilePath, OssParamsBean ossBucketBean) {
        // Created once and reused, so its listener is whatever mUploadImageListener held at that
        // moment.
        if (mUploadImageDataFetcher == null) {
            mUploadImageDataFetcher = new UploadImageDataFetcher(mUploadImageListener);
        }
        mUploadImageDataFetcher.uploadImage(account, showType, uploadFilePath, ossBucketBean);
    }


    /**
     * 获取对应内容列表BUCKET
     */
    public void getContentOssBucket() {
        if (mUploadImageDataFetcher == null) {
            mUploadImageDataFetcher = new UploadImageDataFetcher(mUploadImageListener);
        }
        mUploadImageDataFetcher.getContentOssBucket();
    }

}
