/*
 * Runs a video publish flow for a PublishVideoListener: it checks and compresses the cover image,
 * uploads the cover and the video to Alibaba OSS, and makes two backend calls, one that registers
 * an uploaded video to get a video id and one that posts the publish page. uploadFile is the
 * upload entry. It checks the bucket config, and compressCoverAndUpload then validates the cover
 * size and passes a usable path to uploadCoverAndVideo. That method fetches an STS token, builds
 * an OSS client and runs both puts on an RxJava io thread. Results arrive on the main thread,
 * where shared flags and progress fields record which object finished. resetUploadState clears
 * that state after full success, after any error and in cancelUploadTask.
 */
package com.ralrobex.publish.datafetcher;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.utils.FileSizeUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.entity.response.VideoIdBean;
import com.ralrobex.kittools.image.ILuBanZipListener;
import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.kittools.math.MathUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.HttpsUtils;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;
import com.ralrobex.publish.R;
import com.ralrobex.publish.bean.VideoParams;
import com.ralrobex.publish.listener.PublishVideoListener;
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
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * 功能描述：上传视频业务类
 */
@NBSInstrumented
public class PublishVideoDataFetcher extends BaseDataFetcher {

    /**
     * Receives every result; when it is null, outcomes are dropped without any other signal.
     */
    private PublishVideoListener listener;
    /**
     * Rebuilt on each successful token fetch in uploadCoverAndVideo and set to null by
     * cancelUploadTask; the upload steps skip their put while it is null.
     */
    private OSS ossClient;
    /**
     * Tags carried in Pair.first so the observer can tell a finished video from a finished cover;
     * any tag other than videoType is treated as the cover.
     */
    private static final String videoType = "video";
    private static final String imageType = "img";
    /**
     * Kept so cancelUploadTask can cancel in-flight puts; the upload steps also use them to block
     * until their own put ends.
     */
    private OSSAsyncTask videoUploadTask;
    private OSSAsyncTask imageUploadTask;
    /**
     * Written on the main thread by handleUploadResult when the matching result is emitted, and
     * read from the OSS callbacks to decide whether to complete the stream; both true means the
     * whole upload is done.
     */
    private boolean videoUploaded;
    private boolean imageUploaded;
    /**
     * Sum of the two weighted shares below; the cover is weighted 0.05 and the video 0.95, so the
     * two full shares add up to 1.0.
     */
    private float totalProgress = 0;//视频上传进度+封面上传进度

    private float coverProgress = 0;//封面上传进度
    private float videoProgress = 0;//视频上传进度
    /**
     * OSS request id from the last service exception, passed with failure callbacks; it stays
     * empty until a service error sets it, and resetUploadState does not clear it.
     */
    private String requestId = "";

    public PublishVideoDataFetcher(PublishVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Registers an already uploaded video with the backend by copying ten VideoParams fields into
     * a request body map; success hands a VideoIdBean to onGetVideoIdSuccess, and both failure
     * hooks report onPublishFail tagged query_video_info_failed.
     */
    public void getVideoId(VideoParams videoParams) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("ossVideoId", videoParams.ossVideoId);
        paramsMap.put("url", videoParams.url);
        paramsMap.put("bucket", videoParams.bucket);
        paramsMap.put("duration", videoParams.duration);
        paramsMap.put("size", videoParams.size);
        paramsMap.put("type", videoParams.type);
        paramsMap.put("original", videoParams.original);
        paramsMap.put("resolutionWidth", videoParams.resolutionWidth);
        paramsMap.put("resolutionHeight", videoParams.resolutionHeight);
        paramsMap.put("landscape", videoParams.landscape);
        request(getRetrofit().getVideoId(getBody(paramsMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The response object is cast to VideoIdBean, so any other payload type throws
                // ClassCastException here.
                onVideoIdReceived((VideoIdBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // The user sees the generic retry text, while the server message goes along as
                    // the detail argument.
                    listener.onPublishFail(code, AppContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "query_video_info_failed", requestId);
                }
            }

            /**
             * 获取
             * 成功
             *
             * @param data data 请求成功返回的数据
             */
            public void onVideoIdReceived(VideoIdBean data) {
                if (listener != null) {
                    listener.onGetVideoIdSuccess(data);
                }
            }

            @Override
            public void _onErrorWithCode(int ec, String msg) {
                //获取视频id调用失败
                if (listener != null) {
                    listener.onPublishFail(ec, AppContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "query_video_info_failed", requestId);
                }
            }
        });
    }

    /**
     * Posts the PublishVideoReq as the request body; the response is cast to String and passed to
     * onPublishPageSuccess, and failures are reported with the publish_video_failed tag.
     */
    public void publishPage(PublishVideoReq req) {
        request(getRetrofit().publishVideoPageData(getBody(req)), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                onPublishPageReceived((String) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onPublishFail(code, AppContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "publish_video_failed", requestId);
                }
            }

            /**
             * 获取
             * 成功
             *
             * @param content 请求成功返回的数据
             */
            public void onPublishPageReceived(String content) {
                if (listener != null) {
                    listener.onPublishPageSuccess(content);
                }
            }

            @Override
            public void _onErrorWithCode(int ec, String msg) {
                //发布页调用失败
                if (listener != null) {
                    listener.onPublishFail(ec, AppContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "publish_video_failed", requestId);
                }
            }
        });
    }

    /**
     * 上传封面和视频到oss
     *
     * @param imagePath
     * @param videoPath
     * @param ossBucketBean
     */
    public void uploadFile(String imagePath, String videoPath, OssBucketBean ossBucketBean) {
        // A missing bucket config stops the flow before any file work; 18886 is the same local
        // failure code used when the cover file is missing and when the token fetch fails.
        if (ossBucketBean == null) {
            if (listener != null) {
                listener.onPublishFail(18886, AppContext.getContext().getString(R.string.toast_upload_failure_retry), "图片上传失败：未获取到oss 配置参数", "upload_image_failed", requestId);
            }
            return;
        }
        compressCoverAndUpload(imagePath, videoPath, ossBucketBean);
    }

    /**
     * Builds an OSS client that authenticates with the STS token's key id, secret and security
     * token and points at the endpoint from the bucket config. It is backed by an OkHttp client
     * whose limits are copied from the ClientConfiguration, so the two keep the same values.
     */
    private OSS createOssClient(OssTokenBean ossToken, OssBucketBean ossBucketBean) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossToken.getAccessKeyId(), ossToken.getAccessKeySecret(), ossToken.getSecurityToken());

        //创建OSSClient 实例。
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        // Lets the OSS SDK retry a failed request up to 2 more times.
        conf.setMaxErrorRetry(2);


        String endpoint = ossBucketBean.endPoint;
        HttpsUtils.SslParams sslParams = HttpsUtils.getSslSocketFactory();
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Dispatcher dispatcher = new Dispatcher();
        // The dispatcher limits OkHttp to the same 5 concurrent requests set on conf.
        dispatcher.setMaxRequests(conf.getMaxConcurrentRequest());
        // Timeouts are read back from conf in milliseconds, so 15 * 1000 gives 15000 ms each for
        // connect, read and write; both redirect settings follow conf's flag.
        clientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .connectTimeout(conf.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(conf.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .followRedirects(conf.isFollowRedirectsEnable())
                .followSslRedirects(conf.isFollowRedirectsEnable())
                .dispatcher(dispatcher);
        String proxyHost = conf.getProxyHost();
        int proxyPort = conf.getProxyPort();
        // A proxy is attached only when conf reports both a host and a non-zero port.
        if (proxyHost != null && proxyPort != 0) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
            clientBuilder.proxy(proxy);
        }
        // clientBuilder is always an OkHttpClient.Builder here, so the client comes from
        // NBSOkHttp3Instrumentation.builderInit and not from plain build().
        OkHttpClient client = !(clientBuilder instanceof OkHttpClient.Builder) ? clientBuilder.build() : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) clientBuilder);
        // The built client is set on conf, and conf is passed into the OSSClient below together
        // with the endpoint and credentials.
        conf.setOkHttpClient(client);

        return new OSSClient(BaseApplication.getInstance(), endpoint, credentialProvider, conf);
    }

    /**
     * 上传封面和视频
     *
     * @param imagePath
     * @param videoPath
     * @param ossBucketBean
     */
    private void uploadCoverAndVideo(String imagePath, String videoPath, OssBucketBean ossBucketBean) {
        // Every upload first obtains an STS token; if that fails, no client is built, nothing is
        // uploaded and the listener gets onPublishFail tagged get_token_failed.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean ossToken) {
                // Stored in the field so the nested upload steps and cancelUploadTask work on the
                // same client.
                ossClient = createOssClient(ossToken, ossBucketBean);
                // The Observable emits one Pair per finished object, holding the type tag and the
                // object key. It subscribes on an io thread because both steps block in
                // waitUntilFinished, and it delivers results on the main thread.
                Observable.create(new ObservableOnSubscribe<Pair<String, String>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<String, String>> emitter) throws Exception {
                        Logger.t("UploadFile").e("订阅成功，开始上传..");
                        if (listener != null) {
                            listener.onStartUpload();
                        }
                        // The cover goes first; because uploadCover blocks until its put ends, the
                        // video put starts only after the cover put has finished, whether it
                        // succeeded or failed.
                        uploadCover(emitter);
                        uploadVideo(emitter);
                    }

                    /**
                     * 上传视频
                     * @param emitter
                     */
                    private void uploadVideo(ObservableEmitter<Pair<String, String>> emitter) {
                        // Extension taken from the last dot. For example, "clip.mov" gives ".mov".
                        // With no dot, lastIndexOf returns -1 and substring throws, and a null
                        // path also throws; either exception is swallowed and ".mp4" is kept.
                        String videoExt = ".mp4";//默认mp4
                        try {
                            videoExt = videoPath.substring(videoPath.lastIndexOf("."));
                        } catch (Exception e) {
                        }
                        Logger.t("UploadFile").e("上传视频开始");
                        // The object key is the config's videoUrl plus the extension, stored in
                        // videoBucket.
                        String videoName = ossBucketBean.videoUrl + videoExt;
                        PutObjectRequest videoRequest = new PutObjectRequest(ossBucketBean.videoBucket, videoName, videoPath);
                        videoRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                updateVideoProgress(request, currentSize, totalSize);
                            }

                            public void updateVideoProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Video share of progress, weighted 0.95; adding the current cover
                                // share keeps totalProgress the combined value sent to the
                                // listener.
                                videoProgress = MathUtils.mul(MathUtils.div(currentSize, totalSize), 0.95f);
                                totalProgress = MathUtils.add(coverProgress, videoProgress);
                                Logger.t("zhangsan").e("allUploadSize>>>" + totalProgress);
                                if (listener != null) {
                                    listener.onGetOssCoverAndVideoUploadProgress(totalProgress);
                                }
                            }
                        });
                        // If the client is null at this point, no put starts and nothing is
                        // emitted for the video.
                        if (ossClient != null) {
                            videoUploadTask = ossClient.asyncPutObject(videoRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    onVideoPutSuccess(request, result);
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    onVideoPutError(request, clientException, serviceException);
                                }

                                /**
                                 * 视频上传成功
                                 * @param request
                                 * @param result
                                 */
                                public void onVideoPutSuccess(PutObjectRequest request, PutObjectResult result) {
                                    Logger.t("UploadFile").e("视频上传成功");
                                    // The stream is completed here only if the observer has
                                    // already recorded the cover; otherwise it stays open, and the
                                    // observer's two flags alone decide success.
                                    emitter.onNext(new Pair<>(videoType, videoName));
                                    if (imageUploaded) {
                                        emitter.onComplete();
                                    }
                                }

                                /**
                                 * 视频上传失败
                                 * @param request
                                 * @param clientException
                                 * @param serviceException
                                 */
                                public void onVideoPutError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // A canceled put only completes the stream, so a cancel never
                                    // reaches onUploadFail; other client errors and all service
                                    // errors go to onError, and RxJava ignores the onComplete that
                                    // follows onError.
                                    try {
                                        // 请求异常
                                        if (clientException != null) {
                                            // 本地异常如网络异常等
                                            Logger.t("UploadFile").e("clientException>>>>ErrorMessage>>>" + (clientException.getMessage()));
                                            if (clientException.isCanceledException()) {
                                                // 取消上传，直接关闭emitter即可
                                            } else {
                                                emitter.onError(new RuntimeException(clientException.getMessage()));
                                            }
                                            emitter.onComplete();
                                        }
                                        // 服务异常
                                        else if (serviceException != null) {
                                            // 服务异常
                                            emitter.onError(new RuntimeException(serviceException.getErrorCode()));
                                            Logger.t("UploadFile").e("serviceException>>>>ErrorCode>>>" + (serviceException.getErrorCode()));
                                            Logger.t("UploadFile").e("serviceException>>>>RequestId>>>" + (serviceException.getRequestId()));
                                            Logger.t("UploadFile").e("serviceException>>>>HostId>>>" + (serviceException.getHostId()));
                                            Logger.t("UploadFile").e("serviceException>>>>RawMessage>>>" + (serviceException.getRawMessage()));
                                            // Saved so that the failure report can carry the OSS
                                            // request id for this error.
                                            requestId = serviceException.getRequestId();
                                            emitter.onComplete();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        // Blocks this io thread until the video put ends, so subscribe returns
                        // only after both uploads are over.
                        if (videoUploadTask != null) {
                            videoUploadTask.waitUntilFinished();
                        }
                    }


                    /**
                     * 上传封面
                     * @param emitter
                     */
                    private void uploadCover(ObservableEmitter<Pair<String, String>> emitter) {
                        // Same extension rule as the video, with ".jpg" as the fallback when the
                        // path has no dot or is null.
                        String imageExt = ".jpg";//默认jpg
                        try {
                            imageExt = imagePath.substring(imagePath.lastIndexOf("."));
                        } catch (Exception e) {
                        }
                        Logger.t("UploadFile").e("上传封面开始");
                        // The cover key is the config's pictureUrl1 plus the extension, stored in
                        // pictureBucket.
                        String imageName = ossBucketBean.pictureUrl1 + imageExt;
                        // 构造上传请求。
                        PutObjectRequest put = new PutObjectRequest(ossBucketBean.pictureBucket, imageName, imagePath);
                        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                            @Override
                            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                updateCoverProgress(request, currentSize, totalSize);
                            }

                            public void updateCoverProgress(PutObjectRequest request, long currentSize, long totalSize) {
                                // Cover share of progress, weighted 0.05 and added to the current
                                // video share.
                                coverProgress = MathUtils.mul(MathUtils.div(currentSize, totalSize), 0.05f);
                                totalProgress = MathUtils.add(coverProgress, videoProgress);
                                Logger.t("zhangsan").e("allUploadSize>>>" + totalProgress);
                                if (listener != null) {
                                    listener.onGetOssCoverAndVideoUploadProgress(totalProgress);
                                }
                            }
                        });
                        // If the client is null, the cover put is skipped and nothing is emitted
                        // for the cover.
                        if (ossClient != null) {
                            imageUploadTask = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    onCoverPutSuccess(request, result);
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    onCoverPutError(request, clientException, serviceException);
                                }

                                /**
                                 * 封面上传成功
                                 * @param request
                                 * @param result
                                 */
                                public void onCoverPutSuccess(PutObjectRequest request, PutObjectResult result) {
                                    Logger.t("UploadFile").e("图片上传成功");
                                    // Emits the imageType tag; the stream completes here only if
                                    // the observer has already recorded the video.
                                    emitter.onNext(new Pair<>(imageType, imageName));
                                    if (videoUploaded) {
                                        emitter.onComplete();
                                    }
                                }

                                /**
                                 * 封面上传失败
                                 * @param request
                                 * @param clientException
                                 * @param serviceException
                                 */
                                public void onCoverPutError(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    // Same split as the video: a cancel only completes the stream,
                                    // and any other client or service error is signalled through
                                    // onError.
                                    try {
                                        // 请求异常
                                        if (clientException != null) {
                                            // 取消上传
                                            // 本地异常如网络异常等
                                            if (!clientException.isCanceledException()) {
                                                emitter.onError(new RuntimeException(clientException.getMessage()));
                                            }
                                            emitter.onComplete();
                                        }
                                        // 服务异常
                                        else if (serviceException != null) {
                                            // 服务异常
                                            emitter.onError(new RuntimeException(serviceException.getErrorCode()));
                                            Logger.t("UploadFile").e("ErrorCode>>>" + serviceException.getErrorCode());
                                            Logger.t("UploadFile").e("RequestId>>>" + serviceException.getRequestId());
                                            Logger.t("UploadFile").e("HostId>>>" + serviceException.getHostId());
                                            Logger.t("UploadFile").e("RawMessage>>>" + serviceException.getRawMessage());
                                            requestId = serviceException.getRequestId();
                                            emitter.onComplete();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        // Waiting here is what delays the video put until the cover put is done.
                        if (imageUploadTask != null) {
                            imageUploadTask.waitUntilFinished();
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Pair<String, String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Pair<String, String> stringStringPair) {
                                handleUploadResult(stringStringPair);
                            }

                            // Runs on the main thread. A video result only sets its flag. A cover
                            // result sets its flag, sets progress to 1.0 if the video is already
                            // recorded, and reports the picture bucket and cover key through
                            // onOssUploadCoverSuccess.
                            public void handleUploadResult(Pair<String, String> stringStringPair) {
                                Logger.t("UploadFile").e("onNext->" + stringStringPair.first + " " + stringStringPair.second);
                                if (videoType.equals(stringStringPair.first)) {
                                    videoUploaded = true;
                                } else {
                                    imageUploaded = true;
                                    if (videoUploaded) {
                                        totalProgress = 1.0f;
                                        if (listener != null) {
                                            listener.onGetOssCoverAndVideoUploadProgress(totalProgress);
                                        }
                                    }
                                    if (listener != null) {
                                        listener.onOssUploadCoverSuccess(ossBucketBean.pictureBucket, stringStringPair.second);
                                    }
                                }
                                Logger.t("UploadFile").e("uploadVideoSuccess>>>" + videoUploaded + ",uploadImageSuccess>>>" + imageUploaded);
                                // Once both flags are set, all-success is reported and the state
                                // is reset, so a later upload starts from cleared flags and zero
                                // progress.
                                if (videoUploaded && imageUploaded) {
                                    if (listener != null) {
                                        listener.onOssUploadAllSuccess();
                                        Logger.t("UploadFile").e("onOssUploadAllSuccess>>>allCompleteSize: " + totalProgress);
                                    }
                                    resetUploadState();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Reset happens before reporting, so a retry begins with cleared
                                // flags and zero progress.
                                resetUploadState();
                                if (listener != null) {
                                    String message = e.getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        Logger.t("UploadFile").e("图片上传失败->" + message);
                                    }
                                    // ExceptionHandle turns the throwable into a
                                    // ResponseException; its code is reported, and showErrorTips
                                    // chooses between a network hint and the generic retry text.
                                    ResponseException responseException = ExceptionHandle.handleException(e);
                                    String errTips;
                                    if (ExceptionHandle.showErrorTips(responseException)) {
                                        errTips = "网络出小差了，请检查下网络";
                                    } else {
                                        errTips = AppContext.getContext().getString(R.string.toast_upload_failure_retry);
                                    }
                                    int ec = responseException.code;
                                    // The tag is upload_video_failed even when it was the cover
                                    // put that failed.
                                    listener.onUploadFail(ec, errTips, message, "upload_video_failed", requestId);
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }

            @Override
            public void onFailed(String msg) {
                if (listener != null) {
                    // A token fetch failure ends the flow before any client or upload task exists.
                    listener.onPublishFail(18886, AppContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "get_token_failed", requestId);
                }
            }
        });


    }

    /**
     * Clears only the flags and progress; requestId, the task references and the client are kept.
     */
    private void resetUploadState() {
        videoUploaded = false;
        imageUploaded = false;
        totalProgress = 0;
        coverProgress = 0;
        videoProgress = 0;
    }

    /**
     * Checks the cover before any network work. A file over limit 2 is rejected, a file over limit
     * 1 is compressed with Luban and checked again against limit 1, and any other file is uploaded
     * from its original path.
     */
    private void compressCoverAndUpload(String imagePath, String videoPath, OssBucketBean ossBucketBean) {
        File file = new File(imagePath);
        boolean isExists = file.exists();
        // A missing cover file ends here: nothing is uploaded and the listener gets an upload failure.
        if (isExists) {
            if (FileSizeUtil.isOverSize(file, 2)) {//超过允许空间，直接提示
                showImageOversizeTip();
            } else if (FileSizeUtil.isOverSize(file, 1)) {//超过要求空间，进行压缩
                // luBanZip gets 5 * 1024 = 5120 as its size argument; on success the compressed
                // file's path replaces the original cover path for the upload.
                ToolsUtil.luBanZip(AppContext.getContext(), file, 5 * 1024, new ILuBanZipListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (file == null) {
                            //抛异常文件压缩失败提示上传问题
                            showImageOversizeTip();
                        } else {
                            //二次检查是否超过限制条件
                            boolean isOver = FileSizeUtil.isOverSize(file, 1);
                            // The compressed file is checked against the same limit 1; if it still
                            // exceeds it, the flow ends with the oversize tip and no upload.
                            if (isOver) {//检查依旧超过限制条件
                                showImageOversizeTip();
                            } else {
                                String uploadPath = file.getAbsolutePath();
                                uploadCoverAndVideo(uploadPath, videoPath, ossBucketBean);
                            }
                        }
                    }

                    // A compression failure ends with the oversize tip, and onUploadFail is not
                    // called.
                    @Override
                    public void onError(String msg) {
                        //抛异常文件压缩失败提示上传问题
                        showImageOversizeTip();
                    }
                });
            } else {//图片大小未超标
                uploadCoverAndVideo(imagePath, videoPath, ossBucketBean);
            }
        } else if (listener != null) {
            listener.onUploadFail(18886, AppContext.getContext().getString(R.string.toast_upload_failure_retry), "封面文件不存在", "upload_image_failed", requestId);
        }
    }

    /**
     * Shows a long toast built from select_maxsize_picture formatted with "5M", then calls
     * onCheckImageIsOverSize. Oversize and compression failures end here without onUploadFail.
     */
    private void showImageOversizeTip() {
        ToastUtils.showLong(String.format(ResUtils.getString(R.string.select_maxsize_picture), "5M"));
        if (listener != null) {
            listener.onCheckImageIsOverSize();
        }
    }

    /**
     * Cancels both puts, drops the task references and the client, and clears the state. If the
     * SDK reports the cancel as a canceled ClientException, the put handlers only complete the
     * stream, so no failure callback reaches the listener.
     */
    public void cancelUploadTask() {
        if (videoUploadTask != null) {
            videoUploadTask.cancel();
            videoUploadTask = null;
        }
        if (imageUploadTask != null) {
            imageUploadTask.cancel();
            imageUploadTask = null;
        }
        if (ossClient != null) {
            ossClient = null;
        }
        resetUploadState();
    }


}
