/*
 * Reports analytics for the live-stream application page: its exposure, the edit-information click
 * and the apply-now click, each built on a ConvertQtBean marked with that page.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.base.BaseVideoQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class AnchorQtUtils {



    /**
     * 直播申请页曝光
     */
    public static void live_apply_page_expore() {
        ConvertQtBean convertQtBean=new ConvertQtBean();
                convertQtBean.setlive_apply_page().
                setCreatorInfor();
        // The exposure names its own event "live_apply_page" before the generic pageExpore report.
        convertQtBean.event_id="live_apply_page";
        BaseUserActionQtTrack.pageExpore(convertQtBean);
    }


    /**
     * 编辑直播信息点击
     */
    public static void edit_live_information_click() {
        ConvertQtBean convertQtBean=new ConvertQtBean();
        // Only this click leaves out creator info; the other two add it through setCreatorInfor.
        convertQtBean.setlive_apply_page();
        BaseVideoQtTrack.edit_live_information_click(convertQtBean);
    }


    /**
     * 立即申请直播点击
     */
    public static void apply_live_immediately_click() {
        ConvertQtBean convertQtBean = new ConvertQtBean();
                convertQtBean.setlive_apply_page().
                setCreatorInfor();
                      BaseVideoQtTrack.apply_live_immediately_click(convertQtBean);
    }



}
