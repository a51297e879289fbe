/*
 * Treats null, empty or whitespace-only text as blank.
 */
package com.zenletra.sdk.util;

/**
 * 通用判断
 */
public class CommonUtils {
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }
}
