// Stand-in for the RoomPaaS room/IM SDK (not served by any registry): a small in-memory room server that delivers what one member sends to the other members of the same room.
package com.aliyun.roompaas.biz;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.roompaas.base.AppContext;
import com.aliyun.roompaas.base.exposable.Callback;
import com.aliyun.roompaas.biz.exposable.RoomChannel;
import com.aliyun.roompaas.biz.exposable.model.Result;
import com.aliyun.roompaas.biz.exposable.model.TokenInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * One engine is one signed-in device. getInstance() is the app's own; a test may build another with
 * new RoomEngine() to act as a second member of a room.
 */
public class RoomEngine {
    private static volatile RoomEngine instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EngineConfig config;
    private boolean init;
    private String userId;
    private TokenInfo tokenInfo;
    private final Map<String, RoomServer.Channel> channels = new HashMap<>();

    public static RoomEngine getInstance() {
        if (instance == null) {
            synchronized (RoomEngine.class) {
                if (instance == null) instance = new RoomEngine();
            }
        }
        return instance;
    }

    public void init(Context context, EngineConfig config, Callback<Void> callback) {
        if (config == null || TextUtils.isEmpty(config.appId) || TextUtils.isEmpty(config.appKey)) {
            post(callback, null, "invalid engine config: appId/appKey missing");
            return;
        }
        AppContext.setContext(context);
        this.config = config;
        this.init = true;
        post(callback, null, null);
    }

    public boolean isInit() {
        return init;
    }

    public boolean isLogin() {
        return userId != null;
    }

    public String getUserId() {
        return userId;
    }

    /** Signs the user in with a token from the config's token getter. */
    public void auth(String userId, Callback<Void> callback) {
        if (!init || config == null || config.tokenInfoGetter == null) {
            post(callback, null, "engine not init");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            post(callback, null, "userId is empty");
            return;
        }
        // Sign-in here only checks that the token getter returns a non-empty access token and then
        // stores it, with no server contact, unlike the real SDK, which signs in over the network.
        config.tokenInfoGetter.getTokenInfo(userId, new Callback<TokenInfo>() {
            @Override
            public void onSuccess(TokenInfo data) {
                if (data == null || TextUtils.isEmpty(data.accessToken)) {
                    post(callback, null, "token is empty");
                    return;
                }
                tokenInfo = data;
                RoomEngine.this.userId = userId;
                post(callback, null, null);
            }

            @Override
            public void onError(String errorMsg) {
                post(callback, null, errorMsg);
            }
        });
    }

    public void logout(Callback<Void> callback) {
        for (RoomServer.Channel c : channels.values()) {
            c.leaveQuietly();
        }
        channels.clear();
        userId = null;
        tokenInfo = null;
        post(callback, null, null);
    }

    public Result<RoomChannel> getRoomChannel(String roomId) {
        if (!init) return Result.error("engine not init");
        if (!isLogin()) return Result.error("not login");
        if (TextUtils.isEmpty(roomId)) return Result.error("roomId is empty");
        RoomServer.Channel channel = channels.get(roomId);
        if (channel == null) {
            // Channels come from the in-process RoomServer, so only engines in the same process
            // share a room, unlike the real SDK, whose rooms live on the network service.
            channel = RoomServer.get().channel(this, roomId);
            channels.put(roomId, channel);
        }
        return Result.ok(channel);
    }

    static <T> void post(Callback<T> callback, T data, String error) {
        if (callback == null) return;
        MAIN.post(() -> {
            if (error == null) callback.onSuccess(data);
            else callback.onError(error);
        });
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }
}
