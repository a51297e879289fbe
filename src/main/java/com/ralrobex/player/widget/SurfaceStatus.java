package com.ralrobex.player.widget;

/**
 * surfaceView当前状态记录  用于时刻纠正记录当前surfaceView 状态值
 */

public enum SurfaceStatus {
    /**
     * Values 0, 1 and 2 follow declaration order, so getValue equals ordinal().
     */
    onSurfaceCreate(0),
    /**
     * surfaceView 尺寸变化 包括第一次创建 和 随着宽高变化
     */
    surfaceChanged(1),
    surfaceDestroyed(2);

    private int value;

    public int getValue() {
        return value;
    }

    private SurfaceStatus(int _value) {
        this.value = _value;
    }
}
