/*
 * Turns an activity's whole window gray by drawing its decor view through a hardware layer whose
 * paint carries a zero-saturation color filter.
 */
package com.ralrobex.common.graystyle;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * gray style public class
 * */
public class GrayStyle {

    private GrayStyle() { }

    /**
     * set gray style
     * */
    public static void setGrayStyle(Activity activity) {

        // A null activity is ignored rather than causing a failure.
        if (activity == null) {
            return ;
        }

        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 reduces every pixel to its gray level.
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixColorFilter);

        activity.getWindow()
                .getDecorView()
                .setLayerType(View.LAYER_TYPE_HARDWARE, paint); // 设置给整个布局
    }

}
