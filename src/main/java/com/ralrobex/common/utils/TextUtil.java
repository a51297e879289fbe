/*
 * Formats counts for display, shortening large values to 万 or 亿 units with one truncated decimal.
 */
package com.ralrobex.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文本格式化
 */
public class TextUtil {

    private TextUtil() {
    }

    /**
     * 热度/人数显示：小于 1 万原样显示，1 万及以上显示为 x.x万，1 亿及以上显示为 x.x亿（一位小数，去掉末尾 .0）
     */
    public static String formatHot(long count) {
        // Negative counts show as 0.
        if (count < 0) {
            count = 0;
        }
        if (count < 10000L) {
            return String.valueOf(count);
        }
        if (count < 100000000L) {
            return oneDecimal(count, 10000L) + "万";
        }
        return oneDecimal(count, 100000000L) + "亿";
    }

    public static String formatHot(String count) {
        try {
            return formatHot(Long.parseLong(count == null ? "0" : count.trim()));
        } catch (NumberFormatException e) {
            // Non-numeric text is returned unchanged, so "abc" stays "abc".
            return count == null ? "0" : count;
        }
    }

    private static String oneDecimal(long count, long unit) {
        // Rounds down to one decimal, then strips a trailing zero: 15999 over 10000 gives 1.5, and
        // 20000 gives 2.0, shown as "2".
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString();
    }
}
