/*
 * Reports exposure and click analytics for information items on an activity page. Each method
 * converts the activity example into a ConvertQtBean, marks the activity page and the event's
 * fixed parameters, and adds position, refresh count and strategy. It then sends the bean through
 * BaseContentQtTrack.
 */
package com.ralrobex.umeng.analytics;

import com.ralrobex.entity.response.EventDetailBean;
import com.ralrobex.umeng.analytics.base.BaseContentQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;

public class ActivityQtUtils {
    /**
     * 资讯曝光
     */
    public static void informationExpore(EventDetailBean.ExamplesDTO dto, int position, int refreshCount, String startegy, boolean isRecommend) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.examplesDTOToQtBean(dto).
                setActivityePage().
                content_show_expose_HardParamater();
        // Recommended items are tagged "2" and all others "1".
        convertQtBean.activity_video_type = isRecommend ? "2" : "1";
        // Integers become strings by concatenation, so position 3 gives "3".
        convertQtBean.position = position + "";
        convertQtBean.refresh_count = refreshCount + "";
        convertQtBean.startegy = startegy;
        // activity_id starts as the strategy string and is replaced by the item's own activity ID
        // whenever dto is non-null.
        convertQtBean.activity_id = startegy;
        if (dto != null) {
            convertQtBean.activity_id = dto.getActivityId();
            convertQtBean.activity_name = dto.getActivityName();
        }
        BaseContentQtTrack.content_show(convertQtBean);
    }


    /**
     * 资讯点击
     */
    public static void informationClick(EventDetailBean.ExamplesDTO dto, int position, int refreshCount, String startegy, boolean isRecommend) {
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.examplesDTOToQtBean(dto).
                setActivityePage().
                content_click_HardParamater();
        convertQtBean.activity_video_type = isRecommend ? "2" : "1";
        convertQtBean.position = position + "";
        convertQtBean.refresh_count = refreshCount + "";
        convertQtBean.startegy = startegy;
        // Here activity_id is not first set from the strategy, so with a null dto it keeps
        // whatever the conversion gave it.
        if (dto != null) {
            convertQtBean.activity_id = dto.getActivityId();
            convertQtBean.activity_name = dto.getActivityName();
        }
        BaseContentQtTrack.content_click(convertQtBean);
    }
}
