/*
 * Lists the two cameras, each carrying the integer id that getType() returns.
 */
package com.ralrobex.svideo.recorder.view.control;

/**
 * 摄像头类型，type与SDK的摄像头id一致
 */
public enum CameraType {
    BACK(0), FRONT(1);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
