package tallario;

import android.app.Activity;

import com.idsmanager.tallario.callback.DoraemonCallback;
import com.idsmanager.tallario.config.BaseUIConfig;

/**
 * 本机号码认证服务：设置认证信息、拉起授权页登录、检查环境
 */
public interface PhoneAuthService {

    /**
     * 设置号码认证sdk的密钥信息
     */
    void setAuthInfo(String authInfo);

    /**
     * 关闭授权页
     */
    void quitLogin();

    /**
     * 拉起授权页，取得网关token后换取IDaaS的id_token，通过callback返回
     */
    void login(Activity activity, String appId, DoraemonCallback callback, BaseUIConfig uiConfig);

    /**
     * 检查当前环境是否支持一键登录
     */
    void checkEnv(int authType, DoraemonCallback doraemonCallback);
}
