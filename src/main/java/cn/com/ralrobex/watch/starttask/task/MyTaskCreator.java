/*
 * Maps task names to new Task instances for Project.Builder, and StartTaskConfig makes a fresh
 * creator for each project. Each constant equals the name the matching task passes to super(), so
 * a name given to add() or after() matches the created task's getName(). The stored context goes
 * to the tasks that take one; LoggerTask and WCompTask are built without it.
 */
package cn.com.ralrobex.watch.starttask.task;

import android.content.Context;

import com.alibaba.android.alpha.ITaskCreator;
import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

/**
 * 自定义任务创建器
 *
 * 根据任务名称创建对应的任务实例
 */
public class MyTaskCreator implements ITaskCreator {

    /** 本地线程任务名称 */
    public static final String TASK_LOCAL = "LocalThreadTask";
    /** 直播模块任务名称 */
    public static final String TASK_ALI = "PeopleLiveTask";
    /** 延迟加载任务名称 */
    public static final String TASK_DELAY = "DelayTask";
    /** 日志任务名称 */
    public static final String TASK_LOG = "LoggerTask";
    /** Mpaas任务名称 */
    public static final String TASK_MPAAS = "MpaasTask";
    /** 一键登录初始化任务名称 */
    public static final String TASK_ONE_KEY = "OneKeyInitTask";
    /** 隐私政策任务名称 */
    public static final String TASK_PRIVATE = "PrivatePolicyTask";

    /** 应用上下文 */
    private Context context;
    /** 组件任务名称 */
    public static final String TASK_WD = "WCompTask";

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", MyTaskCreator.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public MyTaskCreator(Context context) {
        this.context = context;
    }

    /**
     * 根据任务名称创建对应的任务实例
     *
     * @param taskName 任务名称
     * @return 任务实例
     */
    @Override
    public Task createTask(String taskName) {
        // Switching on a String throws NullPointerException when taskName is null.
        switch (taskName) {
            case TASK_LOCAL:
                return new LocalThreadTask(context);
            case TASK_ALI:
                return new PeopleLiveTask(context);
            case TASK_DELAY:
                // DelayTask and PrivatePolicyTask do work in their constructors, so calling
                // createTask for them already runs that setup.
                return new DelayTask(context);
            case TASK_LOG:
                return new LoggerTask();
            case TASK_MPAAS:
                return new MpaasTask(context);
            case TASK_ONE_KEY:
                return new OneKeyInitTask(context);
            case TASK_PRIVATE:
                return new PrivatePolicyTask(context);
            case TASK_WD:
                return new WCompTask();
            default:
                // An unrecognised name, such as "Foo", returns null rather than throwing.
                return null;
        }
    }
}
