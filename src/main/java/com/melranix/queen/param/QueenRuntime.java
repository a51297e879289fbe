package com.melranix.queen.param;

/**
 * 运行时的一次性开关
 */
public class QueenRuntime {
    /** 下一帧清空AR书写内容，用后复位 */
    public static boolean sArWritingCleanScreenOnce = false;
}
