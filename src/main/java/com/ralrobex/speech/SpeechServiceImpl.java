/*
 * Wraps the NativeNui singleton. initSpeechSdk registers this object as the SDK's event callback,
 * beginSpeech starts a dialog, and the SDK then calls onNuiEventCallback. Only final-result and
 * error events reach the stored NuiResultCallBack. release clears that callback before it releases
 * the SDK, so any later events are dropped.
 */
package com.ralrobex.speech;

import android.content.Context;

import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.NativeNui;

/**
 * 基于 NUI 识别 SDK 的语音识别服务：一次 beginSpeech 得到一次最终结果，出错时回调 null
 */
public class SpeechServiceImpl implements ISpeechService, INativeNuiCallback {

    private NuiResultCallBack resultCallBack;

    @Override
    public boolean initSpeechSdk(String token, Context context) {
        // The JSON parameter selects the ASR service mode. Any return code other than
        // NativeNui.SUCCESS is reported as false.
        return NativeNui.GetInstance().initialize(this, token, "{\"service_mode\":\"asr\"}") == NativeNui.SUCCESS;
    }

    @Override
    public void beginSpeech() {
        NativeNui.GetInstance().startDialog();
    }

    @Override
    public void setNuiResultCallBack(NuiResultCallBack callBack) {
        this.resultCallBack = callBack;
    }

    @Override
    public void release() {
        resultCallBack = null;
        NativeNui.GetInstance().release();
    }

    @Override
    public void onNuiEventCallback(int event, int resultCode, String asrResult) {
        // The field is read once into a local, so the null check and the call use the same value
        // even if release clears the field in between.
        NuiResultCallBack callBack = resultCallBack;
        if (callBack == null) {
            return;
        }
        // Every other event type is ignored.
        if (event == EVENT_ASR_FINAL_RESULT) {
            callBack.onResultCallBack(asrResult);
        } else if (event == EVENT_ASR_ERROR) {
            callBack.onResultCallBack(null);
        }
    }
}
