/*
 * Sends one blocking HTTP request described by a ResinHttpRequest through an instrumented
 * HttpURLConnection and returns the status code, status message and body as a ResinHttpResponse.
 * Only POST writes a request body. On an IOException the returned response instead carries the
 * URL-encoded exception text.
 */
package com.aliyun.maliang.android.libresin.common;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Android HTTP网络连接器
 */
@NBSInstrumented
public class ResinHttp {
    /**
     * HTTP请求
     *
     * @param request ResinHttpRequest
     * @return ResinHttpResponse
     */
    public static ResinHttpResponse request(ResinHttpRequest request) {
        Log.i("ResinHttp", "ResinHttp#request");
        HttpURLConnection connection;
        String respMsg = "";
        // Stays -1, with respMsg still empty, when the failure happens before the status line is
        // read, so a returned code of -1 marks a failure before any status was received.
        int responseCode = -1;

        try {
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            Log.v("android_http_network", "url : " + request.getUrl());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setRequestMethod(request.getMethod());
            connection.setDoOutput("POST".equalsIgnoreCase(request.getMethod()));
            connection.setUseCaches(false);

            boolean isPost = "POST".equalsIgnoreCase(request.getMethod());
            if (isPost) {
                connection.setDoInput(true);
            }

            Map<String, String> headers = request.getHeaders();
            for (String headerKey : headers.keySet()) {
                connection.addRequestProperty(headerKey, headers.get(headerKey));
            }
            // Timeouts, method and headers must be set before connect(); the POST body is written
            // afterwards through getOutputStream().
            connection.connect();

            if (isPost) {
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody());
                out.flush();
                out.close();
            }

            responseCode = connection.getResponseCode();
            respMsg = connection.getResponseMessage();
            // For error statuses HttpURLConnection throws here, so the catch block returns the
            // code and message already read but no body.
            InputStream in = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            // readLine strips line terminators, so a multi-line body is joined without newlines.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            ResinHttpResponse response = new ResinHttpResponse(responseCode, respMsg);
            response.setBody(builder.toString());
            Log.i("ResinHttp", "ResinHttp#request end 1");
            return response;
        } catch (IOException e) {
            Log.e("ResinHttp", e.getMessage(), e);
            Log.i("ResinHttp", "ResinHttp#request end 2");
            String responseEucodedMessage;
            try {
                // The one-argument encode uses the platform default charset; if encoding throws,
                // the raw exception text is used instead.
                responseEucodedMessage = URLEncoder.encode(e.toString());
            } catch (Exception e2) {
                responseEucodedMessage = e.toString();
                e2.printStackTrace();
            }
            return new ResinHttpResponse(responseCode, respMsg, responseEucodedMessage);
        }
    }

}
