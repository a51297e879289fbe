/*
 * Keeps one process-wide OSS client whose STS credentials come from a blocking Retrofit call run
 * on a new worker thread. Construction starts that fetch once, then builds the client with a
 * federation provider that repeats the fetch whenever the SDK asks it for a token. When a fetch
 * succeeds, the credentials are also sent in a Message to a main-looper Handler, which swaps the
 * client's provider for a fixed STS provider. Off the main thread getData waits for the worker and
 * returns the token; on the main thread it returns without waiting, so only the Handler path
 * delivers the result there.
 */
package com.ralrobex.common.oss;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.response.BaseResponse;

import java.io.IOException;

import retrofit2.Call;

public class OssClientManager {
    /**
     * Created once by getInstance; the Context passed on later calls is ignored.
     */
    private static OssClientManager instance;


    private OssClientManager() {
    }

    private OssClientManager(Context context) {
        initOss(context);
    }

    /**
     * Double-checked locking: the client is built with the Context from the first call, and later
     * callers get that same instance whatever Context they pass.
     */
    public static OssClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OssClientManager.class) {
                if (instance == null) {
                    instance = new OssClientManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null until initOss assigns it; setOssToken skips the update while it is null.
     */
    private OSS oss;

    String endpoint = "oss-cn-beijing.aliyuncs.com";


    private void initOss(Context context) {
        // The returned token is discarded; this call only starts a fetch whose result, on success,
        // reaches setOssToken through handler. Handler is already assigned here because field
        // initializers run before the constructor body.
        getData();

        // 凭证由异步请求取得后通过 handler 更新
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Runs on the SDK's thread, so getData joins the worker and returns the fetched
                // token, or null if the request failed or returned no data.
                return getData();
            }
        };


         oss = new OSSClient(context, endpoint, credentialProvider);

    }


    public OSS getOss() {
        return oss;
    }

    private static String TAG = "OssClientManager";

    private OSSFederationToken getData() {
        // One-element array so the anonymous worker thread can write the result that the calling
        // thread reads after join.
        final OSSFederationToken[] ossFederationToken = {null};
        Thread worker = new Thread() {
            @Override
            public void run() {

                try {
                    Call<BaseResponse<OssTokenBean>> stsToken2 = RetrofitClient.getInstance()
                            .create(RequestApi.class)
                            .getStsToken2();
                    BaseResponse<OssTokenBean> body = stsToken2.execute().body();


                    if (body != null) {
                        OssTokenBean data = body.getData();

                        // A null body or null data leaves the token null and sends no message, so
                        // the client keeps its current provider.
                        if (data == null) {
                            return;
                        }
                        Log.d(TAG, "TONGBU=  " + data.getAccessKeyId());

                        String accessKeyId = data.getAccessKeyId();
                        String accessKeySecret = data.getAccessKeySecret();
                        String securityToken = data.getSecurityToken();
                        String expiration = data.getExpiration();

                        ossFederationToken[0] = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                        Log.d(TAG, "TONGBU=  " + ossFederationToken[0] + "//" + accessKeyId);


                        if (ossFederationToken[0] != null) {

                            // Credentials go into a Bundle under the keys ak, sk, token and
                            // expiration, which handleMessage reads back by the same names.
                            Message message = new Message();
                            Bundle bundle = new Bundle();

                            bundle.putString("ak", accessKeyId);
                            bundle.putString("sk", accessKeySecret);
                            bundle.putString("token", securityToken);
                            bundle.putString("expiration", expiration);

                            message.setData(bundle);
                            handler.sendMessage(message);

                        }


                    }


                } catch (IOException e) {
                    // An I/O failure is only printed; the token stays null and the handler is not
                    // notified.
                    e.printStackTrace();
                }


            }

        };
        worker.start();
        // Called by the OSS SDK on its own worker thread: wait for the request so the real token
        // is returned. On the main thread the result only arrives through handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                // Interruption ends the wait and restores the interrupt flag; the value returned
                // may then still be null.
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ossFederationToken[0];
    }

    /**
     * Replaces the client's provider with a fixed STS provider; expiration is accepted but not
     * passed on.
     */
    private void setOssToken(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
        if (oss == null) {
            return;
        }
        oss.updateCredentialProvider(new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken));
    }

    /**
     * Bound to the main looper, so credential updates sent from the worker are applied on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            String ak = data.getString("ak");
            String sk = data.getString("sk");
            String token = data.getString("token");
            String expiration = data.getString("expiration");

            Log.d(TAG, "AK = " + ak);
            setOssToken(ak, sk, token, expiration);
        }
    };



    /**
     * Returns portrait unchanged in every case, empty or not.
     */
    public String getOssUrl(String portrait) {
        if(TextUtils.isEmpty(portrait)){

        }


        return portrait;
    }




}
