/*
 * Divides two doubles through BigDecimal with half-up rounding to two or to a caller-chosen number
 * of decimals, and returns 0 instead of failing when either operand is treated as zero.
 */
package com.ralrobex.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    /**
     * 两个数相除，保留两位小数
     * @param a 被除数
     * @param b 除数
     */
    public static double divNum(double a, double b) {
        try {
            // Both operands are rounded to int only for the zero check, so any value under 0.5 in
            // magnitude counts as zero: divNum(0.4, 2) returns 0, while divNum(1, 3) returns 0.33.
            int divisor = (int) Math.round(a);
            int dividend = (int) Math.round(b);
            if (divisor == 0 || dividend == 0) {
                return 0;
            }
            return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     *
     * @param a 被除数
     * @param b 除数
     * @param scale 保留几位小数
     */
    public static double divNum(double a, double b, int scale) {
        // Only an exact zero is caught here, so divNum(0.4, 2, 2) divides normally and returns
        // 0.2.
        if (0 != a && 0 != b) {
            try {
                return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
