/*
 * Distinguishes recording driven by single clicks from recording while the button is held.
 */
package com.ralrobex.svideo.recorder.view.control;

/**
 * 录制按钮模式：单击或长按
 */
public enum RecordMode {
    SINGLE_CLICK, LONG_PRESS
}
