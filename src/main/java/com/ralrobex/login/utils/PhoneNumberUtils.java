package com.ralrobex.login.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * @Description 手机号校验
 */
public class PhoneNumberUtils {

    /**
     * 大陆手机号：11位数字，以1开头，第二位为3-9
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneNumberUtils() {
    }

    /**
     * 是否为手机号（不做去空格处理，调用方自行处理）
     */
    public static boolean verifyIsPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return PHONE_PATTERN.matcher(phone).matches();
    }
}
