package com.ralrobex.scan.config;

import java.io.Serializable;

/**
 * 扫码界面配置，由 Builder 生成
 */
public class ScanConfig implements Serializable {
    private boolean showVibrate;
    private boolean showBeep;
    private boolean showPhotoAlbum;
    private boolean showLightController;
    private int activityOpenAnime;
    private int activityExitAnime;
    private String scanHintText;
    private String scanHintTextColor;
    private int scanHintTextSize;
    private String scanColor;
    private boolean supportZoom;
    private boolean showZoomController;
    private LaserStyle laserStyle = LaserStyle.Line;
    private String bgColor;
    private int scanFrameHeightOffsets;
    private boolean fullScreenScan;
    private boolean showResultPoint;
    private int resultPointCornersSize;
    private int resultPointSize;
    private int resultPointStrokeWidth;
    private String resultPointColor;
    private String resultPointEdgeColor;
    private String statusBarColor;
    private boolean statusBarDarkMode;
    private boolean supportMultiQRCode;

    public boolean isShowVibrate() {
        return showVibrate;
    }

    public boolean isShowBeep() {
        return showBeep;
    }

    public boolean isShowPhotoAlbum() {
        return showPhotoAlbum;
    }

    public boolean isShowLightController() {
        return showLightController;
    }

    public int getActivityOpenAnime() {
        return activityOpenAnime;
    }

    public int getActivityExitAnime() {
        return activityExitAnime;
    }

    public String getScanHintText() {
        return scanHintText;
    }

    public String getScanHintTextColor() {
        return scanHintTextColor;
    }

    public int getScanHintTextSize() {
        return scanHintTextSize;
    }

    public String getScanColor() {
        return scanColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public LaserStyle getLaserStyle() {
        return laserStyle;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }

    public boolean isSupportMultiQRCode() {
        return supportMultiQRCode;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public static class Builder {
        private final ScanConfig config = new ScanConfig();

        public Builder isShowVibrate(boolean b) {
            config.showVibrate = b;
            return this;
        }

        public Builder isShowBeep(boolean b) {
            config.showBeep = b;
            return this;
        }

        public Builder isShowPhotoAlbum(boolean b) {
            config.showPhotoAlbum = b;
            return this;
        }

        public Builder isShowLightController(boolean b) {
            config.showLightController = b;
            return this;
        }

        public Builder setActivityOpenAnime(int anim) {
            config.activityOpenAnime = anim;
            return this;
        }

        public Builder setActivityExitAnime(int anim) {
            config.activityExitAnime = anim;
            return this;
        }

        public Builder setScanHintText(String text) {
            config.scanHintText = text;
            return this;
        }

        public Builder setScanHintTextColor(String color) {
            config.scanHintTextColor = color;
            return this;
        }

        public Builder setScanHintTextSize(int size) {
            config.scanHintTextSize = size;
            return this;
        }

        public Builder setScanColor(String color) {
            config.scanColor = color;
            return this;
        }

        public Builder setSupportZoom(boolean b) {
            config.supportZoom = b;
            return this;
        }

        public Builder isShowZoomController(boolean b) {
            config.showZoomController = b;
            return this;
        }

        public Builder setLaserStyle(LaserStyle style) {
            config.laserStyle = style;
            return this;
        }

        public Builder setBgColor(String color) {
            config.bgColor = color;
            return this;
        }

        public Builder setScanFrameHeightOffsets(int offset) {
            config.scanFrameHeightOffsets = offset;
            return this;
        }

        public Builder setFullScreenScan(boolean b) {
            config.fullScreenScan = b;
            return this;
        }

        public Builder isShowResultPoint(boolean b) {
            config.showResultPoint = b;
            return this;
        }

        public Builder setResultPointConfigs(int cornersSize, int size, int strokeWidth, String color, String edgeColor) {
            config.resultPointCornersSize = cornersSize;
            config.resultPointSize = size;
            config.resultPointStrokeWidth = strokeWidth;
            config.resultPointColor = color;
            config.resultPointEdgeColor = edgeColor;
            return this;
        }

        public Builder setStatusBarConfigs(String color, boolean darkMode) {
            config.statusBarColor = color;
            config.statusBarDarkMode = darkMode;
            return this;
        }

        public Builder setSupportMultiQRCode(boolean b) {
            config.supportMultiQRCode = b;
            return this;
        }

        public ScanConfig builder() {
            return config;
        }
    }
}
