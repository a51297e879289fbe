/*
 * Issues the password-related network requests and turns each reply into a listener callback. Each
 * constructor fills exactly one of the four listener fields, so an instance reports only for the
 * request that matches its listener; the other methods find their listener null and stay silent.
 * Every method builds a call through getRetrofit and passes it with an anonymous BaseObserver to
 * request. In each observer, both dealSpecialCode and _onError lead to the same failure callback.
 */
package com.ralrobex.login.modifycipher.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.login.modifycipher.vm.ICheckVerifyCodeByTokenListener;
import com.ralrobex.login.modifycipher.vm.IForgetCipherListener;
import com.ralrobex.login.modifycipher.vm.IModifyCipherListener;
import com.ralrobex.login.modifycipher.vm.ISendVerifyCodeByTokenListener;
import com.ralrobex.network.BaseObserver;

import java.util.Map;

public class ModifyDataFetcher extends BaseDataFetcher {

    /**
     * Only one of these is non-null per instance, and the rest stay null for its lifetime.
     */
    private IModifyCipherListener modifyCipherListener;
    private IForgetCipherListener forgetCipherListener;
    private ISendVerifyCodeByTokenListener sendCodeListener;
    private ICheckVerifyCodeByTokenListener checkCodeListener;

    public ModifyDataFetcher(IModifyCipherListener modifyCipherListener) {
        this.modifyCipherListener = modifyCipherListener;
    }

    public ModifyDataFetcher(IForgetCipherListener forgetCipherListener) {
        this.forgetCipherListener = forgetCipherListener;
    }

    public ModifyDataFetcher(ISendVerifyCodeByTokenListener sendCodeListener) {
        this.sendCodeListener = sendCodeListener;
    }

    public ModifyDataFetcher(ICheckVerifyCodeByTokenListener checkCodeListener) {
        this.checkCodeListener = checkCodeListener;
    }

    //修改密码
    public void goModifyCipher(Map<String, String> map, String token) {
        // token is sent twice: once as its own argument and once prefixed with "RMRB-X-TOKEN=";
        // getBody turns map into the request body.
        request(getRetrofit().getModifyCipherInfo(token, "RMRB-X-TOKEN=" + token,
                getBody(map)), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (modifyCipherListener != null) {
                    modifyCipherListener.onModifyCipherFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast to String; a reply of any other type throws here instead of
                // reaching the listener.
                notifyModifySuccess((String) object);

            }

            @Override
            public void _onError(String e) {
                if (modifyCipherListener != null) {
                    modifyCipherListener.onModifyCipherFailed(e);
                }
            }

            // Helper declared on the anonymous observer and reachable only from inside it; the
            // null check keeps instances built for other listeners silent.
            public void notifyModifySuccess(String result) {
                if (modifyCipherListener != null) {
                    modifyCipherListener.onModifyCipherSuccess(result);
                }
            }
        });
    }

    //忘记密码
    public void goForgetCipher(Map<String, String> map) {
        // Unlike goModifyCipher, no token is passed; only the body built from map is sent.
        request(getRetrofit().getForgetCipherInfo(getBody(map)), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // Success here expects a ForgetCipherBean; any other type throws on the cast.
                notifyForgetCipherSuccess((ForgetCipherBean) object);

            }

            @Override
            public void _onError(String e) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherFailed(e);
                }
            }

            public void notifyForgetCipherSuccess(ForgetCipherBean result) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherSuccess(result);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCodeByToken() {
        // Takes no parameters, so the call is built without a body.
        request(getRetrofit().sendVerifyCodeByToken(), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (sendCodeListener != null) {
                    sendCodeListener.onSendVerifyCodeByTokenFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                notifySendCodeSuccess((String) object);

            }

            @Override
            public void _onError(String e) {
                if (sendCodeListener != null) {
                    sendCodeListener.onSendVerifyCodeByTokenFailed(e);
                }
            }

            public void notifySendCodeSuccess(String result) {
                if (sendCodeListener != null) {
                    sendCodeListener.onSendVerifyCodeByTokenSuccess(result);
                }
            }
        });
    }

    //校验验证码
    public void checkVerifyCodeByToken(Map<String, String> map) {
        // Checks the code with only the body built from map; the call itself takes no token
        // argument.
        request(getRetrofit().checkVerifyCodeByToken(getBody(map)), new BaseObserver() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (checkCodeListener != null) {
                    checkCodeListener.onCheckVerifyCodeByTokenFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object object) {
                // As in goForgetCipher, success is cast to ForgetCipherBean, so both flows share
                // the reply type.
                notifyCheckCodeSuccess((ForgetCipherBean) object);

            }

            @Override
            public void _onError(String e) {
                if (checkCodeListener != null) {
                    checkCodeListener.onCheckVerifyCodeByTokenFailed(e);
                }
            }

            public void notifyCheckCodeSuccess(ForgetCipherBean result) {
                if (checkCodeListener != null) {
                    checkCodeListener.onCheckVerifyCodeByTokenSuccess(result);
                }
            }
        });
    }

}
