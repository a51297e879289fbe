/*
 * Holds the shape settings for a widget: per-corner radii, stroke colour and width, mask colour,
 * and whether the background clips the view. Corner setters write both values of a corner's pair
 * in one flat array, and the getters read the first value of each pair.
 */
package com.zallemex.cn.commonlive.widget;

import android.content.res.ColorStateList;

public class AttrSet {

    /**
     * Eight values, two per corner, in the order top-left, top-right, bottom-right, bottom-left.
     * This is the pair-per-corner layout Android's Path.addRoundRect with a float array takes.
     */
    private float radii[] = new float[8];//左上-右上-右下-左下
    private ColorStateList strokeColor;//边框颜色
    private float strokeWidth;//边框宽度
    private ColorStateList maskColor;//遮罩颜色
    private boolean clipBackground;//表示是否使用背景来裁剪自身

    public float getRadiusTopLeft() {
        return radii[0];
    }

    public void setRadiusTopLeft(float radiusTopLeft) {
        // Both entries of the pair get the same value, so each corner stays circular rather than
        // elliptical.
        radii[0] = radiusTopLeft;
        radii[1] = radiusTopLeft;
    }
    public float getRadiusTopRight() {
        return radii[2];
    }

    public void setRadiusTopRight(float radiusTopRight) {
        radii[2] = radiusTopRight;
        radii[3] = radiusTopRight;
    }
    public float getRadiusBottomRight() {
        return radii[4];
    }

    public void setRadiusBottomRight(float radiusBottomRight) {
        radii[4] = radiusBottomRight;
        radii[5] = radiusBottomRight;
    }
    public float getRadiusBottomLeft() {
        return radii[6];
    }

    public void setRadiusBottomLeft(float radiusBottomLeft) {
        radii[6] = radiusBottomLeft;
        radii[7] = radiusBottomLeft;
    }
    /**
     * Returns the internal array itself, so changes made by the caller alter this object's radii.
     */
    public float[] getRadii() {
        return radii;
    }
    /**
     * 设置radius
     */
    public void setRadius(float radius){
        // Fills all eight entries, making every corner the same circular radius.
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
    }

    public ColorStateList getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(ColorStateList strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public ColorStateList getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(ColorStateList maskColor) {
        this.maskColor = maskColor;
    }

    public boolean isClipBackground() {
        return clipBackground;
    }

    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
    }
}
