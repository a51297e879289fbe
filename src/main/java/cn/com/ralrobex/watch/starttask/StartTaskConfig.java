package cn.com.ralrobex.watch.starttask;

import android.content.Context;

import com.alibaba.android.alpha.OnProjectExecuteListener;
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
        // Runs once when the class is initialized, before the constructor or any method below can
        // be called. The native methods here have no Java body, so their code must be bound by
        // then.
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", StartTaskConfig.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public StartTaskConfig(Context context) {
        // Only stored here. No method with a Java body in this class reads it.
        this.context = context;
    }

    /**
     * 设置项目执行监听器
     *
     * @param listener 监听器
     */
    public native void setOnProjectExecuteListener(OnProjectExecuteListener listener);

    /**
     * 启动任务
     */
    public native void start();

    /**
     * 隐私合规阶段启动任务
     */
    public native void startPrivate();

    /**
     * 延迟加载任务
     */
    public native void startTaskDelay();

    /**
     * 主界面启动任务
     */
    public native void startTaskInMain();
}
