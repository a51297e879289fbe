/*
 * Groups the enums shared by IFAA callers: progress states reported during an authentication,
 * numeric error codes, and the stages of the server exchange.
 */
package com.valmeza.etas;

/**
 * IFAA 公共枚举：认证状态、错误码、与服务器交互的阶段
 */
public class IfaaCommon {

    /** 认证过程状态，供回调和默认界面显示 */
    public enum AuthStatusCode {
        STATUS_WAITING_FOR_INPUT,
        STATUS_INPUTTING,
        STATUS_NO_MATCH,
        RESULT_SUCCESS,
        RESULT_FAIL,
        RESULT_CANCELED,
        RESULT_FALLBACK,
        RESULT_SYSTEMBLOCK,
        RESULT_TIMEOUT,
        RESULT_COMPLETED
    }

    /** 错误码 */
    public enum IFAAErrorCodeEnum {
        /**
         * Numbered 1 to 18 in declaration order. getValue returns that number, whereas ordinal()
         * starts at 0, so STATUS_NOT_SUPPORT has value 1 and ordinal 0.
         */
        STATUS_NOT_SUPPORT(1),
        STATUS_NOT_ENROLLED(2),
        STATUS_NOT_REGISTERED(3),
        STATUS_RESULT_TEE_ERROR(4),
        STATUS_RESULT_AUTH_FAIL(5),
        STATUS_RESULT_CANCELED(6),
        STATUS_RESULT_FALLBACK(7),
        STATUS_RESULT_SYSTEM_BLOCK(8),
        STATUS_RESULT_TIMEOUT(9),
        SERVER_ERROR(10),
        NETWORK_ERROR(11),
        CLIENT_ERROR(12),
        CLIENT_ERROR_MULTI_FP_NOT_SUPPORT(13),
        POLICY_REJECTED(14),
        USER_REJECTED(15),
        APPID_NOT_FOUNDAPPID_NOT_FOUND(16),
        DEVICE_MODEL_NOT_FOUND(17),
        ERR_SIGNATURE_FAIL(18);

        private final int value;

        IFAAErrorCodeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 与服务器交互的阶段 */
    public enum IFAAProcess {
        /**
         * IfaaRequestBaseInfo carries one of these, and IfaaHttpCallback reports it back with the
         * reply, so a shared callback can tell which stage answered.
         */
        REG_GETREQ,
        REG_SENDRESP,
        AUTH_GETREQ,
        AUTH_SENDRESP,
        DEREG
    }
}
