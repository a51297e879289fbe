/*
 * Sends a request to a different host, chosen per request by the urlname header, while keeping its
 * path and query.
 */
package com.ralrobex.network.interceptor;

import android.text.TextUtils;

import com.ralrobex.network.NetManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多域名：请求头 urlname 指定本次请求的主机。值为 ECOMMERCE_ADDRESS 时取当前环境的电商地址，
 * 否则按完整地址处理。该请求头不会发往服务器。
 */
public class MultiDomainInterceptor implements Interceptor {

    public static final String HEADER_URL_NAME = "urlname";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlName = request.header(HEADER_URL_NAME);
        if (TextUtils.isEmpty(urlName)) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_URL_NAME);
        String base = NetManager.ECOMMERCE_ADDRESS_TAG.equals(urlName) ? NetManager.getEcommerceAddress() : urlName;
        HttpUrl newBase = HttpUrl.parse(base);
        if (newBase != null) {
            // 设置 api.host.<主机> 可把该主机指向别的地址（如本机的接口替身）
            newBase = HttpUrl.parse(System.getProperty("api.host." + newBase.host(), base));
        }
        // If either the base or the overriding property fails to parse, the request goes to its
        // original URL, with urlname still removed.
        if (newBase == null) {
            return chain.proceed(builder.build());
        }
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(newBase.scheme())
                .host(newBase.host())
                .port(newBase.port())
                .build();
        return chain.proceed(builder.url(newUrl).build());
    }
}
