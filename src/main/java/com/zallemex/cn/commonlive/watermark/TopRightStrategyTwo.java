/*
 * Lays out a watermark ImageView from the top-right. It right-aligns the view in its
 * RelativeLayout parent and sizes it from container height times screen ratio in dp. Its top and
 * end margins are percentages of the real screen height and width.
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
 * 样式二
 */
public class TopRightStrategyTwo implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        // The cast requires RelativeLayout.LayoutParams, and setLayoutParams makes the right-edge
        // rule take effect before margins are set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)iv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iv.setLayoutParams(layoutParams);
        // For example, a container height of 20 and a ratio of 1.5 give 30 dp before dip2px.
        float imgWidth = Float.valueOf(mBean.getAppContainerH()) * Float.valueOf(mBean.getAppScreenRatio());
        UiUtils.setWH(iv, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(imgWidth));
        double screenWidth = ScreenUtils.getRealWidth();
        double screenHeight = ScreenUtils.getRealHeight();
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100)));
        // The end margin counts from the right edge because of the rule above, so an x offset of
        // 10 on a 1080 px screen gives 108 px.
        UiUtils.setEndMargin(iv, (int) (float) (screenWidth*(Float.valueOf(mBean.getAppXOffset())/100)));
    }
}
