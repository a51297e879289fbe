package com.ralrobex.speech;

import android.content.Context;

import com.calnolor.wheat.ability.scheduler.IService;

/**
 * 语音识别服务（搜索页语音输入）
 */
public interface ISpeechService extends IService {

    /**
     * 用接口返回的 token 初始化识别 SDK
     *
     * @return 是否初始化成功
     */
    boolean initSpeechSdk(String token, Context context);

    /**
     * 开始一次语音识别
     */
    void beginSpeech();

    /**
     * 识别结果回调（识别失败时结果为 null）
     */
    void setNuiResultCallBack(NuiResultCallBack callBack);

    /**
     * 释放识别 SDK
     */
    void release();
}
