package com.ralrobex.scan.config;

/**
 * 扫码线的样式
 */
public enum LaserStyle {
    Line,
    Grid
}
