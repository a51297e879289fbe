/*
 * Chooses and shows an easter-egg pop-up dialog for a page and handles its jump. handlerPopUps
 * filters the list by show-once records and time window and returns the first entry left.
 * showEasterEggsDialog shows that entry and stores the shown record that later filtering reads.
 * easterEggsDialogJump copies the entry's target fields into a ContentBean for page processing.
 */
package com.ralrobex.component.ui.pop;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.EasterEggsDialog;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 处理弹窗业务
 **/
public class PopUpsUtils {

    private static String logTag = "PopUpsUtils";

    /**
     * 彩蛋弹窗的业务处理
     *
     * @param popUps 弹窗列表数据
     * @param pageId 当前的页面id
     */
    public static PopUpsBean handlerPopUps(boolean isPopUpDialog, List<PopUpsBean> popUps, String pageId) {
        // With pop-ups disabled, null is returned without reading the list, the same result as
        // when nothing qualifies.
        if (!isPopUpDialog) {
            return null;
        }
        //彩蛋列表为空
        if (popUps == null || popUps.size() == 0) {
            return null;
        }
        //过滤弹窗数据
        List<PopUpsBean> popUpsBeans = new ArrayList<>();
        // Filtering keeps list order, so the earliest qualifying entry in popUps is the one
        // returned.
        filterPopUps(popUpsBeans, popUps, pageId);

        //显示彩蛋：只取第一个
        return popUpsBeans.size() > 0 ? popUpsBeans.get(0) : null;
    }

    /**
     * 过滤弹框数据
     *
     * @param popUpsBeans 过滤后的集合
     * @param popUps      原始集合数据
     * @param pageId      当前的页面id
     */
    private static void filterPopUps(List<PopUpsBean> popUpsBeans, List<PopUpsBean> popUps, String pageId) {
        //服务器时间
        long curTime = HostUtil.serverTime;
        for (PopUpsBean popUpsBean : popUps) {
            //判断是否需要重复显示彩蛋
            String exposureOnce = popUpsBean.getExposureOnce();
            // Only an exposureOnce of "1" consults the shown record; any other value lets the
            // entry appear every time.
            if (StringUtils.isEqual("1", exposureOnce)) {
                //获取当前对应的pageId下popUpsId是否已显示过
                boolean popUpIsShow = SpUtils.getPopUpIsShow(pageId, popUpsBean.getId());
                if (popUpIsShow) {
                    //已经显示过，不需要再显示彩蛋
                    continue;
                }
            }
            //时间控制
            try {
                long startTime = TimeUtil.time2timestamp(popUpsBean.getStartTime());
                long endTime = TimeUtil.time2timestamp(popUpsBean.getEndTime());
                // The window is inclusive at both ends and is measured against the server time,
                // not the device clock.
                if (curTime >= startTime && curTime <= endTime) {
                    popUpsBeans.add(popUpsBean);
                }
            } catch (Exception e) {
                // An unparsable start or end time drops only that entry, and the loop goes on with
                // the rest.
                e.printStackTrace();
            }
        }
    }

    /**
     * 彩蛋弹窗
     */
    public static EasterEggsDialog showEasterEggsDialog(Context mContext, PopUpsBean popUpsBean, String pageId,
                                                        EasterEggsDialog.DialogClickListener listener) {
        if (popUpsBean == null) {
            return null;
        }
        EasterEggsDialog dialog = new EasterEggsDialog(mContext)
                .builder()
                .setMaterialUrl(popUpsBean.getMaterialUrl())
                .setDurations(popUpsBean.getDurations())
                .setClickListener(listener)
                .show();
        // After logging, the show is recorded under the pageId and pop-up id, which filterPopUps
        // checks for exposure-once entries.
        Logger.t(logTag).d("easterEggsResult=" + popUpsBean.toString());
        //记录该弹窗已显示
        SpUtils.savePopUpIsShow(pageId, popUpsBean.getId());
        return dialog;
    }

    /**
     * 彩蛋弹窗跳转处理
     *
     * @param popUpsBean 彩蛋实体类
     */
    public static void easterEggsDialogJump(PopUpsBean popUpsBean) {
        if (popUpsBean == null) {
            return;
        }
        String programType = popUpsBean.getProgramType();
        if (StringUtils.isEmpty(programType)) {
            return;
        }
        ContentBean contentBean = new ContentBean();
        try {
            // If programType is not numeric, setProgramType is not called, but the other fields
            // are still copied and processPage still runs.
            contentBean.setProgramType(Integer.parseInt(programType));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        contentBean.setProgramId(popUpsBean.getProgramId());
        contentBean.setPageId(popUpsBean.getPageId());
        contentBean.setSubType(popUpsBean.getSubType());
        contentBean.setInnerUrl(popUpsBean.getInnerUrl());
        contentBean.setLinkUrl(popUpsBean.getLinkUrl());
        ProcessUtils.processPage(contentBean);
    }
}
