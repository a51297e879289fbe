package cn.com.ralrobex.watch.application;

import android.content.Context;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.efs.sdk.launch.LaunchManager;
import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseApplication;

@NBSInstrumented
public class MyApplication extends BaseApplication {
    private String appKey = "YOUR_UMENG_APP_KEY";

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", MyApplication.class);
    }
    public native boolean isCurProcess();
    @Override
    protected void attachBaseContext(Context base) {
        // This call comes first so the library is initialised before any instrumentation or native
        // calls in this method.
        SoLoad1553450208.init(this);
        // This pairs with attachBaseContextEndIns at the end, so both must stay at the outer edges
        // of the method.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        // true marks the start of the trace and false at the end closes it, so the two calls must
        // stay paired.
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true);
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext, so the base context is already attached when
        // privacy state is cleared and the framework is set up.
        QuinoxlessPrivacyUtil.clearPrivacyState(this);
        QuinoxlessFramework.setup(this, new IInitCallback() {
            {
                // binds the native onPostInit of this callback class
                SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", getClass());
            }

            @Override
            public native void onPostInit();
        });
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }
    private static Context appContext;

    @Override
    public native void onCreate();
    private native void a();
    private native void b();

    public native void preInitUmSdk(Context context);
}
