/*
 * Retries a request once with a freshly fetched token when the server answers 403 or 406, and
 * tells the UI when it answers 429. intercept sends the request and checks the status. On an auth
 * failure it calls getNewToken, which posts the stored refresh token and device id to the refresh
 * endpoint, saves the returned tokens in SpUtils and returns the new access token for the retry
 * headers. A 429 goes through a main-looper Handler that sets a flag and posts to a LiveData bus
 * channel. getRefreshTokenForJs runs the same refresh asynchronously through RxJava and reports
 * the outcome to a callback.
 */
package com.ralrobex.network.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.network.bean.TokenBean;
import com.ralrobex.network.constant.ParameterConstant;
import com.ralrobex.network.refreshtoken.IRefreshToken;
import com.ralrobex.network.refreshtoken.IRefreshTokenForJsCallBack;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;

public class TokenInterceptor implements Interceptor {

    private static final int TOKEN_ERROR = 403;
    private static final int TOKEN_LOSE = 406;
    /**
     * Compared with the code inside the refresh reply body, not with an HTTP status.
     */
    private static final int REFRESH_TOKEN_ERROR = 377;//刷新token过期
    private static final int FLOW_TOOBIG = 429;

    private Context mContext;
    /**
     * Set to true by handler after a 429 and never reset in this class.
     */
    private boolean is_flow_big = false;

    public TokenInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only this call and the retry below send the request, so each request goes out at most
        // twice.
        Response response = chain.proceed(chain.request());
        Request retryRequest = null;
        try {
            int sign = response.code();
            if (sign == FLOW_TOOBIG) {// 流量过大
                // Each 429 queues its own delayed message, so three quick 429 replies post true to
                // the bus three times.
                handler.sendEmptyMessageDelayed(1, 500);
            }
            if (sign == TOKEN_LOSE) {
                // A 406 is also recorded in preferences before the refresh, which a 403 is not.
                SpUtils.saveHttp406(true);
            }
            if (sign == TOKEN_ERROR || sign == TOKEN_LOSE) {//权限相关错误
                // After a 377 reply or a failed refresh this is empty, so the retry still goes out
                // with an empty token header and an empty cookie value.
                String newToken = getNewToken(sign);
                // header() replaces any earlier value, and the new token travels both as a header
                // and as a cookie of the same name.
                Request request = chain.request()
                        .newBuilder()
                        .header("RMRB-X-TOKEN", newToken)
                        .header("cookie", "RMRB-X-TOKEN=" + newToken)
                        .build();
                retryRequest = request;
            }
        } catch (Exception e) {
            // Any exception from the refresh, including an IOException from the synchronous call,
            // lands here, and the original 403 or 406 response is returned unchanged.
            e.printStackTrace();
        }
        if (retryRequest != null) {
            // The first reply must be closed before the same chain can send the retry.
            response.close();
            return chain.proceed(retryRequest);
        }
        return response;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread about 500 ms after the 429 was seen.
            is_flow_big = true;
            LiveDataBus.getInstance().with("flow_toolarge").postValue(true);
        }
    };

    /**
     * 同步请求方式，获取最新的Token
     */
    private synchronized String getNewToken(int code) throws IOException {
        // synchronized on the interceptor, so concurrent 403 or 406 replies refresh one at a time,
        // but each one still makes its own refresh call.
        String newToken = "";
        final String deviceid = DeviceUtil.getDeviceId(mContext);
        String refreshToken = "";
        if (!TextUtils.isEmpty(SpUtils.getrefreshToken())) {
            refreshToken = SpUtils.getrefreshToken();
        }
        final IRefreshToken httpRequestServer = RetrofitClient.getInstance().create(IRefreshToken.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("refreshToken", refreshToken);
        maps.put("deviceId", deviceid);
        RequestBody requestBody = getBody(maps);
        //通过一个特定的接口获取新的token，此处要用到同步的方式,在Interceptor中不能用异步的方式请求Token
        Call<BaseResponse<TokenBean>> call = httpRequestServer.getJwtToken(SpUtils.getUserToken(), requestBody);
        // 同步请求方式，获取最新的Token
        BaseResponse<TokenBean> bean = call.execute().body();
        // Retrofit gives a null body for a non-2xx reply, which leaves newToken empty.
        if (bean != null) {
            // An expired refresh token stores a flag and broadcasts a forced logout, and the empty
            // token is still returned.
            if (REFRESH_TOKEN_ERROR == bean.getCode()) {//377:refreshToken 过期
                Logger.i("refreshToken is overdue");
                SpUtils.saveHttp377(true);
                LiveDataBus.getInstance().with("force_user_login_out").postValue(true);
            } else {
                // Only code 0 with data present replaces both stored tokens. Any other code
                // returns the empty string and leaves storage unchanged.
                if (bean.getCode() == 0) {
                    TokenBean tokenBean = bean.getData();
                    if (tokenBean != null) {
                        newToken = tokenBean.getJwtToken();
                        SpUtils.saveUserToken(newToken);
                        SpUtils.saveRefreshToken(tokenBean.getRefreshToken());
                    }
                }
            }
        }
        return newToken;
    }

    /**
     * The asynchronous twin of getNewToken. callBack may be null, and each hook checks for that.
     */
    public void getRefreshTokenForJs(IRefreshTokenForJsCallBack callBack) {
        String deviceid = DeviceUtil.getDeviceId(mContext);
        String refreshToken = "";
        if (!TextUtils.isEmpty(SpUtils.getrefreshToken())) {
            refreshToken = SpUtils.getrefreshToken();
        }
        final IRefreshToken httpRequestServer = RetrofitClient.getInstance().create(IRefreshToken.class);
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("refreshToken", refreshToken);
        maps.put("deviceId", deviceid);
        RequestBody body = getBody(maps);
        //调用refreshToken接口刷新本地的userToken
        Observable<BaseResponse<TokenBean>> observable = httpRequestServer.getJwtTokenForJS(SpUtils.getUserToken(), body);
        request(observable, new BaseObserver<TokenBean>() {
            @Override
            protected void _onError(String failReason) {
                super._onError(failReason);
                if (null != callBack) {
                    // Transport and parse failures are reported with code 1 and the failure text.
                    callBack.onFailed(1, failReason);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                // Non-success server codes go straight to the callback with the server's own code
                // and message.
                if (null != callBack) {
                    callBack.onFailed(errorCode, errorMsg);
                }
            }

            @Override
            protected void onSuccess(TokenBean response) {
                // The stored tokens change only when data is present, but onSuccess is called even
                // when it is null.
                if (null != response) {
                    SpUtils.saveUserToken(response.getJwtToken());
                    SpUtils.saveRefreshToken(response.getRefreshToken());
                }
                if (null != callBack) {
                    callBack.onSuccess(response);
                }
            }
        });
    }

    private RequestBody getBody(HashMap<String, Object> mapData) {
        okhttp3.MediaType mediaType = okhttp3.MediaType.parse(ParameterConstant.HEADER_JSON_TYPE);
        // The JSON text becomes the request body under the JSON media type from ParameterConstant.
        String strEntity = convertObjectToJson(mapData);

        // 请求体含refreshToken，不输出到日志
        Logger.t("LoggingInterceptor").d("---请求data---");
        RequestBody requestBody = RequestBody.create(mediaType, strEntity);
        return requestBody;
    }

    private <T> void request(Observable observable, BaseObserver<T> observer) {
        RetrofitClient.execute(observable, observer);
    }

    private String convertObjectToJson(Object mapData) {
        String data = "";
        try {
            data = JSON.toJSONString(mapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
