/*
 * Single no-argument callback, signalled when the splash finishes.
 */
package com.ralrobex.common.interfaces;

/**
 * @Description: 闪屏状态监听
 */
public interface ISplashStateListener {

    void onSplashFinished();
}
