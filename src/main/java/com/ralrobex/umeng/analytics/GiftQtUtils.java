/*
 * Reports a gift click in a live room: the room info and its creator are converted, the live
 * detail page and gift-click parameters are added, and BaseGiftGtTrack sends the bean.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.entity.custom.room.GetLiveRoomListInforBean;
import com.ralrobex.umeng.analytics.base.BaseGiftGtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class GiftQtUtils {
    /**
     * 选过礼物点击点
     */
    public static void selectGiftClick(GetLiveRoomListInforBean inforBean) {

        ConvertQtBean convertQtBean = new ConvertQtBean();
        // inforBean is dereferenced for its creator, so it must not be null.
        convertQtBean.getLiveRoomListInforBeanToQtBean(inforBean, inforBean.getCreator());
        convertQtBean.setLiveDetailPage().
                live_gift_click_HardParamater();
        BaseGiftGtTrack.live_gift_click(convertQtBean);
    }

}
