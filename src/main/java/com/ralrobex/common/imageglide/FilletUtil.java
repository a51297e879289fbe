package com.ralrobex.common.imageglide;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 设置View圆角背景
 */
public class FilletUtil {
   /**
    * radii needs eight values, an x and a y radius for each corner, going clockwise from top-left.
    */
   public static void setRoundBg(View view, String solidColor, float[] radii) {
      GradientDrawable drawable = new GradientDrawable();//创建drawable
      drawable.setCornerRadii(radii);//四个角的弧度
      // parseColor accepts strings like "#RRGGBB" or "#AARRGGBB" and throws
      // IllegalArgumentException for anything it cannot read.
      drawable.setColor(Color.parseColor(solidColor));//颜色
      view.setBackground(drawable);
   }

   /**
    * @param view
    * @param solidColor
    * @param radius     四个角的统一弧度
    */
   public static void setRoundBg(View view, String solidColor, float radius) {
      GradientDrawable drawable = new GradientDrawable();//创建drawable
      drawable.setCornerRadius(radius);
      drawable.setColor(Color.parseColor(solidColor));//颜色
      view.setBackground(drawable);
   }

   /**
    * Utility function to create a drawable.
    * @param fillColor   背景色
    * @param strokeColor 边线色
    * @param strokeWidth 线宽
    * @param radiusArray 圆角4个参数
    */
   public static GradientDrawable createRectangleDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radiusArray) {
      try {
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setShape(GradientDrawable.RECTANGLE);
         gradientDrawable.setColor(fillColor);
         gradientDrawable.setStroke(strokeWidth, strokeColor);
         // Each of the four radii is used as both x and y for one corner, so {8,8,0,0} rounds only
         // the top corners. Null or any other length leaves the corners square.
         if (radiusArray != null && radiusArray.length == 4)
            gradientDrawable.setCornerRadii(new float[]{radiusArray[0], radiusArray[0], radiusArray[1], radiusArray[1], radiusArray[2], radiusArray[2], radiusArray[3], radiusArray[3]});
         return gradientDrawable;
      } catch (Exception e) {
         return new GradientDrawable();
      }
   }

   /**
    * Utility function to create a drawable.
    * @param fillColor   背景色
    * @param strokeColor 边线色
    * @param strokeWidth 线宽
    * @param radius      圆角
    */
   public static GradientDrawable createRectangleDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
      try {
         GradientDrawable gradientDrawable = new GradientDrawable();
         gradientDrawable.setShape(GradientDrawable.RECTANGLE);
         gradientDrawable.setColor(fillColor);
         gradientDrawable.setStroke(strokeWidth, strokeColor);
         gradientDrawable.setCornerRadius(radius);
         return gradientDrawable;
      } catch (Exception e) {
         return new GradientDrawable();
      }
   }
}
