package com.zallemex.cn.commonlive.listener;

import android.widget.ImageView;

import com.ralrobex.entity.response.WatermarkBean;

/**
 * 水印图片策略
 */
public interface WatermarkStrategy {
    /**
     * @param watermarkBean  水印接口返回数据
     * @param isFullScreen  true 全屏 false 半屏
     * @param watermarkView  显示水印的控件
     */
    void applyStrategy(WatermarkBean watermarkBean, boolean isFullScreen, ImageView watermarkView);
}
