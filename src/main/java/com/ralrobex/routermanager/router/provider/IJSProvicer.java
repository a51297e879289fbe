/*
 * Declares an ARouter provider contract for page jumps, feedback, login, a cashier desk, photo
 * saving, video publishing, sharing and Alipay user-info calls. Callers look up an implementation
 * through ARouter. Results come back either as return values or through the callback objects
 * passed in.
 */
package com.ralrobex.routermanager.router.provider;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.ralrobex.entity.custom.IShareListener;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoCallBack;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;

public interface IJSProvicer extends IProvider {
    public void jump(String url, String title);

    public void feedback(String content);

    public void oneKeyLogin();

    public void showCashierDesk(Activity mActivity, String productId, float price, String account);

    /**
     * The outcome is reported through the given JSBack as a key-value map, not as a return value.
     */
    public void savePhoto(String url, String host, String key, JSBack callBack);

    public int getNotchSize();

    public boolean publishVideo(String json);

    public void openAuthScheme(IAliPayAuthLoginCallBack callBack);

    public void share(Context mActivity, ShareInfoBean shareInfoBean, IShareListener listener);

    void userInfoAlipayAuth(String scope, AlipayUserInfoCallBack<AlipayUserInfoBean> result);

    void userInfoAlipayBind(AlipayUserInfoCallBack<AlipayUserInfoBean> result);

    void userInfoAlipayBatch(AlipayUserInfoCallBack<AlipayUserInfoBean> result);
}
