/*
 * Registers the Logger adapter that the startup tasks' Logger calls print through.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import cn.com.ralrobex.watch.BuildConfig;
import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

/**
 * 日志任务
 */
public class LoggerTask extends Task {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", LoggerTask.class);
    }

    /**
     * 构造方法
     */
    public LoggerTask() {
        super("LoggerTask"); // 任务名称
    }

    @Override
    public void run() {
        // getName() returns the name passed to super, so output is tagged "LoggerTask". Each run
        // adds one more adapter, so calling start() twice would print every line twice.
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder().tag(getName()).build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Every priority is gated on BuildConfig.DEBUG. Release builds print nothing
                // through this adapter, and debug builds print every level.
                return BuildConfig.DEBUG;
            }
        });
    }
}
