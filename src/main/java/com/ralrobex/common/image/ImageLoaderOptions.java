/*
 * Immutable display settings read by the image loader: placeholder and error drawable ids, circle
 * crop, corner radius and cross-fade. Values are collected in the nested Builder and copied once
 * in build, so later Builder calls do not change options already built.
 */
package com.ralrobex.common.image;

/**
 * 图片加载参数：占位图、失败图、圆形、圆角、淡入
 */
public class ImageLoaderOptions {

    /**
     * Drawable resource id; 0, the default when the Builder never sets it, means none.
     */
    private final int placeholder;
    private final int error;
    private final boolean circle;
    /**
     * Corner radius in pixels; used only when circle is false and the value is above 0.
     */
    private final int roundRadius;
    private final boolean crossFade;

    private ImageLoaderOptions(Builder builder) {
        this.placeholder = builder.placeholder;
        this.error = builder.error;
        this.circle = builder.circle;
        this.roundRadius = builder.roundRadius;
        this.crossFade = builder.crossFade;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public static class Builder {
        private int placeholder;
        private int error;
        private boolean circle;
        private int roundRadius;
        private boolean crossFade;

        public Builder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            this.error = resId;
            return this;
        }

        public Builder circle() {
            this.circle = true;
            return this;
        }

        /**
         * No range check here: a radius of 0 or below leaves corners square at load time.
         */
        public Builder round(int radius) {
            this.roundRadius = radius;
            return this;
        }

        public Builder crossFade() {
            this.crossFade = true;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
