/*
 * Uploads local files to OSS with STS credentials and prepares images before upload. uploadFile
 * checks its arguments and the file, then either reuses the credentials cached in fields or first
 * fetches them through OssTokenManager; uploadImage then builds a new OSSClient from them and runs
 * a blocking putObject on an RxJava IO thread, reporting back on the main thread. A failed upload
 * clears the cached credentials so the next call fetches fresh ones. checkFileMaxSize and
 * uploadImageZipFor2M are size helpers that show a toast when a file is too large, the latter
 * compressing it with LuBan first.
 */
package com.ralrobex.common.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ralrobex.common.R;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.oss.view.IOssTokenFetcherListener;
import com.ralrobex.common.utils.FileSizeUtil;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.kittools.image.ILuBanZipListener;
import com.ralrobex.kittools.image.LuBanZipCallBack;
import com.ralrobex.kittools.image.ToolsUtil;
import com.calnolor.wheat.ability.tools.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 描述： oss上传工具类
 */
public class OssUploadUtil {

    /**
     * Context from the first getInstance call; uploadImageZipFor2M passes it to the compressor.
     */
    private Context context;

    /**
     * The first caller's Context is kept; Contexts passed on later calls are ignored.
     */
    public static OssUploadUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (OssUploadUtil.class) {
                if (instance == null) {
                    instance = new OssUploadUtil(context);
                }
            }
        }
        return instance;
    }

    //判断是否超过最大限制的常量   5M
    public  static final String MAXSIZE5M="5M";
    //判断是否超过最大限制的常量   2M
    public  static final String MAXSIZE2M="2M";



    private OssUploadUtil(Context context) {
        this.context = context;
        baseDataFetcher=new BaseDataFetcher();

    }

    public static OssUploadUtil instance=null;
    /**
     * STS credentials shared by all uploads: null until the first successful token fetch, reused
     * while all three are non-empty, and reset to null by any upload error.
     */
    private String accessKeyId,accessKeySecret,securityToken;
    private BaseDataFetcher baseDataFetcher;

    /**
     * @param endPoint        endPoint
     * @param bucketName      bucketName
     * @param objectName      上传到对么那桶中的路径
     * @param localPath       本地上传的路径
     * @param iOssUploadCallBack 上传监听器
     */
    public void uploadFile(String endPoint, String bucketName, String objectName, String localPath,
                            IOssUploadCallBack iOssUploadCallBack) {
        //判断上传信息  如果为空直接返回
        if(TextUtils.isEmpty(endPoint)||TextUtils.isEmpty(bucketName)||TextUtils.isEmpty(objectName)) {
            // Each validation failure reports one message and returns; a null callback is
            // tolerated on every path.
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("未获取到上传服务配置参数");
            }
           return;
        }
        //判断上传文件路径  如果为空直接返回
        if(TextUtils.isEmpty(localPath)){
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("上传文件路径为空");
            }
            return;
        }
        //判断文件中是否存在  /或者判断是否能够访问
        File file=new File(localPath);
        if(!file.exists()){
            if (iOssUploadCallBack != null) {
                iOssUploadCallBack.onOssUploadFailure("上传文件不存在或者无法访问");
            }
            return;
        }
        // When null, the method returns without notifying the callback.
        if(baseDataFetcher==null){
            return;
        }
       // Example: after a successful upload all three fields are set, so the next upload skips the
       // token request; after an error they are null and a new token is fetched first.
       if(!TextUtils.isEmpty(accessKeyId)&&!TextUtils.isEmpty(accessKeySecret)&&!TextUtils.isEmpty(securityToken)){
           uploadImage(endPoint,bucketName,objectName,localPath,iOssUploadCallBack);
       }else{
           OssTokenManager.getInstance().getOssToken(new IOssTokenFetcherListener() {
               @Override
               public void onGetSTSTokenSuccess(OssTokenBean ossTokenBean) {
                   // A null bean counts as a failure, and the cached fields are left unchanged.
                   if(ossTokenBean==null){
                       if(iOssUploadCallBack!=null){
                           iOssUploadCallBack.onOssUploadFailure("获取ossToken 信息失败");
                       }
                       return;
                   }
                   // Cached before uploading so later calls can reuse them without another
                   // request.
                   accessKeyId=ossTokenBean.getAccessKeyId();
                   accessKeySecret=ossTokenBean.getAccessKeySecret();
                   securityToken=ossTokenBean.getSecurityToken();
                   uploadImage(endPoint,bucketName,objectName,localPath,iOssUploadCallBack);
               }
               @Override
               public void onFailed(String reason) {
                   if(iOssUploadCallBack!=null){
                       iOssUploadCallBack.onOssUploadFailure(reason);
                   }
               }
           });
       }
    }

    //上传图片方法
    private void uploadImage(String endPoint, String bucketName, String objectName, String localPath,
                             IOssUploadCallBack iOssUploadCallBack) {

        // 使用STS临时凭证初始化OSSClient
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId,
                accessKeySecret,
               securityToken);
        // Timeouts, concurrency and retry count apply only to this upload's client, which is built
        // fresh each time.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时 15秒
        conf.setSocketTimeout(15 * 1000); // socket超时 15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数 5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数 2次

        // The credential provider copies the fields as they are now, so clearing them later does
        // not affect an upload already in progress.
        OSS oss = new OSSClient(BaseApplication.getInstance(), endPoint, credentialProvider, conf);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Log.e("Observable", "订阅成功，开始上传..");
                Log.e("Observable", "bucketName->" + bucketName);
                // objectName is the key inside the bucket and localPath is the file sent;
                // putObject blocks, which is why it runs on Schedulers.io().
                PutObjectRequest put = new PutObjectRequest(bucketName, objectName, localPath);
                try {
                    PutObjectResult putResult = oss.putObject(put);
                    // Only status 200 emits objectName; any other status falls through to
                    // onComplete, so neither success nor failure reaches the callback.
                    if (putResult.getStatusCode() == 200) {
                        emitter.onNext(objectName);
                    }
                } catch (Exception e) {
                  e.printStackTrace();
                  // Once onError has terminated the stream, the onComplete that follows has no
                  // effect.
                  emitter.onError(e);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())  // 切换到IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  // 切换回到主线程 处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        //上传成功后  回显上传成功的名称
                        if(iOssUploadCallBack!=null){
                            // s is the objectName emitted after a status 200 response.
                            iOssUploadCallBack.onOssUploadOk(s);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Drop the cached credentials so the next upload requests a new token.
                        accessKeyId=null;
                        accessKeySecret=null;
                        securityToken=null;
                        if(iOssUploadCallBack!=null){
                            // The callback receives the exception's message, which may be null.
                            iOssUploadCallBack.onOssUploadFailure(e.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    //判断是否超过最大限制的方法
    public boolean checkFileMaxSize(String filePath, String maxFileSize) {
        // maxFileSize ("2M", "5M") is both the limit and the toast text. A missing file returns
        // false without a toast.
        File file = new File(filePath);
        if(file.exists()) {
            if (FileSizeUtil.isOverSize(file, maxFileSize)) {
                // The limit string fills the select_maxsize_picture format, for example "5M" when
                // MAXSIZE5M is passed.
                ToastUtils.showShort(String.format(ResUtils.getString(R.string.select_maxsize_picture), maxFileSize));
                return true;
            }
        }
        return  false;
    }

    /**
     *
     * @param localPath  本地文件路径
     * @param luBanZipCallBack  鲁班压缩后的回调  成功后  拿到当前的本地传递进来的文件
     */
    public void uploadImageZipFor2M(String localPath,LuBanZipCallBack luBanZipCallBack){
        //判断文件中是否存在  /或者判断是否能够访问
        File file = new File(localPath);
        // A missing file triggers nothing: neither the callback nor a toast.
        if(file.exists()) {
            // Files that FileSizeUtil.isOverSize(file, 0) reports as over size are compressed; all
            // others go straight to onZipSuccess unchanged.
            if (FileSizeUtil.isOverSize(file, 0)) {
                ToolsUtil.luBanZip(context, file, 2*1024, new ILuBanZipListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null result, or one still over size after compression, shows the 2M
                        // toast and skips the callback, so the caller is not notified in those
                        // cases.
                        if(file==null){
                            ToastUtils.showShort(String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                            return;
                        }
                        if (FileSizeUtil.isOverSize(file, 0)) {
                            ToastUtils.showShort(String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                        }else{
                            if (luBanZipCallBack != null) {
                                luBanZipCallBack.onZipSuccess(file);
                            }
                        }
                    }



                    @Override
                    public void onError(String errorMsg) {
                        // A compression error shows the same toast and also calls onZipError.
                        ToastUtils.showShort(String.format(ResUtils.getString(R.string.select_maxsize_picture), MAXSIZE2M));
                        if (luBanZipCallBack != null) {
                            luBanZipCallBack.onZipError();
                        }
                    }
                });

            }else{
                if(luBanZipCallBack!=null){
                    luBanZipCallBack.onZipSuccess(file);
                }
            }
        }
    }


}
