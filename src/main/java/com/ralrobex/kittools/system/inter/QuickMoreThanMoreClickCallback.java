/*
 * One-method callback, clickFinish, with no arguments and no result.
 */
package com.ralrobex.kittools.system.inter;

/**
 * 连续快速点击达到次数后的回调
 */
public interface QuickMoreThanMoreClickCallback {

    void clickFinish();
}
