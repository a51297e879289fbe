// Stand-in for the Umeng push agent (removed push SDK: it contacts the vendor's servers): a local registration with a device token kept on the device, alias, tags and the push switch in memory, and delivery of a given message to the app's handlers.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PushAgent {
    private static final int MAX_TAGS = 1024;
    private static volatile PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> aliases = new ConcurrentHashMap<>();
    private final Set<String> tags = new LinkedHashSet<>();
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler clickHandler;
    private volatile boolean enabled = true;
    private volatile String deviceToken;

    private PushAgent(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            synchronized (PushAgent.class) {
                if (instance == null) {
                    instance = new PushAgent(context);
                }
            }
        }
        return instance;
    }

    /** Answers on the main thread after the call returns: the device's token, or a failure when UMConfigure.init has not run. */
    public void register(final UPushRegisterCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!UMConfigure.isInit()) {
                    callback.onFailure("-1", "UMConfigure.init not called");
                    return;
                }
                deviceToken = loadOrCreateToken();
                callback.onSuccess(deviceToken);
            }
        });
    }

    private String loadOrCreateToken() {
        SharedPreferences sp = context.getSharedPreferences("upush_standin", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_token", token).apply();
        }
        return token;
    }

    public String getRegistrationId() {
        return deviceToken;
    }

    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void enable(UPushSettingCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(UPushSettingCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.put(type, alias);
        callback.onMessage(true, "alias set: " + type + "=" + alias);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        aliases.remove(type, alias);
        callback.onMessage(true, "alias deleted: " + type + "=" + alias);
    }

    /** The alias bound under this type, or null. */
    public String getAlias(String type) {
        return aliases.get(type);
    }

    public ITagManager getTagManager() {
        return tagManager;
    }

    private final ITagManager tagManager = new ITagManager() {
        @Override
        public void addTags(UPushTagCallback<Result> callback, String... add) {
            Result result;
            synchronized (tags) {
                Set<String> next = new LinkedHashSet<>(tags);
                next.addAll(Arrays.asList(add));
                boolean fits = next.size() <= MAX_TAGS;
                if (fits) {
                    tags.addAll(next);
                }
                result = new Result(fits ? "ok" : "fail", MAX_TAGS - tags.size());
            }
            callback.onMessage("ok".equals(result.status), result);
        }

        @Override
        public void deleteTags(UPushTagCallback<Result> callback, String... delete) {
            Result result;
            synchronized (tags) {
                tags.removeAll(Arrays.asList(delete));
                result = new Result("ok", MAX_TAGS - tags.size());
            }
            callback.onMessage(true, result);
        }

        @Override
        public void getTags(UPushTagCallback<List<String>> callback) {
            List<String> list;
            synchronized (tags) {
                list = new ArrayList<>(tags);
            }
            callback.onMessage(true, list);
        }
    };

    /**
     * Delivers a message as the push service would: to the message handler set by the app. Nothing is delivered while
     * push is disabled or before a handler is set; returns whether it was delivered.
     */
    public boolean deliver(UMessage msg) {
        UmengMessageHandler handler = messageHandler;
        if (!enabled || handler == null) {
            return false;
        }
        handler.handleMessage(context, msg);
        return true;
    }

    /** A tap on a notification shown by the push service: goes to the click handler set by the app. */
    public boolean click(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler;
        if (handler == null) {
            return false;
        }
        handler.handleMessage(context, msg);
        return true;
    }

    /** A notification shown by the push service was swiped away. */
    public boolean dismiss(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler;
        if (handler == null) {
            return false;
        }
        handler.dismissNotification(context, msg);
        return true;
    }
}
