/*
 * Adds, multiplies and divides through BigDecimal values built from decimal text, then converts
 * the result back to float.
 */
package com.ralrobex.kittools.math;

import java.math.BigDecimal;

/**
 * 浮点运算（经 BigDecimal 计算，避免二进制误差累积）
 */
public final class MathUtils {

    private static final int DIV_SCALE = 4;

    private MathUtils() {
    }

    public static float add(float v1, float v2) {
        // Float.toString gives the short decimal form, so 0.1f and 0.2f are summed as exactly 0.3
        // before rounding to float.
        return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Float.toString(v2))).floatValue();
    }

    public static float mul(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(Float.toString(v2))).floatValue();
    }

    /**
     * v1 / v2，保留 4 位小数；除数为 0 时返回 0
     */
    public static float div(long v1, long v2) {
        if (v2 == 0) {
            return 0f;
        }
        // Four places with half-up rounding: 2 / 3 gives 0.6667.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
