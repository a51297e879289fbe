/*
 * Holds the inputs of one IFAA operation and lazily creates the matching SDK authenticator. Face
 * and fingerprint get dedicated adapters, while PIN, gesture and any other type use
 * CompatAuthenticatorAdapter with the type's integer value. setAuthType drops the cached
 * authenticator, so the next getAuthenticator builds one for the new type. Only userID and
 * transactionType have setters here; the other transaction fields, url and titles stay null, and
 * the versions keep their defaults. The two static flags are shared by every instance.
 */
package com.valmeza.etas;

import android.content.Context;

import com.zenletra.sdk.adapter.CompatAuthenticatorAdapter;
import com.zenletra.sdk.adapter.FaceAuthenticatorAdapter;
import com.zenletra.sdk.adapter.FingerprintAuthenticatorAdapter;
import com.zenletra.sdk.auth.AbstractAuthenticator;

/**
 * 一次 IFAA 操作的输入参数：认证类型、用户、交易、服务器地址与界面文字。
 * 认证器按认证类型创建一次。
 */
public class IfaaBaseInfo {

    /** 是否在指纹弹框中显示 "Powered by IFAA" */
    public static boolean showPowerByIfaaTv = false;
    /** 人脸注册前是否先做一次人脸认证 */
    public static boolean useFaceAuthAtReg = false;

    /** 认证类型 */
    public enum IFAAAuthTypeEnum {
        AUTHTYPE_FINGERPRINT(1),
        AUTHTYPE_FACE(4),
        AUTHTYPE_PIN(Integer.MIN_VALUE),
        AUTHTYPE_GESTURE(1073741824);

        /**
         * Passed to CompatAuthenticatorAdapter for the non-face, non-fingerprint types, and used
         * by the PIN managers as the authType key.
         */
        private final int value;

        IFAAAuthTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Context context;
    /**
     * Defaults to fingerprint, so getAuthenticator without a prior setAuthType builds a
     * FingerprintAuthenticatorAdapter.
     */
    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;
    /**
     * Created by the first getAuthenticator call and cleared by setAuthType.
     */
    private AbstractAuthenticator authenticator;
    private String userID;
    private String transactionID;
    private String transactionPayload;
    private String transactionType;
    private String url;
    /**
     * No setters exist, so every instance reports request version 1.0 and IFAA version 2.0.
     */
    private String requestVersion = "1.0";
    private String ifaaVersion = "2.0";
    private boolean usingDefaultAuthUI = false;
    private String reasionTitle;
    private String fallbackTitle;

    public IfaaBaseInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public IFAAAuthTypeEnum getAuthType() {
        return authType;
    }

    public void setAuthType(IFAAAuthTypeEnum authType) {
        this.authType = authType;
        // Clearing the cache makes the next getAuthenticator match the new type; an authenticator
        // already handed out is not released here.
        this.authenticator = null;
    }

    /**
     * synchronized so concurrent first calls share one instance; init(context) runs once for each
     * newly created authenticator, right after construction.
     */
    public synchronized AbstractAuthenticator getAuthenticator() {
        if (authenticator == null) {
            // FaceAuthenticatorAdapter is built without the context and receives it only through
            // init below.
            if (authType == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                authenticator = new FaceAuthenticatorAdapter();
            } else if (authType == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                authenticator = new FingerprintAuthenticatorAdapter(context);
            } else {
                // PIN, gesture and any other type share the compat adapter and are told apart by
                // getValue().
                authenticator = new CompatAuthenticatorAdapter(context, authType.getValue());
            }
            authenticator.init(context);
        }
        return authenticator;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTransactionPayload() {
        return transactionPayload;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestVersion() {
        return requestVersion;
    }

    public String getIfaaVersion() {
        return ifaaVersion;
    }

    public boolean getUsingDefaultAuthUI() {
        return usingDefaultAuthUI;
    }

    public String getReasionTitle() {
        return reasionTitle;
    }

    public String getFallbackTitle() {
        return fallbackTitle;
    }
}
