/*
 * Does privacy-stage setup in two steps guarded by the same SpUtils.isFirstAgreementFlag() check.
 * The constructor initializes ProvinceDataManager and logs when MyTaskCreator creates the task,
 * and run() initializes UmSdkHelper with the stored context. When the flag is true, neither step
 * runs.
 */
package cn.com.ralrobex.watch.starttask.task;

import com.ralrobex.umeng.UmSdkHelper;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.j2c.enhance.SoLoad1553450208;
import com.orhanobut.logger.Logger;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.model.ProvinceDataManager;

/**
 * 隐私政策任务
 *
 * 负责隐私合规相关的初始化工作
 */
public class PrivatePolicyTask extends Task {
    /** 应用上下文 */
    private Context context;

    static {
        SoLoad1553450208.loadJ2CSo("cn.com.ralrobex.watch_alijtca_plus", PrivatePolicyTask.class);
    }

    /**
     * 构造方法
     *
     * @param context 应用上下文
     */
    public PrivatePolicyTask(Context context) {

        super("PrivatePolicyTask"); // 任务名称
        // The context is stored before the flag check, so run() has it in either case.
        this.context = context;

        // 如果未同意隐私协议，不执行此任务
        if (SpUtils.isFirstAgreementFlag()) {
            return;
        }
        // 初始化地区数据管理器
        ProvinceDataManager.getInstance().init();
        // This is printed through Logger, so it appears only if an adapter, such as the one
        // LoggerTask adds, is already registered.
        Logger.e("隐私SDK初始化");

    }

    private static boolean c() {
        // Returns true exactly when the constructor's guard would let setup proceed.
        return !SpUtils.isFirstAgreementFlag();
    }

    @Override
    public void run() {
        // 已同意隐私协议的再次启动：初始化友盟推送（首次同意时由 WelcomeUtils.initializeNowAfterAgree 完成）
        if (c()) {
            UmSdkHelper.initUmSdk(context);
        }
    }
}
