/*
 * Exposes StartTaskConfig to other modules as a router service at
 * RouterServiceConstants.PATH_MODULE_START_TASK. Each entry point builds a new StartTaskConfig and
 * calls one of its start methods. None of them calls setOnProjectExecuteListener, so run()
 * attaches whatever the unset field holds.
 */
package cn.com.ralrobex.watch.starttask;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;
import android.content.Context;

import com.j2c.enhance.SoLoad1553450208;
import com.ralrobex.routermanager.router.provider.IStartTaskProvider;

/**
 * 启动任务提供者实现类
 *
 * 实现IStartTaskProvider接口，提供启动任务的具体执行逻辑
 */
@Route(path = RouterServiceConstants.PATH_MODULE_START_TASK)
public class StartTaskProviderImpl implements IStartTaskProvider {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", StartTaskProviderImpl.class);
    }

    /**
     * 初始化
     *
     * @param applicationContext 应用上下文
     */
    @Override
    public void init(Context applicationContext) {
    }

    /**
     * 隐私合规阶段任务执行
     *
     * @param applicationContext 应用上下文
     */
    @Override
    public void startPrivate(Context applicationContext) {
        // getApplicationContext() means tasks keep the application context, not a caller's
        // Activity. The weak references in the tasks then point at an object that lives as long as
        // the process.
        new StartTaskConfig(applicationContext.getApplicationContext()).startPrivate();
    }

    /**
     * MainActivity任务执行
     *
     * @param applicationContext 应用上下文
     */
    @Override
    public void startTaskInMain(Context applicationContext) {
        new StartTaskConfig(applicationContext.getApplicationContext()).startTaskInMain();
    }

    /**
     * Splash页面任务执行
     *
     * @param applicationContext 应用上下文
     */
    @Override
    public void startTaskInSplash(Context applicationContext) {
        // The splash entry point maps to startTaskDelay, so it is the only path here that creates
        // DelayTask.
        new StartTaskConfig(applicationContext.getApplicationContext()).startTaskDelay();
    }
}
