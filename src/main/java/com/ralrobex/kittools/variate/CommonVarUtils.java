/*
 * Holds process-wide popup flags as volatile statics, and answers whether another popup blocks the
 * one about to show.
 */
package com.ralrobex.kittools.variate;

/**
 * 进程内共享的弹窗状态。字符串标记中 "1" 表示是，"0" 表示否。
 */
public final class CommonVarUtils {

    /** 隐私协议弹窗是否显示中 */
    public static volatile String agreepomentDialogIsShow = "0";

    /** 升级弹窗是否显示中 */
    public static volatile String upgradeDialogIsShow = "0";

    /** "0"：彩蛋/运营弹窗可以显示；启动流程完成前为 "1" */
    public static volatile String easterEggsCanShow = "1";

    /** 定位权限请求是否进行中 */
    public static volatile boolean isShowLocation = false;

    /** 口令弹窗是否显示中 */
    public static volatile boolean isShowingClipboardCodePop = false;

    /** 彩蛋弹窗是否显示中 */
    public static volatile boolean isShowingEasterEggs = false;

    private CommonVarUtils() {
    }

    /**
     * 是否有其他弹窗挡住当前要显示的弹窗
     *
     * @param type 1：读取剪贴板口令前的检查；2：彩蛋/运营弹窗；3：口令弹窗
     */
    public static boolean hasPop(int type) {
        // The privacy dialog, the upgrade dialog and the location request block every type before
        // the type-specific checks run.
        if ("1".equals(agreepomentDialogIsShow) || "1".equals(upgradeDialogIsShow) || isShowLocation) {
            return true;
        }
        // Type 1 and any unknown value check both popups. Type 2 checks only the clipboard code
        // popup and type 3 only the easter-egg popup, so neither type blocks itself.
        switch (type) {
            case 1:
                return isShowingEasterEggs || isShowingClipboardCodePop;
            case 2:
                return isShowingClipboardCodePop;
            case 3:
                return isShowingEasterEggs;
            default:
                return isShowingEasterEggs || isShowingClipboardCodePop;
        }
    }
}
