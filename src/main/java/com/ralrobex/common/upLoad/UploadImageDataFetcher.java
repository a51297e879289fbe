/*
 * Uploads a local image to object storage and reports the outcome through an UploadImageListener.
 * It also fetches the list of storage parameter sets from the server. An upload runs as a chain:
 * uploadImage rejects a missing parameter set, checkUploadImageSize compresses the file,
 * uploadObserver fetches a temporary STS token, and getOSS_Object builds a client from that token.
 * The put then runs on an IO thread, and its result is delivered on the main thread. The one
 * listener given to the constructor is shared by every callback and may be null, so each callback
 * checks it first.
 */
package com.ralrobex.common.upLoad;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.R;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.OssTokenManager;
import com.ralrobex.common.oss.OssUploadUtil;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.entity.response.OssParamsBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.image.LuBanZipCallBack;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.ExceptionHandle;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * desc:图片上传Fetcher
 */
public class UploadImageDataFetcher extends BaseDataFetcher {


    /**
     * Receives every result of this fetcher and is kept for the fetcher's lifetime; when it is
     * null, results are dropped without notice.
     */
    private UploadImageListener mListener;


    public UploadImageDataFetcher(UploadImageListener listener) {
        mListener = listener;
    }


    public void getContentOssBucket() {

        // A server-specific error code and a transport error both end in onFailed with the message
        // text. Success passes the whole parameter list on, and the caller picks a bucket from it.
        request(getRetrofit().getOssParams(), new BaseObserver<List<OssParamsBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null)
                    mListener.onFailed(msg);
            }

            @Override
            public void onSuccess(List<OssParamsBean> bucketBean) {
                if (mListener != null)
                    mListener.onGetContentOssBucketSuccess(bucketBean);
            }

            @Override
            public void _onError(String message) {
                if (mListener != null)
                    mListener.onFailed(message);
            }
        });
    }


    public void uploadImage(String account, int showType, String filePath, OssParamsBean ossBucketBean) {

        // Without a parameter set there is no bucket, endpoint or upload path, so the request
        // fails at once with the generic retry text, before any compression or token request.
        if (ossBucketBean == null) {
            Logger.t("LoggingInterceptor").e("图片上传失败：未获取到oss 配置参数");
            if (mListener != null) {
                mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
            }
            return;
        }

        checkUploadImageSize(account, showType, filePath, ossBucketBean);
    }

    private OSS getOSS_Object(OssTokenBean tokenBean, OssParamsBean ossParamsBean) {
        // Builds the client from a temporary key id, secret and security token, so each upload
        // uses the credentials just returned by OssTokenManager.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(tokenBean.getAccessKeyId(), tokenBean.getAccessKeySecret(), tokenBean.getSecurityToken());
        ClientConfiguration configuration = new ClientConfiguration();
        // 50 * 300 is 15000, which the client reads as milliseconds.
        configuration.setConnectionTimeout(50 * 300); // 连接超时，15秒。
        configuration.setSocketTimeout(50 * 300); // socket超时，15秒。
        configuration.setMaxConcurrentRequest(5); // 最大并发请求数，5个。
        configuration.setMaxErrorRetry(2); // 失败后最大重试次数，2次。
        String endPoint = ossParamsBean.endPoint;
        return new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider, configuration);
    }

    /**
     * 上传图片类型文件
     */
    private void uploadObserver(String account, int showType, String filePath, OssParamsBean ossParamsBean) {

        // The token arrives asynchronously, and the client is built and the upload started only
        // after it does. A token failure maps to the same generic retry message as the other
        // failures.
        OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
            @Override
            public void onGetSTSTokenSuccess(OssTokenBean tokenBean) {


                OSS oss = getOSS_Object(tokenBean, ossParamsBean);
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        Logger.t("LoggingInterceptor").e("订阅成功，开始上传..");
                        Logger.t("LoggingInterceptor").e("bucketName->" + ossParamsBean.bucketName);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                        String format = simpleDateFormat.format(new Date());
                        String extensionFileName = ".png";
                        // The key is uploadPath, then the current hour as ten digits (yyyyMMddHH
                        // in the device time zone), a slash, the UUID with its four hyphens
                        // removed (32 hex characters) and .png. The .png suffix is used whatever
                        // the source format, and no separator is added after uploadPath.
                        String fileKey = ossParamsBean.uploadPath + format + "/" + UUID.randomUUID().toString().replaceAll("-", "") + extensionFileName;
                        PutObjectRequest putObjectRequest = new PutObjectRequest(ossParamsBean.bucketName, fileKey, filePath);
                        try {
                            // putObject blocks, which is why this Observable subscribes on
                            // Schedulers.io(). Only a 200 status emits the key, and that key is
                            // the value the listener later receives.
                            PutObjectResult putObjectResult = oss.putObject(putObjectRequest);
                            if (putObjectResult.getStatusCode() == 200) {
                                emitter.onNext(fileKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(e);
                        }
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String fileKey) {
                                Logger.t("LoggingInterceptor").e("上传成功>>" + showType);
                                // showType 2 with a non-blank account reports a creator upload
                                // along with that account, and showType 1 reports a normal upload.
                                // Any other combination, such as 2 with a blank account, calls no
                                // listener method.
                                if (!StringUtils.isBlank(account) && showType == 2) {
                                    if (mListener != null)
                                        mListener.onOssUploadImageCreatorSuccess(fileKey, account);
                                } else if (showType == 1) {
                                    if (mListener != null)
                                        mListener.onOssUploadImageNormalSuccess(fileKey);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.t("LoggingInterceptor").e("图片上传失败:" + e.getMessage());
                                if (mListener != null) {
                                    String errorMsg = "";
                                    // When ExceptionHandle.showErrorTips returns true for the
                                    // classified exception, the user sees the network hint;
                                    // otherwise they see the generic retry string.
                                    if (ExceptionHandle.showErrorTips(ExceptionHandle.handleException(e))) {
                                        errorMsg = "网络出小差了，请检查下网络";
                                    } else {
                                        errorMsg = AppContext.getContext().getString(R.string.toast_upload_failure_retry);
                                    }
                                    mListener.onOssUploadImageFailure(errorMsg);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

            @Override
            public void onFailed(String msg) {
                if (mListener != null)
                    mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
            }
        });

    }


    /**
     * 压缩图片文件后再上传
     */
    private void checkUploadImageSize(String account, int showType, String filePath, OssParamsBean ossBucketBean) {
        Logger.t("LoggingInterceptor").e("localPath>>>" + filePath);

        // Compression runs first, and the upload receives the compressed file's path rather than
        // the original. A compression error ends the flow with the retry message, and no token is
        // requested.
        OssUploadUtil.getInstance(AppContext.getContext()).uploadImageZipFor2M(filePath, new LuBanZipCallBack() {
            @Override
            public void onZipSuccess(File luBanZipFile) {
                String imgZipFile = luBanZipFile.getAbsolutePath();
                uploadObserver(account, showType, imgZipFile, ossBucketBean);
            }

            @Override
            public void onZipError() {
                if (mListener != null)
                    mListener.onOssUploadImageFailure(AppContext.getContext().getString(R.string.toast_upload_failure_retry));
            }
        });
    }


}
