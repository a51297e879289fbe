/*
 * Handles a two-step cover image upload. sendLiveCover asks the server for a cover target returned
 * as a LiveCoverBean, and uploadImage PUTs a local PNG file to a signed URL. Nothing in this class
 * links the two steps: the caller must pass the signed URL and callback value to uploadImage
 * itself. Results go to mListener, which setLiveApplyDataFetcher can replace after construction.
 */
package com.ralrobex.live.room.model;

import android.util.Log;

import com.aliyun.common.utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.room.LiveCoverBean;
import com.ralrobex.live.room.listen.ILiveApplyListener;
import com.ralrobex.network.BaseObserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class LiveApplyDataFetcher extends BaseDataFetcher {
    private static final String TAG = "SplashDataFetcher";
    private ILiveApplyListener mListener;


    public LiveApplyDataFetcher(ILiveApplyListener listener) {
        super();
        this.mListener = listener;
    }

    public void setLiveApplyDataFetcher(ILiveApplyListener listener) {
        this.mListener = listener;
    }

    /**
     * Requests a cover target. The three strings are sent as toward, format and useType, and
     * contentType is fixed to image/png, the same type uploadImage sends. Special codes keep their
     * code in onGetFailed, while _onError uses the message-only overload.
     */
    public void sendLiveCover(String towardValue, String formatValue, String useTypeValueMap) {
        Map<String, Object> map = new HashMap<>();
        map.put("toward", towardValue);
        map.put("format", formatValue);
        map.put("useType", useTypeValueMap);
        map.put("contentType", "image/png");
        request(getRetrofit().createLiveCover(getBody(map)), new BaseObserver<LiveCoverBean>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetFailed(code, message);
                }
            }

            @Override
            public void onSuccess(LiveCoverBean liveCoverBean) {
                if (mListener != null) {
                    mListener.onGetSuccess(liveCoverBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetFailed(message);
                }
            }
        });
    }

    /**
     * Runs a blocking HTTP PUT on the calling thread, so it cannot run on Android's main thread.
     * An IOException from the URL, the connection, the file read or the write goes to the caller,
     * and no listener failure method is called.
     */
    public void uploadImage(String signedUrl, String callbackValue, String localPath) throws IOException {

        File localFile = new File(localPath);

        URL url = new URL(signedUrl);
        // The connection is passed through NBSInstrumentation before use, and the request is
        // configured on the returned object.
        HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Content-type", "image/png");
        // callbackValue is passed unchanged to the storage service in the x-oss-callback header.
        connection.setRequestProperty("x-oss-callback", callbackValue);
        connection.connect();

        OutputStream out = connection.getOutputStream();
        // The whole file is read into memory and written in a single call, so memory use grows
        // with the image size.
        byte buffer[] = FileUtils.readFileToByteArray(localFile);
        out.write(buffer);
        out.close();
        // Only HTTP 200 notifies the listener, with the response message. Any other status is only
        // logged below, with no failure callback.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

            if (mListener != null) {
                mListener.onUploadedSuccessfully(connection.getResponseMessage());
            }

        }
        Log.e("上传图片response", connection.getResponseMessage() + ":" + connection.getResponseCode());
    }
}
