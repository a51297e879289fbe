/*
 * Starts the room SDK and supplies it with login tokens. init and initRetryIM first run
 * initIMCache, which may refresh the IM credentials through Const and decides whether the stored
 * tokens are fresh enough to reuse. They then build an EngineConfig from Const's app id, key and
 * device id and initialize RoomEngine. When the SDK asks for a token, getToken answers from
 * SpUtils while the cache is valid and otherwise calls GetTokenApi. Only the retry path reports
 * its result to a caller.
 */
package com.zallemex.cn.commonlive.alirtc;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.EngineConfig;
import com.aliyun.roompaas.biz.RoomEngine;
import com.aliyun.roompaas.biz.exposable.model.TokenInfo;
import com.zallemex.cn.commonlive.alirtc.api.GetTokenApi;
import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;

public class IMManager {

    private final String TAG = IMManager.class.getSimpleName();
    /**
     * The volatile field is what makes the double-checked locking in getInstance publish a fully
     * built instance to other threads.
     */
    private static volatile IMManager instance = null;

    /**
     * This flag is static and shared: initIMCache writes it, and getToken reads it each time the
     * SDK requests a token.
     */
    private static boolean isCache;

    /**
     * 单例
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }


    public void init(Context context) {
        // initIMCache has to run before the engine is built, so that isCache is set before the SDK
        // calls the token getter.
        initIMCache();
        cacheConnectIM(context);
    }

    /**
     * 重新初始化IM，结果通过callback返回
     */
    public void initRetryIM(Context context, Callback<Void> callback) {
        initIMCache();
        cacheConnectIM(context, callback);
    }

    private void initIMCache(){
        // This may start an asynchronous credential fetch, but getAppId and getAppKey return the
        // environment's values whether or not that fetch has finished.
        Const.initIsNet();
        // 上次登陆时保存的cache token：
        String cacheAccessToken = SpUtils.getLiveAccessToken();
        String cacheRefreshToken = SpUtils.getLiveRefreshToken();

        // The cache needs both tokens; if either one is missing, the next token request goes to
        // the server.
        if (TextUtils.isEmpty(cacheAccessToken) || TextUtils.isEmpty(cacheRefreshToken)) {
            // 1.没有存过
            isCache = false;
        } else {
            // 2.存过了
            long currentTime = TimeUtil.millis();
            // The cache is used while the stored expiry is more than one hour (3,600,000 ms) away.
            // Example: with a stored 10:00, 08:30 uses the cache but 09:30 requests a new token.
            if (currentTime < (SpUtils.getLiveTokenTime() - 60 * 60 * 1000)) {
                // 一个小时
                isCache = true;
            } else {
                isCache = false;
            }
        }
    }

    /**
     * 初始化低代码SDK
     */
    public void cacheConnectIM(Context context) {
        // Engine配置项
         EngineConfig engineConfig = new EngineConfig.Builder()
                .appId(Const.getAppId())
                .appKey(Const.getAppKey())
                .deviceId(Const.DEVICE_ID)
                 // 用户身份鉴权Token自动获取器
                .tokenInfoGetter((userId, callback) -> {
                    // The SDK calls this getter with the user id whenever it needs a token, and
                    // the callback receives either stored or fetched tokens.
                    getToken(userId, callback);
                })
                .build();

         // Exceptions thrown synchronously by init are only logged here, and no caller is
         // notified.
         try {
             RoomEngine.getInstance().init(context, engineConfig, new Callback<Void>() {
                 @Override
                 public void onSuccess(Void data) {
                     Logger.t(TAG).e("低代码SDK初始化成功");
                 }

                 @Override
                 public void onError(String errorMessage) {
                     Logger.t(TAG).e("低代码SDK初始化失败" + errorMessage);
                 }
             });
         }catch (Exception ex){
             Logger.t(TAG).e("低代码SDK初始化失败 抛出异常" + ex);
         }

    }


    /**
     * 初始化低代码SDK，结果通过callback返回
     */
    public void cacheConnectIM(Context context, Callback<Void> callback) {
        // Engine配置项
        EngineConfig engineConfig = new EngineConfig.Builder()
                .appId(Const.getAppId())
                .appKey(Const.getAppKey())
                .deviceId(Const.DEVICE_ID)
                // 用户身份鉴权Token自动获取器
                .tokenInfoGetter((userId, resultCallback) -> {
                    getToken(userId, resultCallback);
                })
                .build();

        try {
            RoomEngine.getInstance().init(context,engineConfig, new Callback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    Logger.t(TAG).e("低代码SDK初始化成功");
                    // The caller's callback is optional, and a null callback just skips the
                    // notification.
                    if (callback != null) callback.onSuccess(data);
                }

                @Override
                public void onError(String errorMessage) {
                    Logger.t(TAG).e("低代码SDK初始化失败"+errorMessage);
                    if (callback != null) callback.onError(errorMessage);
                }
            });
        }catch (Exception ex){
            Logger.t(TAG).e("低代码SDK初始化失败 抛出异常"+ ex.getMessage());
            // A thrown exception is turned into an onError call with the same prefixed message, so
            // the caller hears about both kinds of failure through one callback.
            if (callback != null) callback.onError("低代码SDK初始化失败 抛出异常" + ex.getMessage());
        }

    }



    /**
     * 用户身份鉴权Token自动获取器
     *
     * @param userId
     * @param callback
     */
    private void getToken(
            String userId,
            Callback<TokenInfo> callback
    ) {
        // Stored tokens serve a request only while they still have more than an hour left, as in
        // initIMCache; otherwise new ones are fetched.
        if (isCache && TimeUtil.millis() < (SpUtils.getLiveTokenTime() - 60 * 60 * 1000)) {
            // The expiry is checked again here because the SDK may ask for a token long after
            // initIMCache set isCache.
            TokenInfo info = new TokenInfo();
            info.accessToken = SpUtils.getLiveAccessToken();
            info.refreshToken = SpUtils.getLiveRefreshToken();
            // Stored tokens are handed back synchronously.
            callback.onSuccess(info);
        } else {
            // 请求接口获取token
            new GetTokenApi().getToken(userId, Const.DEVICE_ID, callback);
        }
    }
}
