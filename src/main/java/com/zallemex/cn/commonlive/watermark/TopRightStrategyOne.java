/*
 * Lays out a watermark ImageView from the top-right. The view is aligned to the parent's right
 * edge and sized from the dp container height. Its end margin is a percentage of the real width.
 * Its top margin is a percentage of a 16:9 height derived from that width, plus the pixel size of
 * R.dimen.rmrb_dp200.
 */
package com.zallemex.cn.commonlive.watermark;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.common.utils.DensityUtil;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.listener.WatermarkStrategy;
import com.ralrobex.common.utils.NumberUtil;
import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.response.WatermarkBean;
import com.calnolor.wheat.ability.tools.AppContext;

/**
 * 样式一
 */
public class TopRightStrategyOne implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        float h = Float.valueOf(mBean.getAppContainerH());
        // The cast needs the ImageView to carry RelativeLayout.LayoutParams; other types throw
        // ClassCastException. Re-setting them makes the new rule apply.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        // With ALIGN_PARENT_RIGHT the end margin below is measured from the right edge; an x
        // offset of 10 on 1080 px gives 108 px.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutParams);
        UiUtils.setWH(iv,ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(h));
        double ratio2 = NumberUtil.divNum(16, 9);
        double screenWidth = ScreenUtils.getRealWidth();
        // The height comes from the width via NumberUtil.divNum with 16 and 9, not from
        // ScreenUtils.getRealHeight.
        double screenHeight = NumberUtil.divNum(screenWidth,ratio2);
        float endMargin =  (float)(screenWidth*(Float.valueOf(mBean.getAppXOffset())/100));
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100))+AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
        UiUtils.setEndMargin(iv, (int) (endMargin));
    }
}
