/*
 * Prepares the app process. attachBaseContext sets up the Quinoxless framework, whose onPostInit
 * marks MPAAS_INIT and posts the init event on LiveDataBus. onCreate then, only in the main
 * process, sets up networking, routing and Fresco in a(), pre-initialises Umeng, and starts the
 * start tasks in b().
 */
package cn.com.ralrobex.watch.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.alipay.mobile.framework.quinoxless.IInitCallback;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.efs.sdk.launch.LaunchManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.GloadLogicParams;
import com.ralrobex.kittools.system.ChannelUtil;
import com.ralrobex.livedate.EventConstants;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetManager;
import com.ralrobex.network.RetrofitClient;
import com.ralrobex.routermanager.router.ArouteInit;
import com.umeng.commonsdk.UMConfigure;

import cn.com.ralrobex.watch.starttask.StartTaskConfig;

@NBSInstrumented
public class MyApplication extends BaseApplication {
    private String appKey = "YOUR_UMENG_APP_KEY";

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", MyApplication.class);
    }
    public boolean isCurProcess() {
        // Before Android P there is no Application.getProcessName, so name stays null and every
        // process counts as the main one.
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        return name == null || name.equals(getPackageName());
    }
    @Override
    protected void attachBaseContext(Context base) {
        // SoLoad1553450208.init runs first, even before super.attachBaseContext.
        SoLoad1553450208.init(this);
        // The NBS begin/end calls and the two LaunchManager traces enclose the framework setup, so
        // it is included in what they record.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true);
        super.attachBaseContext(base);
        // The privacy state is cleared before setup starts.
        QuinoxlessPrivacyUtil.clearPrivacyState(this);
        QuinoxlessFramework.setup(this, new IInitCallback() {
            {
                // binds the native onPostInit of this callback class
                SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", getClass());
            }

            @Override
            public void onPostInit() {
                // mPaaS 框架就绪：升级检查等依赖它的逻辑据此放行
                GloadLogicParams.MPAAS_INIT = 1;
                // postValue delivers on the main thread, so observers run later and not inside
                // this callback.
                LiveDataBus.getInstance().with(EventConstants.EVENT_MPAAS_INIT, Boolean.class).postValue(true);
            }
        });
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext is assigned before the process check, so secondary processes get it too.
        appContext = getApplicationContext();
        if (!isCurProcess()) {
            return;
        }
        // The order is fixed: network and routing first, then the Umeng pre-init, then the start
        // tasks.
        a();
        preInitUmSdk(this);
        b();
    }

    /** 网络、路由等同步初始化：首个页面创建前必须完成 */
    private void a() {
        // 接口地址由设置 api.base.url 指定（未设置时使用正式环境）
        NetManager.getNetManager().setBaseUrl(System.getProperty("api.base.url"));
        RetrofitClient.init(appContext);
        ArouteInit.getInstance().init(this);
        // 图片控件（SimpleDraweeView）在首个页面布局前需要 Fresco
        Fresco.initialize(appContext);
    }

    /** 启动任务 */
    private void b() {
        new StartTaskConfig(appContext).start();
    }

    public void preInitUmSdk(Context context) {
        // The channel name read from the context is passed to Umeng as the channel.
        UMConfigure.preInit(context, appKey, ChannelUtil.getChannelName(context));
    }
}
