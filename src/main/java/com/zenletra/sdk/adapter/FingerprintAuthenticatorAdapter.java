/*
 * Provides fingerprint authentication backed either by the system manager or by the compat
 * manager, chosen at construction. Support needs the fingerprint hardware to be detected and, for
 * the compat manager, `EtasKeystore` support as well. Requests do not use the `do*` methods;
 * `process` copies each message into a `Bundle` and hands it with the callback to the
 * `FingerpirntTaskManager` singleton. The device ID is fetched once and cached, and user status
 * queries fall back to 2 when the user ID is blank or no manager exists.
 */
package com.zenletra.sdk.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.zenletra.sdk.auth.AbstractAuthenticator;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerCompat;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerFacade;
import com.zenletra.sdk.authenticatorservice.common.manager.IFAAManagerSystem;
import com.zenletra.sdk.authenticatorservice.compat.manager.EtasKeystore;
import com.zenletra.sdk.authenticatorservice.fingerprint.manager.IFAAFingerprintManagerAdapter;
import com.zenletra.sdk.authenticatorservice.fingerprint.task.FingerpirntTaskManager;
import com.zenletra.sdk.util.CommonUtils;

public class FingerprintAuthenticatorAdapter extends AbstractAuthenticator {

    public final static String THREADNAME = "fp_auth_thread";
    private static final int AUTH_TYPE = 1;

    /**
     * The concrete type chosen here decides whether `isSupported` also requires keystore support.
     */
    private IFAAManagerFacade ifaaManager;
    private IFAAFingerprintManagerAdapter fingerprintAdapter;

    /**
     * Starts empty so the first `getDeviceId` call fetches it; a blank or null result is fetched
     * again next time.
     */
    private String deviceId = "";

    public FingerprintAuthenticatorAdapter(Context context) {
        // Defaults to the system manager.
        this(context, true);
    }

    public FingerprintAuthenticatorAdapter(Context context, boolean useSystem) {
        // Keeps the application context in the inherited `context` field, which `process` later
        // passes to the task manager.
        this.context = context.getApplicationContext();
        if (useSystem) {
            ifaaManager = IFAAManagerSystem.getInstance(context);
        } else {
            ifaaManager = IFAAManagerCompat.getInstance(context);
        }
        fingerprintAdapter = IFAAFingerprintManagerAdapter.getInstance(context);
        AuthenticatorLOG.debug(THREADNAME, "IFAAManager FingerprintAuthenticatorAdapter construct");
    }

    @Override
    public int init(Context context) {
        return 0;
    }

    /**
     * 是否支持IFAA指纹识别
     *
     * @return true - 当前平台支持IFAA指纹识别<br>
     * false - 当前平台不支持IFAA指纹识别
     */
    @Override
    public boolean isSupported() {
        boolean isSupport;
        try {
            if (fingerprintAdapter == null) {
                return false;
            }
            // Any exception from the hardware query, like a missing adapter, counts as
            // unsupported.
            isSupport = fingerprintAdapter.isHardwareDetected();
            //若不支, 则无需继续
            if (!isSupport) {
                return false;
            }
        } catch (Exception ex) {
            AuthenticatorLOG.error(ex);
            return false;
        }

        //这里直接判断当前使用的是否为兼容模块IFAAManagerCompat，是则继续检查
        //若为IFAAManagerSystem,系统级别的实现方式则不需要处理
        if (ifaaManager instanceof IFAAManagerCompat) {
            // For the compat manager, keystore support replaces the hardware result, which at this
            // point is already known to be true.
            isSupport = EtasKeystore.isSupport();
        }
        return isSupport;
    }

    /**
     * 异步消息处理
     *
     * @param msg
     * @param callback 异步返回通知
     */
    @Override
    public synchronized void process(AuthenticatorMessage msg, AuthenticatorCallback callback) {
        // Forces authenticator type 1 onto the message, overwriting any type the caller set,
        // before its fields are copied.
        int authenticatorId = 1;
        msg.setAuthenticatorType(authenticatorId);
        Bundle bundle = new Bundle();
        // The receiving side sees exactly these key strings, so any change to them, including the
        // spelling of `KEY_OPERATIONT_TYPE`, changes what it gets.
        bundle.putInt("KEY_OPERATIONT_TYPE", msg.getType());
        bundle.putString("KEY_MESSAGE", msg.getData());
        bundle.putInt("KEY_AUTHENTICATOR_TYPE", msg.getAuthenticatorType());
        bundle.putString("KEY_EXTRA_PARAMS", msg.getExtraParams());
        bundle.putInt("KEY_VERSION", msg.getVersion());
        final FingerpirntTaskManager fingerpirntTaskManager = FingerpirntTaskManager.getInstance();
        // The callback is passed on and not invoked here. The `synchronized` modifier covers only
        // building and handing off the bundle.
        fingerpirntTaskManager.runAsyncMessage(context, bundle, callback);
    }

    /**
     * 停止正在进行的流程
     */
    @Override
    public void cancel() {
        // Exceptions from `cancel` are swallowed so stopping a flow never throws to the caller.
        try {
            if (fingerprintAdapter != null) {
                fingerprintAdapter.cancel();
            }
        } catch (Exception ex) {
            // ignore cancel error
        }
    }

    @Override
    public void cancel(Context context) {
        // Behaves the same as `cancel()`; the context argument is not used.
        try {
            if (fingerprintAdapter != null) {
                fingerprintAdapter.cancel();
            }
        } catch (Exception ex) {
            // ignore cancel error
        }
    }

    @Override
    public AuthInfo getAuthInfo() {
        // The last argument is the manager's device model, or an empty string when there is no
        // manager.
        return new AuthInfo(1, 100, 2, 20, Build.MODEL, ifaaManager != null ? ifaaManager.getDeviceModel() : "");
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    @Override
    public synchronized String getDeviceId() {
        if (CommonUtils.isBlank(deviceId)) {
            // `fetchDeviceId` returns null when there is no manager, which leaves the cache blank
            // so the next call tries again.
            deviceId = fetchDeviceId();
        }
        return deviceId;
    }

    private String fetchDeviceId() {
        if (ifaaManager != null) {
            return ifaaManager.getDeviceID();
        }
        return null;
    }

    /**
     * 查询指定用户在当前设备的状态
     *
     * @param userId 用户标识
     * @return 用户状态，标识为空或无管理器时返回 2
     */
    @Override
    public synchronized int checkUserStatus(String userId) {
        // The user ID is written to the debug log under the label `token`.
        AuthenticatorLOG.debug(THREADNAME, "ifaa checkUserStatus enter [token:" + userId + "]");
        long startTime = System.currentTimeMillis();
        int resultCode = queryUserStatus(userId);
        AuthenticatorLOG.debug(THREADNAME, "ifaa checkUserStatus exit [status:" + resultCode + "] [timecost:" + (System.currentTimeMillis() - startTime) + "]");
        return resultCode;
    }

    private int queryUserStatus(String userId) {
        // Both a blank ID and a missing manager return 2 without calling the manager.
        if (!CommonUtils.isBlank(userId) && ifaaManager != null) {
            return ifaaManager.getUserStatus(userId);
        }
        AuthenticatorLOG.info(THREADNAME, "ifaa checkUserStatus token null");
        return 2;
    }

    @Override
    public int getEnabled() {
        return 0;
    }

    @Override
    public int[] getIDList() {
        return new int[0];
    }

    @Override
    public boolean hasEnrolled() {
        if (fingerprintAdapter != null) {
            // With no fingerprint adapter, enrollment is reported as false.
            return fingerprintAdapter.hasEnrolledFingerprints();
        }
        return false;
    }

    @Override
    public void startSystemEnrollManger() {
        // Opens the system enrollment screen for type 1, the same type reported by `getAuthInfo`.
        ifaaManager.startBIOManager(1);
    }

    /**
     * Left empty; the `process` override above sends requests to the task manager instead of
     * calling these.
     */
    @Deprecated
    @Override
    protected void doAuthenticate(AuthenticatorMessage message, AuthenticatorCallback callback) {
    }

    @Deprecated
    @Override
    protected void doDeregister(AuthenticatorMessage message, AuthenticatorCallback callback) {
    }

    @Deprecated
    @Override
    protected void doRegister(AuthenticatorMessage message, AuthenticatorCallback callback) {
    }
}
