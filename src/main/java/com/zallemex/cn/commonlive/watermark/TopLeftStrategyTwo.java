/*
 * Lays out a watermark ImageView from the top-left. Its dp size is the container height times the
 * screen ratio, and both margins are percentages of the real screen width and height.
 */
package com.zallemex.cn.commonlive.watermark;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.aliyun.common.utils.DensityUtil;
import com.zallemex.cn.commonlive.listener.WatermarkStrategy;
import com.ralrobex.common.utils.ScreenUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.response.WatermarkBean;

/**
 * 样式二
 */
public class TopLeftStrategyTwo implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        // For example, a container height of 20 and a ratio of 1.5 give 30 dp, which dip2px
        // converts before setWH receives it.
        float imgWidth = Float.valueOf(mBean.getAppContainerH()) * Float.valueOf(mBean.getAppScreenRatio());
        UiUtils.setWH(iv, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(imgWidth));
        double screenWidth = ScreenUtils.getRealWidth();
        double screenHeight = ScreenUtils.getRealHeight();
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100)));
        UiUtils.setStartMargin(iv, (int) (float) (screenWidth*(Float.valueOf(mBean.getAppXOffset())/100)));
    }
}
