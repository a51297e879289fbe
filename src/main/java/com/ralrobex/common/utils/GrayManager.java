/*
 * Singleton that draws views in grayscale by giving them a hardware layer whose paint has a
 * zero-saturation color filter. switchOpen is a public global flag; checkOpenGrayModel combines it
 * with the item position and page setting to gray or restore each list item.
 */
package com.ralrobex.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 哀悼（置灰）模式：开关由哀悼模式接口下发，打开后需置灰的控件以灰度图层绘制
 */
public class GrayManager {

    private static final GrayManager INSTANCE = new GrayManager();

    /** 置灰楼层只作用于页面前几个位置 */
    private static final int GRAY_ITEM_COUNT = 10;

    /** 哀悼模式总开关 */
    public boolean switchOpen = false;

    /**
     * Shared by every grayed view; its color filter is built once in the constructor.
     */
    private final Paint grayPaint = new Paint();

    private GrayManager() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public static GrayManager getInstance() {
        return INSTANCE;
    }

    /** 控件置灰 */
    public void setLayerGrayType(View view) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }

    /** 取消控件置灰 */
    public void clearLayerGray(View view) {
        if (view == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * 列表项：开关打开、位于前 10 个且所在页面要求置灰时置灰，否则恢复（列表项会被复用）
     */
    public void checkOpenGrayModel(View view, int position, com.ralrobex.entity.custom.comp.CompBean compBean) {
        // The else branch restores recycled item views that were grayed for an earlier position or
        // page.
        if (switchOpen && position < GRAY_ITEM_COUNT && compBean != null && compBean.isPageGrayFlag()) {
            setLayerGrayType(view);
        } else {
            clearLayerGray(view);
        }
    }
}
