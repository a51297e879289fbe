/*
 * Lists the recorder states, from stopped through ready and countdown to active recording.
 */
package com.ralrobex.svideo.recorder.view.control;

/**
 * 录制状态
 */
public enum RecordState {
    STOP, READY, COUNT_DOWN_RECORDING, RECORDING
}
