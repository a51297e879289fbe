/*
 * Builds OkHttp request bodies and runs Retrofit Observables for RequestApi. JSON bodies come from
 * a string, an object or a map. Form bodies are percent-encoded key=value text, and the multipart
 * body carries an image file. request passes the call and a BaseObserver to
 * RetrofitClient.execute. touchOffIntegral shows the whole path: it checks the stored user token,
 * builds a parameter map, turns it into a JSON body, calls RequestApi.touchOffIntegral, and routes
 * each outcome to the optional listener.
 */
package com.ralrobex.common.fetcher;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.calnolor.wheat.ability.tools.JsonUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseDataFetcher implements IBaseDataFetcher<RequestApi> {

    /**
     * Optional; while it is null, touchOffIntegral still sends the request but its result reaches
     * no one.
     */
    private IUserTouchOffIntegralListener iUserTouchOffIntegralListener;

    public void  setTouchOffIntegralListener(IUserTouchOffIntegralListener iUserTouchOffIntegralListener) {
        this.iUserTouchOffIntegralListener = iUserTouchOffIntegralListener;
    }

    /**
     * 接口触发积分，未登录时不请求
     *
     * @param objectId   对象id，为空时不传
     * @param pointsType 积分类型
     */
    public void touchOffIntegral(String objectId,int pointsType){
        // A null or empty token means no request is sent and no callback fires.
        if (TextUtils.isEmpty(SpUtils.getUserToken())){
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(objectId)) {
            params.put("objectId", objectId);
        }
        // The type goes out as a string, so objectId "" with pointsType 3 serializes to
        // {"pointType":"3"}.
        params.put("pointType", String.valueOf(pointsType));
        // The (Object) cast selects the getBody(Object) overload instead of the more specific
        // HashMap one; both serialize through JsonUtils.
        request(getRetrofit().touchOffIntegral(getBody((Object) params)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (iUserTouchOffIntegralListener != null) {
                    iUserTouchOffIntegralListener.onTouchOffIntegralFail(message);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (iUserTouchOffIntegralListener != null) {
                    iUserTouchOffIntegralListener.onTouchOffIntegralSuccess(response);
                }
            }

            @Override
            public void _onError(String msg) {
                if (iUserTouchOffIntegralListener != null) {
                    iUserTouchOffIntegralListener.onTouchOffIntegralFail(msg);
                }
            }
        });
    }

    @Override
    public RequestBody getBody(String json) {
        Logger.t("LoggingInterceptor").d("---请求data---" + json);
        // 这里是配置 okhttp 的RequestBody 的入参方式
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );
        return body;
    }

    @Override
    public RequestBody getBody(Object obj) {
        String json = JsonUtils.convertObjectToJson(obj);
        Logger.t("LoggingInterceptor").d("---请求data---" + json);
        //这里是配置 okhttp 的RequestBody 的入参方式
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );
        return body;
    }

    @Override
    public RequestBody getBody(HashMap<String, Object> params) {
        String json = JsonUtils.convertObjectToJson(params);
        Logger.t("LoggingInterceptor").d("---请求data---" + json);
        //这里是配置 okhttp 的RequestBody 的入参方式
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );
        return body;
    }

    @Override
    public RequestApi getRetrofit() {
        return RetrofitClient.getInstance().create(RequestApi.class);
    }

    /**
     * Serializes an empty fastjson JSONObject through getBody(Object), for endpoints that expect a
     * JSON body with no fields.
     */
    public RequestBody getEmptyBody() {
        return getBody(new JSONObject());
    }



    @Override
    public <T> void request(Observable call, BaseObserver<T> subscriber) {
        RetrofitClient.execute(call, subscriber);
    }

    /**
     * 构建表单格式(key=value&...)的请求体
     *
     * @param paramsMap 表单参数
     * @return 请求体
     */
    public RequestBody getRequestBody(HashMap<String, String> paramsMap) {
        StringBuffer stringBuffer = new StringBuffer();
        // A null or empty map produces an empty body.
        if (paramsMap != null && paramsMap.size() > 0) {
            for (Map.Entry<String, String> string : paramsMap.entrySet()) {
                Object key = Uri.encode(string.getKey());
                Object value = Uri.encode(string.getValue());
                // Keys and values are percent-encoded, so {a=1, b=2} becomes "a=1&b=2" in
                // HashMap iteration order.
                stringBuffer.append(key).append("=").append(value).append("&");
            }
        }
        // 去掉末尾的 "&"
        String paramsStr = stringBuffer.length() > 0
                ? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
        // Sent as form-urlencoded text, not JSON.
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), paramsStr);
    }

    /**
     * 上传文件，文件使用file字段传递
     *
     * @param file      上传的图片文件
     * @param paramsMap 其余表单参数
     */
    public RequestBody getRequestBodyForUploadHead(File file, HashMap<String, String> paramsMap) {
        // The file part is always labelled image/png whatever the file holds, and is named file
        // with the file's own name.
        RequestBody fileBody = MultipartBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), fileBody);
        if (paramsMap != null && !paramsMap.isEmpty()) {
            for (String key : paramsMap.keySet()) {
                // Each extra value becomes its own part with a Content-Disposition header and no
                // content type.
                builder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, paramsMap.get(key)));
            }
        }
        // The file part is always added, so the builder never has zero parts.
        return builder.build();
    }

}
