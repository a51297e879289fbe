/*
 * Loads the choices a video post needs (labels, second-level classifies, activities, bound
 * collects), sends the publish request, and uploads the post's cover image to OSS, reporting
 * results to the PublishVideoListenerOnlyCover passed to the constructor. Each network call pairs
 * a request with an anonymous BaseObserver, and its success, special-code and error hooks each map
 * to one listener callback, always behind a null check on the listener. The cover upload depends
 * on call order: getContentOssBucket delivers an OssBucketBean, the caller passes it back into
 * uploadCover, and that path checks size, may compress, fetches an STS token, then runs putObject
 * on an IO thread and delivers the result on the main thread.
 */
package com.ralrobex.publish.datafetcher;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.utils.FileSizeUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.BindCollectEventBean;
import com.ralrobex.entity.response.LabelListBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.PublishVideoClassifyBean;
import com.ralrobex.entity.response.SearchActivitingBean;
import com.ralrobex.kittools.image.ILuBanZipListener;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.publish.R;
import com.ralrobex.publish.listener.PublishVideoListenerOnlyCover;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class PublishVideoDataFetcherOnlyCover extends BaseDataFetcher {

    // OSS 上传失败时的 requestId
    private String lastRequestId = "";

    private static final String TAG = "AuthDataFetcher";

    private static final String VIDEO_DIR = "video";
    private static final String IMAGE_DIR = "img";
    /**
     * May be null; every callback site checks it first, so a null listener just means results are
     * dropped.
     */
    private PublishVideoListenerOnlyCover listener;
    public PublishVideoDataFetcherOnlyCover(PublishVideoListenerOnlyCover listener) {
        this.listener = listener;
    }

    /**
     * Special server codes and transport errors both become onGetLiveLabelFail, which carries no
     * code or message.
     */
    public void getLiveLabel() {
        request(getRetrofit().getLiveLabel("1"), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleLiveLabelSuccess((LabelListBean) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onGetLiveLabelFail();
                }
            }

            @Override
            public void _onError(String statusCode) {
                if (listener != null) {
                    listener.onGetLiveLabelFail();
                }
            }

            public void handleLiveLabelSuccess(LabelListBean data) {
                // A successful response with a null contentTagList produces no callback, so the
                // caller gets neither success nor failure.
                if (listener != null && data.contentTagList != null) {
                    listener.onGetLiveLabelSuccess(data.contentTagList);
                }
            }
        });
    }

    /**
     * Calls RetrofitClient.execute directly instead of the inherited request helper. Special codes
     * pass errMsg and errors pass the status string, both through the shared onFailed.
     */
    public void qryLiveClassify() {
        RetrofitClient.execute(getRetrofit().getPublishVideoClassify(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleClassifySuccess((PublishVideoClassifyBean) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailed(errMsg);
                }
            }

            @Override
            public void _onError(String statusCode) {
                if (listener != null) {
                    listener.onFailed(statusCode);
                }
            }

            public void handleClassifySuccess(PublishVideoClassifyBean data) {
                // A null twoClassifyList produces no callback at all.
                if (data.twoClassifyList != null && listener != null) {
                    listener.onGetClassifySuccess(data.twoClassifyList);
                }
            }
        });

    }

    /**
     * Failures use the same onFailed as qryLiveClassify and getBindCollects, so the callback alone
     * does not show which request failed.
     */
    public void getActivity() {
        request(getRetrofit().getSearchActiviting(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleActivitySuccess((List<SearchActivitingBean>) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailed(errMsg);
                }
            }

            @Override
            public void _onError(String statusCode) {
                if (listener != null) {
                    listener.onFailed(statusCode);
                }
            }

            public void handleActivitySuccess(List<SearchActivitingBean> data) {
                if (listener != null) {
                    listener.onGetActivitySuccess(data);
                }
            }
        });
    }

    /**
     * callerKey is sent to getBindCollects unchanged, and failures share onFailed with the other
     * list queries.
     */
    public void getBindCollects(String callerKey) {
        request(getRetrofit().getBindCollects(callerKey), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleBindCollectsSuccess((List<BindCollectEventBean>) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onFailed(errMsg);
                }
            }

            @Override
            public void _onError(String statusCode) {
                if (listener != null) {
                    listener.onFailed(statusCode);
                }
            }

            public void handleBindCollectsSuccess(List<BindCollectEventBean> data) {
                if (listener != null) {
                    listener.onGetBindCollectsSuccess(data);
                }
            }
        });
    }

    /**
     * The request body comes from the inherited getBody(model). Both failure paths send the
     * numeric code, the message, the tag "publish_video_failed" and an empty request id.
     */
    public void publishPage(PublishVideoReq model) {
        request(getRetrofit().publishVideoPageData(getBody(model)), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handlePublishSuccess((String) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onPublishPageFail(errCode, errMsg, "publish_video_failed", "");
                }
            }

            // Overrides _onErrorWithCode rather than _onError so the numeric status reaches
            // onPublishPageFail alongside the message.
            @Override
            public void _onErrorWithCode(int statusCode, String statusMessage) {
                if (listener != null) {
                    listener.onPublishPageFail(statusCode, statusMessage, "publish_video_failed", "");
                }
            }

            public void handlePublishSuccess(String data) {
                if (listener != null) {
                    listener.onPublishPageSuccess(data);
                }
            }
        });
    }

    // 查询oss 信息
    public void getContentOssBucket() {
        // Failures become onOssUploadFailure with the localized retry text for display, the raw
        // server message, and the tag "query_oss_info_failed".
        request(getRetrofit().getContentOssBucket(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                handleOssBucketSuccess((OssBucketBean) data);
            }

            @Override
            protected void dealSpecialCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onOssUploadFailure(errCode, AppContext.getContext().getString(R.string.toast_upload_failure_retry), errMsg, "query_oss_info_failed", "");
                }
            }

            @Override
            public void _onErrorWithCode(int errCode, String errMsg) {
                if (listener != null) {
                    listener.onOssUploadFailure(errCode, AppContext.getContext().getString(R.string.toast_upload_failure_retry), errMsg, "query_oss_info_failed", "");
                }
            }

            public void handleOssBucketSuccess(OssBucketBean data) {
                if (listener != null) {
                    // This class does not store the bean, so the caller must keep it and pass it
                    // to uploadCover.
                    listener.onGetContentOssBucketSuccess(data);
                }
            }
        });
    }


    // 地址传文件完整路径
    public void uploadCover(String filePath, OssBucketBean ossBucketBean) {
        // Without bucket settings nothing can be uploaded. The method fails at once with fixed
        // code 18886 and tag "upload_image_failed", before any file checks.
        if (ossBucketBean == null) {
            Logger.t("LoggingInterceptor").e("图片上传失败：未获取到oss 配置参数");
            if (listener != null) {
                listener.onOssUploadFailure(18886, AppContext.getContext().getString(R.string.toast_upload_failure_retry), "图片上传失败：未获取到oss 配置参数", "upload_image_failed", "");
            }
            return;
        }

        prepareAndUploadCover(filePath, ossBucketBean);
    }

    /**
     * Builds a new client on each upload from the STS key id, secret and security token, with the
     * endpoint taken from the bucket bean and the application context from BaseApplication.
     */
    private OSS createOssClient(OssTokenBean ossTokenBean, OssBucketBean ossBucketBean) {
        OSSStsTokenCredentialProvider stsProvider = new OSSStsTokenCredentialProvider(ossTokenBean.getAccessKeyId(), ossTokenBean.getAccessKeySecret(),
            ossTokenBean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(10 * 1000); // 连接超时
        conf.setSocketTimeout(10 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        String endPoint = ossBucketBean.endPoint;
        return new OSSClient(BaseApplication.getInstance(), endPoint, stsProvider, conf);
    }

    // 上传封面图
    private void uploadCoverToOss(String filePath, OssBucketBean ossBucketBean) {

        // The token arrives asynchronously from the OssTokenManager singleton. Only after it
        // arrives is the client created and the upload started.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {

            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                OSS oss = createOssClient(ossTokenBean, ossBucketBean);
                // putObject blocks, so it runs on Schedulers.io, while the observer runs on the
                // Android main thread so listener callbacks can update the UI.
                Observable
                    .create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            Logger.t("UploadFile").e("订阅成功，开始上传..");

                            String endFileName = ".jpg";
                            try {
                                // The suffix comes from the last dot: "/sdcard/pic.png" gives
                                // ".png". With no dot, lastIndexOf returns -1, substring(-1)
                                // throws, and the catch falls back to ".jpg".
                                endFileName = filePath.substring(filePath.lastIndexOf("."));
                            } catch (Exception e) {
                                endFileName = ".jpg";
                            }
                            Logger.t("UploadFile").e("文件后缀->" + endFileName);

                            String bucketName = ossBucketBean.pictureBucket;
                            // The object key is the bucket bean's pictureUrl1 plus the suffix. For
                            // example "cover/abc" with ".png" gives "cover/abc.png", which is also
                            // the key reported on success.
                            String objectKey = ossBucketBean.pictureUrl1 + endFileName;
                            Logger.t("UploadFile").e("bucketName->" + bucketName);
                            Logger.t("UploadFile").e("objectKey->" + objectKey);

                            // 构建上传请求。
                            PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

                            try {
                                PutObjectResult putObjectResult = oss.putObject(put);
                                // Only status 200 counts as success. Any other status stores the
                                // request id and fails with the status as the message, so 403
                                // gives the message "403".
                                if (putObjectResult.getStatusCode() == 200) {
                                    emitter.onNext(objectKey);
                                } else {
                                    lastRequestId = putObjectResult.getRequestId();
                                    RuntimeException e = new RuntimeException("" + putObjectResult.getStatusCode());
                                    emitter.onError(e);
                                }
                            } catch (Exception e) {
                                // Exceptions thrown by putObject, such as client or service
                                // errors, reach the observer's onError like a bad status does.
                                e.printStackTrace();
                                // 失败
                                emitter.onError(e);
                            }
                            // After onNext this completes the stream. After onError the emitter
                            // has already terminated, so RxJava ignores this call.
                            emitter.onComplete();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast holds because the emitter only ever emits the String
                            // objectKey.
                            handleUploadSuccess((String) o);
                        }

                        public void handleUploadSuccess(String objectKey) {
                            Logger.t("UploadFile").e("onNext->" + objectKey);
                            if (listener != null) {
                                // Reports the bucket name and object key rather than a full URL,
                                // so the caller builds any address itself.
                                listener.onOssUploadCoverSuccess(ossBucketBean.pictureBucket, objectKey);
                            }
                            Logger.t("UploadFile").e("uploadImageSuccess");
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                String errorMessage = e.getMessage();
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    Logger.t("UploadFile").e("图片上传失败->" + errorMessage);
                                }

                                // ExceptionHandle turns the throwable into a code. showErrorTips
                                // chooses between the network-problem text and the generic retry
                                // text shown to the user.
                                ResponseException responseException = ExceptionHandle.handleException(e);
                                String msg;
                                if (ExceptionHandle.showErrorTips(responseException)) {
                                    msg = "网络出小差了，请检查下网络";
                                } else {
                                    msg = AppContext.getContext().getString(R.string.toast_upload_failure_retry);
                                }

                                int errCode = responseException.code;
                                // The raw exception message, which may be null or empty and is
                                // then not logged, goes with the tag "upload_video_failed" and the
                                // current lastRequestId.
                                listener.onOssUploadFailure(errCode, msg, errorMessage, "upload_video_failed", lastRequestId);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });


            }

            // Token fetch failures pass fixed code 18886, the status string and the tag
            // "get_token_failed".
            @Override
            public void onFailed(String statusCode) {
                if (listener != null) {
                    listener.onOssUploadFailure(18886, AppContext.getContext().getString(R.string.toast_upload_failure_retry), statusCode, "get_token_failed", lastRequestId);
                }
            }
        });
    }

    /**
     * @param filePath         非视频地址
     * @param ossBucketBean
     */
    private void prepareAndUploadCover(String filePath, OssBucketBean ossBucketBean) {
        // A missing file returns without any callback, so the caller gets no failure notice.
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        // Files over the larger limit (2) are rejected without trying to compress them.
        if (FileSizeUtil.isOverSize(file, 2)) {
            showOverSizeToast();
            return;
        }

        // 需要对图像进行压缩
        if (FileSizeUtil.isOverSize(file, 1)) {
            // Files between the two limits are compressed with luBanZip using a target of 5 *
            // 1024, then checked again in onSuccess.
            ToolsUtil.luBanZip(AppContext.getContext(), file, 5 * 1024, new ILuBanZipListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // A null result, or a result still over limit 1, is treated as oversize rather
                    // than uploaded.
                    if (file == null) {
                        showOverSizeToast();
                        return;
                    }
                    if (FileSizeUtil.isOverSize(file, 1)) {
                        showOverSizeToast();
                        return;
                    }
                    String compressIconPath = file.getAbsolutePath();

                    if (listener != null) {
                        // The compressed path is reported before the upload starts, so the caller
                        // can refer to the file that was actually sent.
                        listener.onCompressCoverSuccess(compressIconPath);
                    }

                    uploadCoverToOss(compressIconPath, ossBucketBean);
                }

                @Override
                public void onError(String errMsg) {
                    // Compression errors are shown to the user as an oversize image, not as an
                    // upload failure.
                    showOverSizeToast();
                }
            });
        } else {
            // Files at or under limit 1 are uploaded from their original path without compression.
            uploadCoverToOss(filePath, ossBucketBean);
        }
    }

    /**
     * Shows a long toast with the max-size text formatted with "5M", then notifies
     * onCheckImageIsOverSize. This runs for the limit-2 rejection and for every compression
     * failure.
     */
    private void showOverSizeToast() {
        String msg = String.format(ResUtils.getString(R.string.select_maxsize_picture), "5M");
        ToastUtils.showLong(msg);
        if (listener != null) {
            listener.onCheckImageIsOverSize();
        }
    }

}
