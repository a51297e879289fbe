/*
 * OkHttp interceptor that stamps each outgoing request with client identity headers, the stored
 * login token and any extra headers registered on NetManager, then passes the rebuilt request down
 * the chain. Each header goes through addIfAbsent, which skips empty values and any name the
 * original request already carries. It also goes through headerSafe, which strips characters a
 * header may not hold. The timestamp and trace id are made fresh for every request.
 */
package com.ralrobex.network.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.constant.ParameterConstant;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头：终端、设备、版本、渠道、时间戳、链路追踪 ID，以及登录后的 RMRB-X-TOKEN。
 * 请求自身已带的同名头（例如刷新 token 时带的旧 token）保持不变。
 */
public class BaseInterceptor implements Interceptor {

    private static final String PLAT_ANDROID = "Android";

    /**
     * Context used for the device id, channel and version lookups.
     */
    private final Context mContext;

    public BaseInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        addIfAbsent(original, builder, ParameterConstant.USERAGENT, "Android/" + Build.VERSION.RELEASE + " " + Build.MODEL);
        addIfAbsent(original, builder, ParameterConstant.PLAT, PLAT_ANDROID);
        addIfAbsent(original, builder, ParameterConstant.SYSTEM, PLAT_ANDROID);
        // Read once and sent under both device-id header names.
        String deviceId = DeviceUtil.getDeviceId(mContext);
        addIfAbsent(original, builder, ParameterConstant.DEVICE_ID, deviceId);
        addIfAbsent(original, builder, ParameterConstant.DEVICEID, deviceId);
        addIfAbsent(original, builder, ParameterConstant.TIMESTAMP, String.valueOf(System.currentTimeMillis()));
        addIfAbsent(original, builder, ParameterConstant.BUILDVERSION, Build.MODEL);
        addIfAbsent(original, builder, ParameterConstant.OS_VERSION, Build.VERSION.RELEASE);
        addIfAbsent(original, builder, ParameterConstant.CHANNEL, ChannelUtil.getChannelName(mContext));
        addIfAbsent(original, builder, ParameterConstant.VERSIONCODE, String.valueOf(DeviceUtil.getVersionCode(mContext)));
        addIfAbsent(original, builder, ParameterConstant.VERSIONNAME, String.valueOf(DeviceUtil.getVersionName(mContext)));
        // A UUID without its dashes is 32 hex characters, so each request gets a new trace id.
        addIfAbsent(original, builder, ParameterConstant.EagleEyeTraceID, UUID.randomUUID().toString().replace("-", ""));
        // With no stored token, neither the token header nor the cookie is sent.
        String token = SpUtils.getUserToken();
        if (!TextUtils.isEmpty(token)) {
            addIfAbsent(original, builder, ParameterConstant.RMRB_X_TOKEN, token);
            addIfAbsent(original, builder, ParameterConstant.COOKIE, ParameterConstant.RMRB_X_TOKEN + "=" + token);
        }
        // Presence is checked against the original request and builder.header replaces any value
        // already set, so an entry here whose name matches a default set above overrides that
        // default.
        for (Map.Entry<String, String> entry : NetManager.getNetManager().getHeaderParameter().entrySet()) {
            addIfAbsent(original, builder, entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    /** 只在请求未带该头时添加；值为空时不添加 */
    private static void addIfAbsent(Request original, Request.Builder builder, String name, String value) {
        // The emptiness check runs before stripping, so a value made only of non-ASCII characters
        // is still sent, as an empty header.
        if (TextUtils.isEmpty(value) || original.header(name) != null) {
            return;
        }
        builder.header(name, headerSafe(value));
    }

    /** 请求头只能含可见 ASCII，其余字符去掉 */
    private static String headerSafe(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Keeps space through tilde plus tab; e.g. a channel name "渠道A" becomes "A".
            if ((c > '\u001f' && c < '\u007f') || c == '\t') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
