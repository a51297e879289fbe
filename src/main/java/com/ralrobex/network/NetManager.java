/*
 * Holds process-wide network settings in one lazily created instance: auth token, base URL,
 * version code, extra request headers, and a Builder of timeouts, an interceptor and cache
 * settings. The environment tag stored through SpUtils selects among sit, dev, uat and release
 * addresses, and an empty tag is written back as release so later reads agree. getBaseUrl likewise
 * falls back to the release gateway when nothing was set. RetrofitClient reads the base URL,
 * timeouts and cache file name from here when it builds its client, so values changed afterwards
 * do not reach that client.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.ralrobex.kittools.sp.SpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

public class NetManager {

    private Map<String, String> mHeaderMap = new HashMap<>();

    private static NetManager instance;

    public Builder builder = new Builder();

    private String mToken;
    private String baseUrl;

    private String mVersionCode;


    /**
     * Environment tags are compared against the stored tag, and any unrecognised tag falls through
     * to the release address in getEcommerceAddress.
     */
    public static final String BASE_URL_SIT="1";
    public static final String BASE_URL_DEV="2";
    public static final String BASE_URL_REL="3";
    public static final String BASE_URL_UAT="4";
    public static final String BASE_URL_DEFAULT=BASE_URL_REL;



    public static String baseUrlSit="https://apigateway-sit.example/";
    public static String baseUrlSitDev="https://apigateway-dev.example/";
    public static String baseUrlRel="https://api-gateway.example/";
    public static String baseUrlUta="https://apigateway-uat.example/";

    public static final String ECOMMERCE_ADDRESS_TAG="ECOMMERCE_ADDRESS";
    public static final String ECOMMERCE_ADDRESS_SIT="https://shop-sit.example/";
    public static final String ECOMMERCE_ADDRESS_DEV="https://shop-dev.example/";
    public static final String ECOMMERCE_ADDRESS="https://shop.example/";
    public static final String ECOMMERCE_ADDRESS_UAT="https://shop-uat.example/";

    /**
     * Reads the stored tag; on null or empty it persists BASE_URL_REL first, so the default is
     * fixed from the first read on.
     */
    public static String getUrlTag(){
        String urlTag = SpUtils.getBaseUrlTag();
        if (TextUtils.isEmpty(urlTag)){
            SpUtils.saveBaseUrlTag(BASE_URL_REL);
            urlTag=BASE_URL_REL;
        }
        return urlTag;
    }
    public static String getEcommerceAddress(){
        String urlTag = getUrlTag();
        if (BASE_URL_SIT.equals(urlTag)){
            return ECOMMERCE_ADDRESS_SIT;
        }
        if (BASE_URL_DEV.equals(urlTag)){
            return ECOMMERCE_ADDRESS_DEV;
        }
        if (BASE_URL_UAT.equals(urlTag)){
            return ECOMMERCE_ADDRESS_UAT;
        }
        return ECOMMERCE_ADDRESS;
    }


    private NetManager() {

    }

    /**
     * Double-checked lazy creation guarded by the class lock.
     */
    public static NetManager getNetManager() {
        if (instance == null) {
            synchronized (NetManager.class) {
                if (instance == null)
                    instance = new NetManager();
            }
        }
        return instance;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getToken() {
        return mToken;
    }


    /**
     * Null or empty input is ignored, leaving the previous URL in place.
     */
    public void setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl))
            return;
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        // Falls back to baseUrlRel and keeps it in the field, so later reassignment of the public
        // baseUrlRel does not change what this returns.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl=baseUrlRel;
        }
        return baseUrl;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }


    public void addHeaderParameter(Map<String, String> map) {
        if (map == null)
            return;
        // Entries in the given map overwrite existing headers that have the same key.
        if (map.size() > 0) {
            mHeaderMap.putAll(map);
        }
    }

    public void addHeaderKey(String key, String value) {
        // Null or empty values are stored as an empty string rather than null.
        mHeaderMap.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    public void clearHeaderParameter() {
        mHeaderMap.clear();
    }

    /**
     * Returns the live map, not a copy, so a caller's changes affect every later reader.
     */
    public Map<String, String> getHeaderParameter() {
        return mHeaderMap;
    }

    public static class Builder {

        /**
         * Timeouts are in seconds, because RetrofitClient passes them with TimeUnit.SECONDS.
         */
        private long connectTimeout = 10;
        private long readTimeout = 10;
        private long writeTimeout = 10;
        private Interceptor mInterceptor;

        /**
         * Name of the cache directory that RetrofitClient creates under the app cache dir.
         */
        private String cacheFile = "api_cache";
        private long cacheTime = 259200;

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public long getWriteTimeout() {
            return writeTimeout;
        }

        public void setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
        }

        public void setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
        }

        public void setWriteTimeout(long writeTimeout) {
            this.writeTimeout = writeTimeout;
        }

        public void setInterceptor(Interceptor mInterceptor) {
            this.mInterceptor = mInterceptor;
        }

        public Interceptor getInterceptor() {
            return mInterceptor;
        }

        public String getCacheFile() {
            return cacheFile;
        }

        public void setCacheFile(String cacheFile) {
            this.cacheFile = cacheFile;
        }

        public long getCacheTime() {
            return cacheTime;
        }

        public void setCacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
        }
        public void setCacheFile() {
        }

    }

}
