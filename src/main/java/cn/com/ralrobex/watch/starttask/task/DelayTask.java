/*
 * Does delayed third-party setup in its constructor: UmSdkHelper initialization and user-property
 * tracking through QuickTrackingUtils. The work therefore happens when MyTaskCreator builds the
 * task for startTaskDelay, not when the project runs it, and run() does nothing.
 */
package cn.com.ralrobex.watch.starttask.task;

import android.content.Context;

import java.lang.invoke.MethodHandles;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.umeng.UmSdkHelper;
import com.ralrobex.umeng.analytics.base.QuickTrackingUtils;

/**
 * 延迟加载任务
 *
 * 负责应用启动后的延迟初始化工作
 */
public class DelayTask extends Task {

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", DelayTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public DelayTask(Context context) {
        super("DelayTask"); // 任务名称
        // The priority is set before the early return, so it applies even when the setup is
        // skipped.
        setExecutePriority(9); // 设置执行优先级

        // 如果未同意隐私协议，不执行此任务
        if (SpUtils.isFirstAgreementFlag()) {
            // When the flag is true the constructor ends here. The task keeps its name and
            // priority but makes no SDK calls.
            return;
        }
        // If any call in this block throws an Exception, the calls after it are skipped and the
        // task is still returned. For example, if initUmThirdSDk throws, doTraceUserPro and the
        // log line do not run.
        try {
            // 初始化友盟第三方SDK
            UmSdkHelper.initUmThirdSDk(context, "cn.com.ralrobex.watch.fileprovider");

            /*
             * 用户属性埋点
             * 记录用户基本信息和属性
             */
            QuickTrackingUtils.getInstance().doTraceUserPro(context, null);
            new Thread(new Runnable() {
                public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

                static {
                    SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", MethodHandles.lookup().lookupClass());
                }

                @Override
                public void run() {
                }
            }).start();

            // 记录任务执行日志
            Logger.e("DelayTask 执行");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // 初始化工作已在构造方法中完成
    }
}
