package com.ralrobex.common.onekey.inter;

import com.ralrobex.common.onekey.callback.OneKeyLoginCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginCheckEnvAvailableCallBack;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;

/**
 * 一键登录管理：sdk初始化、accessToken有效期、环境检测、拉起授权页及结果处理
 */
public interface IOneKeyLoginManager {

    /**
     * sdk初始化
     */
    void init();

    /**
     * sdk初始化，结果通过回调返回
     */
    void init(OneKeyLoginInitCallBack oneKeyLoginInitCallBack);

    /**
     * 一键登录校验流程
     */
    void toLogin(OneKeyLoginCallBack oneKeyLoginCallBack);

    /**
     * 关闭一键登录授权页
     */
    void quitOneKeyLoginPage();

    /**
     * 初始化是否成功
     */
    boolean initIsSuccess();

    /**
     * 记录accessToken过期时间（单位秒）
     */
    void recordTokenExpires(String time);

    /**
     * accessToken是否在有效期内
     */
    boolean tokenIsInExpires();

    /**
     * 检查环境是否可用
     */
    void checkEnvAvailable(OneKeyLoginCheckEnvAvailableCallBack oneKeyLoginCheckEnvAvailableCallBack);

    /**
     * 一键登录
     */
    void oneKeyLogin(OneKeyLoginCallBack callBack);

    /**
     * 一键登录接口调用失败
     */
    void oneKeyLoginFailure(Exception throwable, OneKeyLoginCallBack callBack);

    /**
     * 一键登录接口调用成功
     */
    void oneKeyLoginSuccess(Object data, OneKeyLoginCallBack callBack);
}
