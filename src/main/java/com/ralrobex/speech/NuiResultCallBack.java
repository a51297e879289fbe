/*
 * Receives one recognition outcome from SpeechServiceImpl; null means recognition failed.
 */
package com.ralrobex.speech;

/**
 * 语音识别结果回调
 */
public interface NuiResultCallBack {
    void onResultCallBack(String result);
}
