package com.ralrobex.matisse.internal.utils;

/**
 * 选择器的全局状态：本次结果是否来自拍照
 */
public class MatisseStaticConstant {
    public static boolean isCamera = false;
}
