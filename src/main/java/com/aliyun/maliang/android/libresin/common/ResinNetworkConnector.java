/*
 * Wraps one HttpURLConnection as a stateful connector that streams a response body in chunks.
 * Callers set headers and timeouts, call connect() with a method, size the receive buffer with
 * allocateBuffer(), then call readData() repeatedly, each call filling the same shared buffer;
 * release() closes the stream and the connection. Failures inside connect() and readData() are not
 * thrown but recorded as the last error message, after which the connector releases itself.
 */
package com.aliyun.maliang.android.libresin.common;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android服务器连接基类，封装URLConnection
 */
@NBSInstrumented
public class ResinNetworkConnector {
    private String mUrl;
    private Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Holds only the first value of each response header, with an empty string where a header has
     * no values.
     */
    private Map<String, String> mResponseHeaders = new HashMap<String, String>();
    private byte[] mBuffer;
    private String mLastErrorMsg;
    private int mLastReadSize;
    private int mResponseCode;
    private int mConnectTimeout = 5000; // 5 seconds 超时
    private int mReadTimeout = 30000; // 30 seconds

    private HttpURLConnection mUrlConnection;
    private InputStream mInputStream;

    public ResinNetworkConnector(String url) {
        mUrl = url;
    }

    /**
     * Records the message and then releases, so later readData() calls find no stream and return
     * -1.
     */
    private void onException(Exception e) {
        mLastErrorMsg = e.getMessage();
        this.release();
    }

    /**
     * @param key   key
     * @param value value
     */
    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * 接收缓冲区
     *
     * @param size 接收缓冲区大小
     * @return 缓冲区数组
     */
    public byte[] allocateBuffer(int size) {
        // Reuses the array when the size is unchanged, so each read overwrites data left by an
        // earlier one.
        if (mBuffer == null || mBuffer.length != size) {
            mBuffer = new byte[size];
        }
        return mBuffer;
    }

    /**
     * 连接
     *
     * @param method 请求方法
     */
    public void connect(String method) {
        try {
            URL url = new URL(mUrl);
            mUrlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            mUrlConnection.setReadTimeout(mReadTimeout);
            mUrlConnection.setConnectTimeout(mConnectTimeout);
            mUrlConnection.setRequestMethod(method);
            // Headers are copied onto the connection only here, so headers added after connect()
            // are not sent on that connection.
            for (String headerKey : mHeaders.keySet()) {
                mUrlConnection.addRequestProperty(headerKey, mHeaders.get(headerKey));
            }
            mUrlConnection.connect();
            mResponseCode = mUrlConnection.getResponseCode();
            Map<String, List<String>> responseHeaders = mUrlConnection.getHeaderFields();
            for (String k : responseHeaders.keySet()) {
                // HttpURLConnection lists the status line under a null key, which HashMap accepts,
                // so getResponseHeader(null) returns it.
                mResponseHeaders.put(k, responseHeaders.get(k).size() > 0 ? responseHeaders.get(k).get(0) : "");
            }
            // For error statuses getInputStream() throws, so the code stays in mResponseCode while
            // the connector is released and the stream stays null.
            mInputStream = mUrlConnection.getInputStream();
        } catch (Exception e) {
            Log.e("ResinNetworkConnector", "ResinNetworkConnector#connect", e);
            onException(e);
        }
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public String getLastErrorMsg() {
        return mLastErrorMsg;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getResponseHeader(String key) {
        return mResponseHeaders.get(key);
    }

    /**
     * 读取服务器数据
     *
     * @return 读取的实际数据大小
     */
    public int readData() {
        if (mInputStream != null) {
            try {
                // allocateBuffer() must have been called first, since mBuffer is used here without
                // a null check; the result is the number of bytes placed at the start of the
                // buffer, or -1 at end of stream.
                mLastReadSize = mInputStream.read(mBuffer, 0, mBuffer.length);
            } catch (IOException e) {
                Log.e("ResinNetworkConnector", "ResinNetworkConnector#readData", e);
                onException(e);
                mLastReadSize = -1;
            }
            return mLastReadSize;
        }
        mLastReadSize = -1;
        return mLastReadSize;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                // ignore
            } finally {
                mInputStream = null;
            }
        }
        if (mUrlConnection != null) {
            mUrlConnection.disconnect();
            mUrlConnection = null;
        }
    }

    public void setConnectTimeout(int timeout) {
        mConnectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        mReadTimeout = timeout;
    }
}
