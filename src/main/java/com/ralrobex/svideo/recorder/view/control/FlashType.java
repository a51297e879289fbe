/*
 * Enumerates the three flash modes the recorder controls can select.
 */
package com.ralrobex.svideo.recorder.view.control;

/**
 * 闪光灯状态，名称与SDK的FlashType一致
 */
public enum FlashType {
    ON, OFF, AUTO
}
