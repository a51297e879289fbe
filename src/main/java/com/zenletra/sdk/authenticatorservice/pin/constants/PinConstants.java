/*
 * Intent extra names under which PinViewManager passes the user id and transaction type to the PIN
 * screens.
 */
package com.zenletra.sdk.authenticatorservice.pin.constants;

/**
 * PIN 界面的 Intent 参数名
 */
public class PinConstants {
    public static final String PIN_KEY_USER_ID = "pin_key_user_id";
    public static final String PIN_KEY_TRANSACTION_TYPE = "pin_key_transaction_type";
}
