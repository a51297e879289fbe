/*
 * Builds and sends OkHttp requests (JSON post, form post, GET with a query string, and an
 * asynchronous JSON post) through one lazily created static client with 10 s connect and 5 s read
 * and write timeouts. Each request method builds a Request, copies the optional header map over it
 * and then calls getClient, so the client is created on the first request. The synchronous methods
 * return the Response to the caller, leaving reading and closing it to them; the async method
 * hands the outcome to the given Callback.
 */
package tallario;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http Client
 */
@NBSInstrumented
public class HttpUtil {

    //建立连接的超时时间
    public static final long CONNECT_TIMEOUT_SECONDS = 10;
    //连接后通信的超时时间
    public static final long READ_TIMEOUT_SECONDS = 5;
    //写数据的超时时间
    public static final long WRITE_TIMEOUT_SECONDS = 5;
    public static final String logTag = HttpUtil.class.getSimpleName();
    /**
     * The cached client is null until the first getClient call and is then reused for all later
     * requests.
     */
    public static OkHttpClient client;

    /**
     * 获取 OKHttp Client
     *
     * @return OkHttpClient
     * @throws Exception exception
     */
    public static OkHttpClient getClient() throws Exception {
        if (client != null) {
            return client;
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);

        // The builder goes through the instrumentation library's builderInit, which returns the
        // built client that is cached here.
        client = NBSOkHttp3Instrumentation.builderInit(clientBuilder);

        return client;
    }

    /**
     * 创建创建SSl对象
     *
     * @return SSlSocketFactory
     */

    public static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context fall back to the platform defaults. On
            // any failure the error is logged and null is returned.
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            Log.d(logTag, "createSSLSocketFactory: JSONException:" + e);
        }

        return ssfFactory;
    }

    /**
     * Http Post Json
     *
     * @param url     http url
     * @param json    json string to post
     * @param headers headers
     * @return response of http request
     * @throws Exception exception
     */
    public static Response postJson(String url, String json, Map<String, String> headers) throws Exception {
        MediaType JSON = MediaType.parse("application/json");

        RequestBody requestBody = RequestBody.create(JSON, json);
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);
        if (headers != null) {
            // Headers.of replaces any headers already on the builder with the map's entries.
            requestBuilder.headers(Headers.of(headers));
        }
        Request request = requestBuilder.build();

        return getClient().newCall(request).execute();
    }

    /**
     * Http Post Form
     *
     * @param url     http url
     * @param params  form
     * @param headers header
     * @return response of http request
     * @throws Exception exception
     */
    public static Response postForm(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        FormBody.Builder formBodyBuilder = new FormBody.Builder();

        // params is used without a check, so a null map throws a NullPointerException instead of
        // sending an empty form.
        Set<Map.Entry<String, String>> entrySet = params.entrySet();

        Iterator<Map.Entry<String, String>> it = entrySet.iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Entries with a null or empty value are logged and left out, e.g. {a=1, b=""} posts
            // only a=1.
            if (entry.getValue() != null && entry.getValue().length() != 0) {
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            } else {
                Log.i(logTag, entry.getKey() + " value is null");
            }
        }

        RequestBody requestBody = formBodyBuilder.build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);

        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }

        Request request = requestBuilder.build();

        return getClient().newCall(request).execute();
    }

    /**
     * Http Get
     *
     * @param url         http url
     * @param queryParams query params
     * @param headers     header
     * @return response of http request
     * @throws Exception exception
     */
    public static Response get2(String url, Map<String, String> queryParams, Map<String, String> headers) throws Exception {
        StringBuffer paramsBuffer = null;

        // A null or empty map leaves paramsBuffer null, so the URL is used unchanged.
        if (queryParams != null && queryParams.size() > 0) {

            paramsBuffer = new StringBuffer();

            Iterator<Map.Entry<String, String>> iterator = queryParams.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();

                // Every pair is prefixed with '&', and keys and values are appended exactly as
                // given.
                paramsBuffer.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        if (paramsBuffer != null) {
            if (url.indexOf("?") == -1) {
                paramsBuffer.setCharAt(0, '?');
            }

            url = url + paramsBuffer;
        }

        Request.Builder requestBuilder = new Request.Builder().url(url).get();

        if (headers != null) {
            requestBuilder.headers(Headers.of(headers));
        }

        Request request = requestBuilder.build();

        Response response = getClient().newCall(request).execute();

        return response;
    }


    /**
     * Http Post Json
     *
     * @param url      http url
     * @param json     json string to post
     * @param callback 回调函数
     * @throws Exception exception
     */
    public void postJsonAsync(String url, String json, Callback callback) throws Exception {
        MediaType JSON = MediaType.parse("application/json");

        RequestBody requestBody = RequestBody.create(JSON, json);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // enqueue returns at once; OkHttp later calls the callback on one of its own threads with
        // the response or the failure.
        getClient().newCall(request).enqueue(callback);

    }


    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
