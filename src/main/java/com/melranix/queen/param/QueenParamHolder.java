/*
 * Creates one shared QueenParam lazily; reset puts fresh defaults in its place, and references
 * obtained earlier still point to the old object.
 */
package com.melranix.queen.param;

/**
 * 全局唯一的美颜参数
 */
public class QueenParamHolder {
    private static QueenParam sQueenParam;

    public static synchronized QueenParam getQueenParam() {
        if (sQueenParam == null) {
            sQueenParam = new QueenParam();
        }
        return sQueenParam;
    }

    public static synchronized void resetQueenParam() {
        sQueenParam = new QueenParam();
    }
}
