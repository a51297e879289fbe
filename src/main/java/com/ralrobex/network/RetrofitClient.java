/*
 * Builds the single Retrofit instance that turns API interfaces into RxJava observables, and
 * provides helpers that run those observables off the main thread. init must store a Context
 * before the first getInstance, because the holder class constructs the one instance at that
 * moment, and without a Context the constructor leaves retrofit unbuilt. The constructor wires an
 * OkHttp client with a disk cache, three interceptors and NetManager's timeouts, then a Retrofit
 * using buildGson. create hands out service proxies, and execute or execute2 subscribe them.
 */
package com.ralrobex.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.ralrobex.network.adapter.DoubleDefaultAdapter;
import com.ralrobex.network.adapter.IntegerDefaultAdapter;
import com.ralrobex.network.adapter.LongDefaultAdapter;
import com.ralrobex.network.adapter.StringNullAdapter;
import com.ralrobex.network.interceptor.BaseInterceptor;
import com.ralrobex.network.interceptor.MultiDomainInterceptor;
import com.ralrobex.network.interceptor.TokenInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitClient {
    /**
     * Used as the cache's maximum size in bytes: 100 * 1024 * 1024 = 104857600, which is 100 MiB.
     */
    private final static int CACHE_TIMEOUT = 100 * 1024 * 1024;
    private static Context mContext;
    private Cache cache = null;
    private File httpCacheDirectory;
    private static Gson gson;
    /**
     * Read once when the class loads, so a base URL set in NetManager after that point does not
     * change this value.
     */
    public static String baseUrl = NetManager.getNetManager().getBaseUrl();
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    public static void init(Context mContext) {
        RetrofitClient.mContext = mContext;
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    private RetrofitClient() {
        this(baseUrl);
    }

    private RetrofitClient(String url) {
        // Without a Context there is no cache directory, so construction stops here and retrofit
        // stays null on first use.
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            url = baseUrl;
        }

        if (httpCacheDirectory == null) {
            httpCacheDirectory = new File(mContext.getCacheDir(), NetManager.getNetManager().builder.getCacheFile());
        }

        // A failure here is only printed, and the client is then built with cache still null.
        try {
            if (cache == null) {
                cache = new Cache(httpCacheDirectory, CACHE_TIMEOUT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpsUtils.getSslSocketFactory();
        // Application interceptors run in the order they are added below: multi-domain, then base,
        // then token. The pool keeps up to 8 idle connections for 10 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache);

        //添加多域名拦截器
        builder.addInterceptor(new MultiDomainInterceptor());
        //添加基础拦截器
        builder.addInterceptor(new BaseInterceptor(mContext));
        //添加Token拦截器
        builder.addInterceptor(new TokenInterceptor(mContext));

        //自定义连接时长
        builder.connectTimeout(NetManager.getNetManager().builder.getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(NetManager.getNetManager().builder.getWriteTimeout(), TimeUnit.SECONDS)
                .readTimeout(NetManager.getNetManager().builder.getReadTimeout(), TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(8, 10, TimeUnit.SECONDS));
        // builder is always an OkHttpClient.Builder, so the client is always built through
        // NBSOkHttp3Instrumentation.builderInit.
        okHttpClient=!(builder instanceof OkHttpClient.Builder)?builder.build() :NBSOkHttp3Instrumentation.builderInit(builder) ;

        // Retrofit requires this base URL to end in a slash, which the NetManager defaults do.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(url)
                .build();
    }

    public <T> T create(final Class<T> service) {
        // A null class is rejected with a RuntimeException before Retrofit sees it.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    /**
     * Subscribes on the IO scheduler, also disposes there, and delivers events on the main thread.
     * The return value is always null, so callers get results only through the observer.
     */
    public static <T> T execute(Observable<T> observable, Observer<T> observer) {
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        return null;
    }

    /**
     * Like execute, the work runs on the IO scheduler and results arrive on the main thread; unlike
     * execute, disposal happens on the main thread.
     */
    public static <T> T execute2(Observable<T> observable, Observer<T> observer){
        observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return null;
    }

    /**
     * Lazily builds one shared Gson. Each adapter is registered for both the boxed and the
     * primitive type, so fields of either kind are read through it.
     */
    public static Gson buildGson(){
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
                    .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
                    .registerTypeAdapter(Long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(long.class, new LongDefaultAdapter())
                    .registerTypeAdapter(String.class, new StringNullAdapter())
                    .create();
        }
        return gson;
    }
}
