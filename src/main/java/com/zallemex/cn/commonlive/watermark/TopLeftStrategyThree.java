/*
 * Lays out a watermark ImageView from the top-left. The dp container height sizes the view, and
 * both margins are percentages of the real screen size.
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
 * 样式三
 */
public class TopLeftStrategyThree implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        float h = Float.valueOf(mBean.getAppContainerH());
        UiUtils.setWH(iv,ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(h));
        double screenWidth = ScreenUtils.getRealWidth();
        double screenHeight = ScreenUtils.getRealHeight();
        float startMargin = (float)(screenWidth*(Float.valueOf(mBean.getAppXOffset())/100));
        UiUtils.setStartMargin(iv, (int) (startMargin));
        // For example, a y offset of 25 on a 1920 px tall screen gives a 480 px top margin, and an
        // x offset of 10 on a 1080 px width gives 108 px.
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100)));
    }
}
