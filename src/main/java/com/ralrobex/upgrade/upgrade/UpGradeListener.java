/*
 * Receives the outcomes of a version check, which UpVersionCallBack relays on the UI thread.
 */
package com.ralrobex.upgrade.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface UpGradeListener {
    /**
     * 处理版本响应参数错误(未获取到数据)
     */
    void dealDataInValid();

    /**
     *  处理无新版本
     */
    void dealHasNoNewVersion();

    /**
     * 展示升级对话框
     *  @param upgradeRes 版本响应参数
     */
    void showUpgradeDialog(ClientUpgradeRes upgradeRes);

    /**
     * 开始检查版本
     */
    void startCheck();

    void isUpdating();

    /**
     * 升级异常
     */
    void onException();

    /**
     * UpVersionCallBack routes already-downloaded results to showUpgradeDialog instead of this
     * method.
     */
    void alreadyDownloaded();

    /**
     * Receives no details, because UpVersionCallBack drops the limit message.
     */
    void onLimit();
}
