/*
 * Lays out a watermark ImageView from the top-right. The view is aligned to the parent's right
 * edge and sized from the dp container height. Its end and top margins are percentages of the real
 * screen width and height.
 */
package com.zallemex.cn.commonlive.watermark;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.common.utils.DensityUtil;
import com.zallemex.cn.commonlive.listener.WatermarkStrategy;
import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.response.WatermarkBean;

/**
 * 样式三
 */
public class TopRightStrategyThree implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        float h = Float.valueOf(mBean.getAppContainerH());
        // The cast requires RelativeLayout.LayoutParams on the ImageView; passing them back
        // through setLayoutParams applies the added rule.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutParams);
        UiUtils.setWH(iv,ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(h));
        double screenWidth = ScreenUtils.getRealWidth();
        double screenHeight = ScreenUtils.getRealHeight();
        float endMargin = (float)(screenWidth*(Float.valueOf(mBean.getAppXOffset())/100));
        // For example, a y offset of 25 on a 1920 px tall screen gives 480 px, and an x offset of
        // 10 on 1080 px gives a 108 px end margin.
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100)));
        UiUtils.setEndMargin(iv, (int) (endMargin));
    }
}
