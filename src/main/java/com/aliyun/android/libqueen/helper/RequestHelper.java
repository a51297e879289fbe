/*
 * Sends HTTP POST requests on ExecutorHelper's background executor and reports the outcome through
 * a listener. RequestHelper is a lazily created singleton. post opens the connection, applies
 * default headers and then caller headers, writes the body, and reads the response as UTF-8 text,
 * calling onSuccess only for status 200 and onFail otherwise. skipCertVerify replaces the
 * process-wide default HTTPS socket factory and hostname verifier with ones that forward to the
 * platform's default trust manager and verifier.
 */
package com.aliyun.android.libqueen.helper;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RequestHelper {
    /**
     * Both callbacks run on the executor thread, not the caller's; onFail gets the HTTP status, or
     * EXCEPTION_STATUS_CODE when no status was read.
     */
    public interface IRequestListener {
        void onSuccess(int code, String response);

        void onFail(int code);
    }
    /**
     * Passed to onFail when the request fails before any status code is read, such as on a
     * malformed URL or a connection error.
     */
    public static final int EXCEPTION_STATUS_CODE = 0;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates the single instance exactly once even across threads.
     */
    private static class InstanceHolder {
        static RequestHelper instance = new RequestHelper();
    }

    public static RequestHelper getInstance() {
        return InstanceHolder.instance;
    }

    private RequestHelper() {
    }

    /**
     * @param url          请求地址
     * @param headerParams map格式的header参数
     * @param params       参数
     * @param listener     接口返回监听
     */
    public void post(final String url, final Map<String, String> headerParams, final String params, final IRequestListener listener) {
        ExecutorHelper.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                int rspCode = EXCEPTION_STATUS_CODE;
                InputStream rspStream;
                BufferedReader reader = null;
                String responseBody = "";
                try {
                    URL requestUrl = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(requestUrl.openConnection());
                    connection.setRequestMethod("POST");
                    // The defaults are set first so that caller headers with the same name replace
                    // them.
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
                    connection.setRequestProperty("Content-Type", "text/plain");
                    connection.setRequestProperty("Accept", "*/*");
                    if (headerParams != null && headerParams.size() > 0) {//如果有设置header参数
                        for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {//避免key或者value为null
                                connection.setRequestProperty(key, value);
                            }
                        }
                    }
                    //http正文内，因此需要设为true, 默认情况下是false;
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //post像流一样的进行传输,将byte数组写入到输出流中
                    OutputStream outStream = connection.getOutputStream();
                    outStream.write(params.getBytes());
                    // Reading the status completes the request. For a status of 400 or above,
                    // getInputStream below throws, so rspCode keeps that status and the body stays
                    // empty; for example, a 404 ends in onFail(404).
                    rspCode = connection.getResponseCode();
                    rspStream = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(rspStream, "UTF-8"));
                    String line;
                    StringBuilder builder = new StringBuilder("");
                    while ((line = reader.readLine()) != null) {
                        // Each line gets CRLF appended, so a non-empty body always ends with a
                        // line break even if the server's did not.
                        builder.append(line).append("\r\n");
                    }
                    responseBody = builder.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Only the reader is closed here, and errors while closing are ignored.
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (Exception ignore) {
                    }
                }

                // Only exactly 200 counts as success; a 201 or 204 goes to onFail with that code.
                if (rspCode == HttpURLConnection.HTTP_OK) {
                    listener.onSuccess(rspCode, responseBody);
                } else {
                    listener.onFail(rspCode);
                }
            }
        });
    }

    /**
     * 使用系统默认的https证书验证
     */
    public void skipCertVerify() {
        // Builds a TLS context whose trust manager forwards every check to the platform default,
        // then installs it and a forwarding hostname verifier as process-wide defaults for
        // HttpsURLConnection instances created afterwards. A failure before installation leaves
        // the existing defaults unchanged, and the exception is swallowed.
        try {
            // Create a trust manager that validates certificate chains with the platform defaults
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            tmf.init((KeyStore) null);
            // Uses the first trust manager the factory returns, cast to X509TrustManager.
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
            // Captured before the new verifier is installed, so verify forwards to the previous
            // default and not to itself.
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return defaultTm.getAcceptedIssuers();
                }

                @Override
                public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    defaultTm.checkClientTrusted(certs, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                    defaultTm.checkServerTrusted(certs, authType);
                }
            }
            };

            // Install the trust manager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered.
            sslContext.init(null, trustAllCerts, new java.security.SecureRandom());
            // Create an ssl socket factory with our trust manager
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return defaultVerifier.verify(hostname, session);
                }
            });
        } catch (Exception e) {
        }
    }

}
