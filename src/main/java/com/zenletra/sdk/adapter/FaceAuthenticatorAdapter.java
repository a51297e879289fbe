/*
 * Implements face authentication on top of an `IFAAFaceManager` and an `IFAAManagerAdapter`, both
 * created in `init`, which must therefore run before any other method. Register, authenticate and
 * deregister each run on a new thread named `THREADNAME`. Authenticate, and register when
 * `IfaaBaseInfo.useFaceAuthAtReg` is set, first run a blocking face check through `FaceAuthHelper`
 * that waits at most 5000 ms. Only a check result of 100 lets the request continue: its identify
 * data is then sent to the TA with `TAInterationV1`, and `buildResponse` turns the TA result into
 * an `AuthenticatorResponse` for the callback. Any other check result is wrapped straight into a
 * response without contacting the TA.
 */
package com.zenletra.sdk.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Message;
import android.util.Base64;

import com.valmeza.etas.IfaaBaseInfo;
import com.google.gson.Gson;
import com.zenletra.sdk.auth.AbstractAuthenticator;
import com.zenletra.sdk.auth.AuthInfo;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.AuthenticatorLOG;
import com.zenletra.sdk.auth.AuthenticatorResponseUtil;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.authenticatorservice.face.adapter.IFAAManagerAdapter;
import com.zenletra.sdk.authenticatorservice.face.adapter.IFAAManagerFactoryAdapter;
import com.zenletra.sdk.authenticatorservice.face.adapter.ta.TACommands;
import com.zenletra.sdk.authenticatorservice.face.adapter.ta.TAInterationV1;
import com.zenletra.sdk.authenticatorservice.face.message.Response;
import com.zenletra.sdk.authenticatorservice.message.Result;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import org.ifaa.android.manager.face.IFAAFaceManager;
import org.ifaa.ifaf.OperationHeader;
import org.ifaa.ifaf.message.IFAFMessage;

public class FaceAuthenticatorAdapter extends AbstractAuthenticator {

    /**
     * Null until `init` runs, so `getDeviceId`, `checkUserStatus`, `getEnabled`, `getIDList` and
     * `startSystemEnrollManger` all depend on `init` having completed.
     */
    private IFAAManagerAdapter managerAdapter;
    /**
     * Null when `init` has not run or failed; `isSupported`, `cancel` and `authenticate` check it
     * before use.
     */
    private IFAAFaceManager faceManager;
    /**
     * Application context kept for the TA calls made from worker threads.
     */
    private Context appContext;

    public FaceAuthenticatorAdapter() {
        AuthenticatorLOG.faceInfo("IFAAManager FaceAuthenticatorAdapter construct");
    }

    @Override
    public int init(Context context) {
        // Returns 100 when both lookups complete and 111 when either of them throws.
        int ret;
        appContext = context.getApplicationContext();
        try {
            // 1. get the ifaa face manager
            faceManager = IFAAManagerFactoryAdapter.getIFAAFaceManager(appContext);
            // 2. get the ifaa manager adapter for face
            managerAdapter = IFAAManagerAdapter.getInstance(appContext);
            if (managerAdapter.isSupportIFAAManager()) {
                ret = 100;
            } else {
                ret = 100;
            }
        } catch (Exception e) {
            ret = 111;
        }
        return ret;
    }

    @Override
    public boolean isSupported() {
        // False until `init` has obtained a face manager.
        return faceManager != null;
    }

    @Override
    public String getDeviceId() {
        return managerAdapter.getDeviceID();
    }

    @Override
    public void cancel() {
        if (faceManager != null) {
            // Also called by `FaceAuthHelper` after every wait, so it ends the face session after
            // a success, a failure or a timeout.
            faceManager.cancel(0);
        } else {
            AuthenticatorLOG.faceErr("FaceAuthenticatorAdapter is not support cancel func");
        }
    }

    @Override
    public void cancel(Context context) {
        AuthenticatorLOG.faceErr("FaceAuthenticatorAdapter is not support cancel(context) func");
    }

    @Override
    public AuthInfo getAuthInfo() {
        // Type 4 is the same value passed to `getEnabled`, `getIDList` and `startBIOManager`
        // below.
        return new AuthInfo(4, 100, 2, 20, Build.MODEL, managerAdapter != null ? managerAdapter.getDeviceModel() : "");
    }

    @Override
    public int checkUserStatus(String userID) {
        return managerAdapter.getUserStatus(userID);
    }

    @Override
    public int getEnabled() {
        return managerAdapter.getEnabled(4);
    }

    @Override
    public int[] getIDList() {
        return managerAdapter.getIDList(4);
    }

    @Override
    public boolean hasEnrolled() {
        AuthenticatorLOG.faceInfo("ifaa face hasenroll");
        int[] array = this.getIDList();
        // A null or empty ID list both count as not enrolled.
        return (array != null) && (array.length > 0);
    }

    @Override
    public void startSystemEnrollManger() {
        AuthenticatorLOG.faceInfo("ifaa face startBioManager");
        managerAdapter.startBIOManager(4);
    }

    @Deprecated
    @Override
    protected void doRegister(final AuthenticatorMessage message, final AuthenticatorCallback callback) {
        // Runs off the caller's thread because the face check can block for up to 5000 ms.
        new Thread(new Runnable() {
            public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

            @Override
            public void run() {
                // The inspector hooks bracket the whole body; `sufRunMethod` runs only if the body
                // does not throw.
                if (inspector != null) {
                    inspector.preRunMethod();
                }
                // A static flag decides whether registration needs a live face check first;
                // without it, registration goes straight to the TA.
                if (IfaaBaseInfo.useFaceAuthAtReg) {
                    FaceAuthHelper authHelper = new FaceAuthHelper();
                    AuthenticatorLOG.debug(THREADNAME, "register start to face authenticate");
                    int ret = authHelper.authenticateWithCallback(callback);
                    // Only 100 continues to the TA. For example, a timeout returns 113, which
                    // becomes a result bundle for response type 8 carrying 113.
                    if (ret == 100) {
                        // 8 is the response type used for register; authenticate uses 9 and
                        // deregister uses 10.
                        AuthenticatorResponse response = runTaCommand(message, TACommands.COMMAND_REG, 8);
                        AuthenticatorLOG.debug(THREADNAME, "face register response onresult: " + response.getResult());
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    } else {
                        Bundle bundle = Response.constructResultBundle(8, ret);
                        Message msg = new Message();
                        msg.setData(bundle);
                        AuthenticatorResponse response = AuthenticatorResponseUtil.getAuthenticatorResponse(msg);
                        AuthenticatorLOG.debug(THREADNAME, "face register response onresult: " + response.getResult());
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    }
                } else {
                    AuthenticatorResponse response = runTaCommand(message, TACommands.COMMAND_REG, 8);
                    AuthenticatorLOG.faceInfo("face register response onresult: " + response.getResult());
                    if (callback != null) {
                        callback.onResult(response);
                    }
                }
                if (inspector != null) {
                    inspector.sufRunMethod();
                }
            }
        }, THREADNAME).start();
    }

    @Deprecated
    @Override
    protected void doAuthenticate(final AuthenticatorMessage message, final AuthenticatorCallback callback) {
        new Thread(new Runnable() {
            public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

            @Override
            public void run() {
                if (inspector != null) {
                    inspector.preRunMethod();
                }
                FaceAuthHelper authHelper = new FaceAuthHelper();
                AuthenticatorLOG.faceInfo("start to face authenticate");
                int ret = authHelper.authenticateWithCallback(callback);
                if (ret == 100) {
                    AuthenticatorResponse response = runTaCommand(message, TACommands.COMMAND_AUTH, 9);
                    AuthenticatorLOG.faceInfo("face auth response onresult: " + response.getResult());
                    if (callback != null) {
                        callback.onResult(response);
                    }
                } else {
                    Bundle bundle = Response.constructResultBundle(9, ret);
                    Message msg = new Message();
                    msg.setData(bundle);
                    AuthenticatorResponse response = AuthenticatorResponseUtil.getAuthenticatorResponse(msg);
                    AuthenticatorLOG.faceInfo("face auth response onresult: " + response.getResult());
                    if (callback != null) {
                        callback.onResult(response);
                    }
                }
                if (inspector != null) {
                    inspector.sufRunMethod();
                }
            }
        }, THREADNAME).start();
    }

    @Deprecated
    @Override
    protected void doDeregister(final AuthenticatorMessage message, final AuthenticatorCallback callback) {
        new Thread(new Runnable() {
            public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

            @Override
            public void run() {
                if (inspector != null) {
                    inspector.preRunMethod();
                }
                // Deregistration never runs a face check and goes straight to the TA.
                AuthenticatorResponse response = runTaCommand(message, TACommands.COMMAND_DEREG, 10);
                AuthenticatorLOG.faceInfo("face deregister response onresult: " + response.getResult());
                if (callback != null) {
                    callback.onResult(response);
                }
                if (inspector != null) {
                    inspector.sufRunMethod();
                }
            }
        }, THREADNAME).start();
    }

    /**
     * Errors are reported through the callback rather than thrown: -1 when there is no face
     * manager, -2 when the manager call throws. A null callback is tolerated in both cases.
     */
    public void authenticate(IFAAFaceManager.AuthenticatorCallback callBack) {
        if (faceManager == null) {
            if (callBack != null) {
                callBack.onAuthenticationError(-1);
            }
        } else {
            try {
                faceManager.authenticate(0, 0, callBack);
            } catch (Throwable e) {
                if (callBack != null) {
                    callBack.onAuthenticationError(-2);
                }
            }
        }
    }

    /**
     * Runs the JSON parse, URL-safe Base64 decode and TA call in one try block. Any `Throwable`
     * (bad JSON, missing signed data or header, a TA failure) is turned into a `Result` with
     * status -1 and a null header, which `buildResponse` reports as 101. The caller therefore
     * always receives a response object.
     */
    private AuthenticatorResponse runTaCommand(AuthenticatorMessage authenticatorMessage, int taCommandId, int authenticateResponse) {
        AuthenticatorResponse response;
        try {
            String data = authenticatorMessage.getData();
            IFAFMessage ifafMessage = new Gson().fromJson(data, IFAFMessage.class);
            byte[] info = Base64.decode(ifafMessage.getSignedData().getIdentifyData(), Base64.URL_SAFE);
            Result taResult = TAInterationV1.sendCommandAndData(appContext, taCommandId, info);
            // A non-zero TA status is only logged here; `buildResponse` still maps it to 101.
            if (taResult.getStatus() != 0) {
                AuthenticatorLOG.faceErr("TA auth type " + taCommandId + " onResult not 0, " + Result.getStatusStringIFAA2(taResult.getStatus()));
            }
            response = buildResponse(taResult, ifafMessage.getHeader(), authenticateResponse);
        } catch (Throwable e) {
            AuthenticatorLOG.faceInfo(e);
            Result result = new Result(-1, null);
            response = buildResponse(result, null, authenticateResponse);
        }
        return response;
    }

    /**
     * Status 0 yields code 100 plus response data built from the device model, the header and the
     * TA result. Any other status yields 101 with no data. The bundle is wrapped in a `Message`
     * because `AuthenticatorResponseUtil` reads its input from one.
     */
    private AuthenticatorResponse buildResponse(Result result, OperationHeader header, int authenticatorResponse) {
        Bundle bundle;

        if (result.getStatus() == 0) {
            bundle = Response.constructResultBundle(authenticatorResponse, 100,
                    Response.makeResponseData(managerAdapter.getDeviceModel(), header, result));
        } else {
            bundle = Response.constructResultBundle(authenticatorResponse, 101);
        }
        Message msg = new Message();
        msg.setData(bundle);
        return AuthenticatorResponseUtil.getAuthenticatorResponse(msg);
    }

    /**
     * Turns the face manager's asynchronous callbacks into a blocking call that returns a single
     * status code. The calling thread waits on a `ConditionVariable` that the callbacks open.
     */
    private class FaceAuthHelper {

        /**
         * Reset to 101 at the start of each call, so a call that ends without a recognised outcome
         * reports 101.
         */
        private int status;
        /**
         * Holds the raw error ID when an error is folded into status 101; the value is not read
         * within this class.
         */
        public int resultCode;

        public int authenticateWithCallback(final AuthenticatorCallback authCallback) {
            final ConditionVariable cv = new ConditionVariable();
            // Closed so that `block()` waits until one of the callbacks opens it.
            cv.close();
            status = 101;
            resultCode = 0;
            if (authCallback != null) {
                // Tells the caller a face check is starting before the face manager is called.
                authCallback.onStatus(1);
            }
            // If `faceManager` is null, `authenticate` calls `onAuthenticationError(-1)`
            // synchronously. The variable is then already open, `block` returns at once, and the
            // result is status 101 with `resultCode` -1.
            authenticate(new IFAAFaceManager.AuthenticatorCallback() {
                @Override
                public void onAuthenticationError(int errMsgId) {
                    super.onAuthenticationError(errMsgId);
                    AuthenticatorLOG.faceInfo("auth onAuthenticationError: " + errMsgId);
                    // Error IDs 102 and 129 are returned as the status itself; any other ID
                    // becomes 101 with the ID kept in `resultCode`. For example, error 5 gives
                    // status 101 and `resultCode` 5, while error 129 gives status 129.
                    if (errMsgId != 102 && errMsgId != 129) {
                        status = 101;
                        resultCode = errMsgId;
                    } else {
                        status = errMsgId;
                    }
                    if (authCallback != null) {
                        authCallback.onStatus(errMsgId);
                    }
                    cv.open();
                }

                @Override
                public void onAuthenticationStatus(int status) {
                    super.onAuthenticationStatus(status);
                    AuthenticatorLOG.faceInfo("auth onAuthenticationStatus: " + status);
                    // The parameter shadows the field, so this tests the reported progress value.
                    // Only 414 is forwarded, as `onStatus(4)`; other progress values are only
                    // logged.
                    if (authCallback != null && status == 414) {
                        authCallback.onStatus(4);
                    }
                }

                @Override
                public void onAuthenticationSucceeded() {
                    super.onAuthenticationSucceeded();
                    AuthenticatorLOG.faceInfo("auth onAuthenticationSucceeded ");
                    if (authCallback != null) {
                        authCallback.onStatus(100);
                    }
                    status = 100;
                    cv.open();
                }

                @Override
                public void onAuthenticationFailed(int status) {
                    super.onAuthenticationFailed(status);
                    AuthenticatorLOG.faceInfo("auth onAuthenticationFailed: " + status);
                    if (authCallback != null) {
                        authCallback.onStatus(103);
                    }
                    // Qualified because the parameter named `status` shadows the field; a plain
                    // assignment would change only the parameter.
                    FaceAuthHelper.this.status = 103;
                    cv.open();
                }
            });
            // Waits at most 5000 ms. If no callback opened the variable in time, the status
            // becomes 113 and the caller is told via `onStatus(113)`.
            boolean res = cv.block(5000);
            if (!res) {
                AuthenticatorLOG.faceInfo("auth timeout ");
                status = 113;
                if (authCallback != null) {
                    authCallback.onStatus(113);
                }
            }
            // Cancels the face session on every path, including success, so the sensor is released
            // before the result is used.
            cancel();
            return status;
        }
    }

    /**
     * Name given to every worker thread and used as the debug log tag in `doRegister`.
     */
    public static final String THREADNAME = "face_auth_thread";
}
