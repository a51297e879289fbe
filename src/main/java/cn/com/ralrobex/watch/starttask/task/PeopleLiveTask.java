/*
 * Registers live-module services through the router, then initializes the short-video SDK. In
 * start() it runs last, after WCompTask, which itself follows LocalThreadTask.
 */
package cn.com.ralrobex.watch.starttask.task;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;
import com.ralrobex.routermanager.router.WdRouterRule;
import com.ralrobex.svideo.ShortVodHelper;
import com.ralrobex.routermanager.router.provider.ILiveProvider;

import java.lang.ref.WeakReference;

/**
 * 直播模块任务
 *
 * 负责直播模块的服务注册
 */
public class PeopleLiveTask extends Task {
    /**
     * Serves as the task name and equals MyTaskCreator.TASK_ALI, so createTask and getName()
     * agree.
     */
    private static final String TAG = "PeopleLiveTask";
    /** 应用上下文弱引用，避免内存泄漏 */
    private WeakReference<Context> contextRef;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", PeopleLiveTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public PeopleLiveTask(Context context) {
        super(TAG); // 任务名称
        contextRef = new WeakReference<>(context); // 使用弱引用存储上下文
    }

    /**
     * 通过路由获取直播模块提供者并注册服务
     */
    private void registerLiveServices() {
        Context context = contextRef.get();
        ((ILiveProvider) WdRouterRule.getInstance().getProvider(ILiveProvider.class)).registerServices(context);
    }

    @Override
    public void run() {
        // Registration runs before the context check. If the context has been collected,
        // registration still happens and only the short-video SDK setup is skipped.
        registerLiveServices();
        Context context = contextRef.get();
        if (context != null) {
            // 短视频（录制/编辑）SDK 初始化，录制页依赖它
            ShortVodHelper.getVodHelper(context).initShortVodSdk();
        }
    }
}
