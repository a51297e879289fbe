/*
 * Holds the settings of one HTTP call: URL, method, timeouts, headers and body. The settings start
 * at defaults and are changed through setters before the request is sent.
 */
package com.aliyun.maliang.android.libresin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * ResinHttp 的请求参数
 */
public class ResinHttpRequest {
    private String url;
    /**
     * Method defaults to GET until setMethod is called.
     */
    private String method = "GET";
    /**
     * Both timeouts start at 10000. No unit is set in this class.
     */
    private int readTimeout = 10000;
    private int connectTimeout = 10000;
    /**
     * getHeaders returns this live map, so changes made through it change the request. addHeader
     * with an existing key replaces the earlier value.
     */
    private final Map<String, String> headers = new HashMap<>();
    private byte[] body = new byte[0];

    public ResinHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public int getReadTimeout() { return readTimeout; }
    public void setReadTimeout(int readTimeout) { this.readTimeout = readTimeout; }
    public int getConnectTimeout() { return connectTimeout; }
    public void setConnectTimeout(int connectTimeout) { this.connectTimeout = connectTimeout; }
    public Map<String, String> getHeaders() { return headers; }
    public void addHeader(String key, String value) { headers.put(key, value); }
    public byte[] getBody() { return body; }
    /**
     * The body is never null: setBody(null) stores an empty array. getBody returns the stored
     * array itself.
     */
    public void setBody(byte[] body) { this.body = body == null ? new byte[0] : body; }
}
