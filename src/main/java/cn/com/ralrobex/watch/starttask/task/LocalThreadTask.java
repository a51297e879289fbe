/*
 * Opens the writable database through MyOrmLiteSqliteOpenHelper during startup. In start() it
 * comes first in the chain, ahead of WCompTask and PeopleLiveTask.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.ralrobex.ormliteimpl.MyOrmLiteSqliteOpenHelper;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

import java.lang.ref.WeakReference;

/**
 * 本地线程任务
 */
public class LocalThreadTask extends Task {
    /** 应用上下文弱引用，避免内存泄漏 */
    private WeakReference<Context> contextRef;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", LocalThreadTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public LocalThreadTask(Context context) {
        super("LocalThreadTask"); // 任务名称
        // Holds the context weakly. If it has been collected by the time run() is called, the
        // database open is skipped.
        contextRef = new WeakReference<>(context); // 使用弱引用存储上下文
        // This uses priority 1, while DelayTask uses 9.
        setExecutePriority(1); // 设置执行优先级
    }

    @Override
    public void run() {
        Context context = contextRef.get();
        if (context == null) {
            // If the context has been collected, the task ends without touching the database. This
            // is not treated as an error.
            return;
        }
        // 本地数据库在子线程先打开一次（建表/升级），主线程读写时不再等待
        MyOrmLiteSqliteOpenHelper.getInstance(context).getWritableDatabase();
    }
}
