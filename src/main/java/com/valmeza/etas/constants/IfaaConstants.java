/*
 * Intent extra keys for the gesture screen: register or verify mode, maximum attempts, user and
 * transaction type.
 */
package com.valmeza.etas.constants;

/**
 * 手势界面的 Intent 参数名
 */
public class IfaaConstants {
    public static final String IFAA_KEY_IS_REGISTER_VIEW = "ifaa_key_is_register_view";
    public static final String IFAA_KEY_MAX_AUTH_NUM = "ifaa_key_max_auth_num";
    public static final String IFAA_KEY_USER_ID = "ifaa_key_user_id";
    public static final String IFAA_KEY_TRANSACTION_TYPE = "ifaa_key_transaction_type";
}
