/*
 * Initializes the H5 container when startTaskInMain runs its single-task project. The constructor
 * takes a context only to match MyTaskCreator's other tasks and does not keep it.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.ralrobex.webview.util.H5ContainerUtils;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

/**
 * Mpaas任务
 */
public class MpaasTask extends Task {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", MpaasTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public MpaasTask(Context context) {
        super("MpaasTask");
    }

    @Override
    public void run() {
        H5ContainerUtils.initH5Container();
    }
}
