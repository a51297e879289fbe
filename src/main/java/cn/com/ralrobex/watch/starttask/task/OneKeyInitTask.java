/*
 * Initializes one-key login through a new OneKeyLoginHelperImpl. In startPrivate() this happens
 * only after PrivatePolicyTask has finished.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.kittools.sp.SpUtils;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;

import java.lang.ref.WeakReference;

/**
 * 一键登录初始化任务
 */
public class OneKeyInitTask extends Task {
    /** 应用上下文弱引用，避免内存泄漏 */
    private WeakReference<Context> contextRef;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", OneKeyInitTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public OneKeyInitTask(Context context) {
        super("OneKeyInitTask"); // 任务名称
        contextRef = new WeakReference<>(context); // 使用弱引用存储上下文
    }

    @Override
    public void run() {
        // The task is skipped when the weakly held context has been collected or
        // SpUtils.isFirstAgreementFlag() is true. The context is only checked here, never passed
        // on.
        if (contextRef.get() == null || SpUtils.isFirstAgreementFlag()) {
            return;
        }
        new OneKeyLoginHelperImpl().init();
    }
}
