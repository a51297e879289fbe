/*
 * Builds and starts task graphs for app startup, one per entry point, from task names that
 * MyTaskCreator turns into Task objects. Each public start method makes a fresh MyTaskCreator over
 * the stored context, adds task names with their ordering, and passes the builder to run(). run()
 * creates the Project, attaches the listener field and starts it. In start(), LocalThreadTask runs
 * before WCompTask, which runs before PeopleLiveTask, and LoggerTask has no ordering constraint.
 * The listener is read only inside run(), so setOnProjectExecuteListener must be called before a
 * start method for the listener to apply.
 */
package cn.com.ralrobex.watch.starttask;

import android.content.Context;

import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.alibaba.android.alpha.Project;
import cn.com.ralrobex.watch.starttask.task.MyTaskCreator;
import com.j2c.enhance.SoLoad1553450208;

/**
 * 启动任务配置管理器
 *
 * 负责管理和协调各种启动任务的执行
 */
public class StartTaskConfig {

    /** 项目执行监听器 */
    private OnProjectExecuteListener projectExecuteListener;

    /** 应用上下文 */
    private Context context;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", StartTaskConfig.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public StartTaskConfig(Context context) {
        // Stored as given. StartTaskProviderImpl passes the application context, and MyTaskCreator
        // hands it to the tasks whose constructors take one.
        this.context = context;
    }

    /**
     * 设置项目执行监听器
     *
     * @param listener 监听器
     */
    public void setOnProjectExecuteListener(OnProjectExecuteListener listener) {
        this.projectExecuteListener = listener;
    }

    /**
     * 启动任务
     */
    public void start() {
        // 基础能力先行，组件注册、直播服务依赖本地初始化完成
        run(new Project.Builder().withTaskCreator(new MyTaskCreator(context))
                .add(MyTaskCreator.TASK_LOCAL)
                .add(MyTaskCreator.TASK_LOG)
                .add(MyTaskCreator.TASK_WD).after(MyTaskCreator.TASK_LOCAL)
                .add(MyTaskCreator.TASK_ALI).after(MyTaskCreator.TASK_WD));
    }

    /**
     * All four start methods end here. Each call builds and starts its own Project, so after()
     * ordering holds only within one call, not across calls.
     */
    private void run(Project.Builder builder) {
        Project project = builder.create();
        project.addOnProjectExecuteListener(projectExecuteListener);
        project.start();
    }

    /**
     * 隐私合规阶段启动任务
     */
    public void startPrivate() {
        // PrivatePolicyTask must finish before OneKeyInitTask starts. Each task checks
        // SpUtils.isFirstAgreementFlag() on its own, so this ordering is not what skips them.
        run(new Project.Builder().withTaskCreator(new MyTaskCreator(context))
                .add(MyTaskCreator.TASK_PRIVATE)
                .add(MyTaskCreator.TASK_ONE_KEY).after(MyTaskCreator.TASK_PRIVATE));
    }

    /**
     * 延迟加载任务
     */
    public void startTaskDelay() {
        // This project and the one in startTaskInMain each hold a single task, so there is nothing
        // to order.
        run(new Project.Builder().withTaskCreator(new MyTaskCreator(context)).add(MyTaskCreator.TASK_DELAY));
    }

    /**
     * 主界面启动任务
     */
    public void startTaskInMain() {
        run(new Project.Builder().withTaskCreator(new MyTaskCreator(context)).add(MyTaskCreator.TASK_MPAAS));
    }
}
