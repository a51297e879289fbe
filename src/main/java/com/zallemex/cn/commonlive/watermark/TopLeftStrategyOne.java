/*
 * Lays out a watermark ImageView from the top-left. The dp container height sizes the view. The
 * start margin is a percentage of the real screen width. The top margin is a percentage of a 16:9
 * height derived from that width, plus the pixel size of R.dimen.rmrb_dp200.
 */
package com.zallemex.cn.commonlive.watermark;

import android.view.ViewGroup;
import android.widget.ImageView;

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
public class TopLeftStrategyOne implements WatermarkStrategy {
    @Override
    public void applyStrategy(WatermarkBean mBean, boolean isFullScreen, ImageView iv) {
        int h = Integer.valueOf(mBean.getAppContainerH());
        UiUtils.setWH(iv,ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(h));
        // The height comes from the real width through NumberUtil.divNum with 16 and 9, not from
        // ScreenUtils.getRealHeight.
        double ratio2 = NumberUtil.divNum(16, 9);
        double screenWidth = ScreenUtils.getRealWidth();
        double screenHeight = NumberUtil.divNum(screenWidth,ratio2);
        // Offsets are percents: an x offset of 10 on a 1080 px wide screen gives a 108 px start
        // margin.
        float startMargin = (float)(screenWidth*(Float.valueOf(mBean.getAppXOffset())/100));
        UiUtils.setStartMargin(iv, (int) (startMargin));
        UiUtils.setTopMargin(iv,(int)(screenHeight*(Float.valueOf(mBean.getAppYOffset())/100))+AppContext.getContext().getResources().getDimensionPixelSize(R.dimen.rmrb_dp200));
    }
}
