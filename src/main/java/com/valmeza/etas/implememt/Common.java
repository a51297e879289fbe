/*
 * Names the server's ifaa.code values and checks a code for success.
 */
package com.valmeza.etas.implememt;

/**
 * 服务器 ifaa.code 取值
 */
public class Common {

    public enum IFAA_RESPONSE_CODES {
        /**
         * Failure reasons are numbered 1001 to 1007; nothing here converts a number back to a
         * constant.
         */
        IFAA_SUCCESS(0),
        IFAA_ERR_TOKEN_NOT_FOUND(1001),
        IFAA_ERR_WRONG_AUTHDATAINDEX(1002),
        IFAA_ERR_POLICY_REJECTED(1003),
        IFAA_ERR_USER_REJECTED(1004),
        IFAA_ERR_APPID_NOT_FOUNDAPPID_NOT_FOUND(1005),
        IFAA_ERR_DEVICE_MODEL_NOT_FOUND(1006),
        IFAA_ERR_SIGNATURE_FAIL(1007);

        private final int value;

        IFAA_RESPONSE_CODES(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static boolean checkIfaaResponseCode(int code) {
        // Only 0 counts as success; every other code, including one outside the enum such as 999,
        // returns false.
        return code == IFAA_RESPONSE_CODES.IFAA_SUCCESS.getValue();
    }
}
