/*
 * Callbacks a recording control panel fires for going back, switching camera and flash, starting
 * and stopping recording, and picking from the album.
 */
package com.ralrobex.svideo.publish.listener;

import com.ralrobex.svideo.recorder.view.control.FlashType;

/**
 * 录制控制面板的点击回调
 */
public interface RecordViewListener {
    void onBackClick();

    void onCameraSwitch();

    void onLightSwitch(FlashType flashType);

    void onStartRecordClick();

    void onStopRecordClick();

    void onTakeAlbum();
}
