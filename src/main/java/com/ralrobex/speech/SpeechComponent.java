/*
 * Binds ISpeechService to SpeechServiceImpl through BaseComponent.registerService.
 */
package com.ralrobex.speech;

import com.calnolor.wheat.ability.scheduler.BaseComponent;

/**
 * 语音识别服务组件
 */
public class SpeechComponent extends BaseComponent {

    @Override
    public void registerServices() {
        registerService(ISpeechService.class, SpeechServiceImpl.class);
    }
}
