/*
 * Starts the component framework from run() by calling WComponent.init with a WCompTask$1
 * listener. In start() it runs after LocalThreadTask and before PeopleLiveTask.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.calnolor.wheat.ability.scheduler.WComponent;
import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

/**
 * 组件注册任务
 */
public class WCompTask extends Task {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", WCompTask.class);
    }

    /**
     * 构造方法
     *
     * 自定义Task的名字为WCompTask
     */
    public WCompTask() {
        super("WCompTask");
    }

    private void c() {
        WComponent.init(new WCompTask$1(this));
    }

    @Override
    public void run() {
        c();
    }
}
