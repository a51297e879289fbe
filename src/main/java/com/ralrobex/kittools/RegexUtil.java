/*
 * Validates ID card numbers. A 15-digit form passes on its pattern alone. An 18-digit form must
 * match its pattern and then end with the check character computed from the weighted sum of its
 * first 17 digits.
 */
package com.ralrobex.kittools;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public final class RegexUtil {

    /** 18 位身份证号：地区码 + 出生日期 + 顺序码 + 校验位（数字或 X） */
    private static final Pattern ID_CARD_18 = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /** 15 位身份证号 */
    private static final Pattern ID_CARD_15 = Pattern.compile(
            "^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private RegexUtil() {
    }

    /**
     * 身份证号校验，18 位号码同时校验末位校验码
     */
    public static boolean isIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming first means surrounding spaces do not make either pattern fail.
        String value = idCard.trim();
        if (ID_CARD_15.matcher(value).matches()) {
            return true;
        }
        if (!ID_CARD_18.matcher(value).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted sum mod 11 picks the check character: a sum of 189 gives 189 % 11 = 2,
            // so the last character must be X.
            sum += (value.charAt(i) - '0') * WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x match X.
        return Character.toUpperCase(value.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
