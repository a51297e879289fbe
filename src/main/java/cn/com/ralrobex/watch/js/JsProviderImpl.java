package cn.com.ralrobex.watch.js;

import android.app.Activity;
import android.content.Context;

import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.custom.IShareListener;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.ShareInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoBean;
import com.ralrobex.entity.custom.alipayauth.AlipayUserInfoCallBack;
import com.ralrobex.entity.custom.alipayauth.IAliPayAuthLoginCallBack;
import com.ralrobex.routermanager.router.provider.IJSProvicer;
import com.ralrobex.routermanager.router.provider.JSBack;

@NBSInstrumented
public class JsProviderImpl implements IJSProvicer {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", JsProviderImpl.class);
    }

    private static final String TAG = "JsProviderImpl";

    // Lets the permission callback reach the private photo-saving routine.
    static void access$15500(JsProviderImpl impl, String url, String origin, String from, JSBack callback) {
        impl.a(url, origin, from, callback);
    }

    @Override
    public native void init(Context application);

    @Override
    public native void jump(String target, String params);

    @Override
    public native boolean publishVideo(String params);

    @Override
    public native int getNotchSize();

    @Override
    public native void feedback(String response);

    @Override
    public native void oneKeyLogin();

    @Override
    public native void share(Context context, ShareInfoBean appShareInfo, IShareListener callback);

    /**
     * The three private overloads named a differ only in parameter types, so changing a signature
     * can redirect existing calls.
     */
    private native ShareBean a(ShareInfoBean appShareInfo);

    @Override
    public native void userInfoAlipayAuth(String appNo, AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    @Override
    public native void userInfoAlipayBind(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    @Override
    public native void userInfoAlipayBatch(AlipayUserInfoCallBack<AlipayUserInfoBean> callBack);

    @Override
    public native void openAuthScheme(IAliPayAuthLoginCallBack callBack);

    /**
     * payAmount is a float, the same type as the amount field kept by JsProviderImpl$1.
     */
    @Override
    public native void showCashierDesk(Activity activity , String orderId , float payAmount,String payMethod);

    private native void a(String scheme, String link, String authPhone, String channel);
    @Override
    public native void savePhoto(String url, String origin, String from, JSBack callback);


    private native void a(String url, String origin, String from, JSBack callback);

}
