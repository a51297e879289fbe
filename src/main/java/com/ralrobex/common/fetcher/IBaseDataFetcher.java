/*
 * Contract for requests: getBody overloads build a RequestBody from a JSON string, object or map;
 * getRetrofit returns the service T; request runs an Observable with a BaseObserver.
 */
package com.ralrobex.common.fetcher;

import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * 数据请求基础能力：构建 JSON 请求体、取接口服务、发起请求
 *
 * @param <T> 接口服务类型
 */
public interface IBaseDataFetcher<T> {

    RequestBody getBody(String json);

    RequestBody getBody(Object obj);

    RequestBody getBody(HashMap<String, Object> params);

    T getRetrofit();

    <R> void request(Observable call, BaseObserver<R> subscriber);
}
