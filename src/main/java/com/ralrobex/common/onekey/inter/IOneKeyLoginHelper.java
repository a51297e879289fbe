/*
 * Contract for a one-key phone login helper: initialize the SDK, optionally with a callback, check
 * the environment through a callback, then log in by obtaining a token and the phone number.
 */
package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;

public interface IOneKeyLoginHelper {

    /**
     * sdk初始化 在application中使用
     */
    void init();

    void init(OneKeyLoginInitCallBack callBack);

    /**
     * 去获取token 并拉取手机
     */
    void toLogin();


    /**
     * 检查环境是否可用  使用sdk获取手机号之前 先调用这个检测环境是否可用
     */
    void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack oneKeyLoginCheckEnvAvailableCallBack);
}
