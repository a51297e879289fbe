// Stand-in for the VR rendering SDK (not served by any registry): holds the VR player's state and mode.
package com.aliyun.render.utils;

import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.constant.AliyunVRStatus;

public class StatusHelper {
    private AliyunVRStatus status = AliyunVRStatus.IDLE;
    private AliyunVRMode interactiveMode = AliyunVRMode.TOUCH;

    public AliyunVRStatus getAliyunVRStatus() { return status; }
    public void setAliyunVRStatus(AliyunVRStatus status) { this.status = status; }
    public AliyunVRMode getAliyunVRInteractiveMode() { return interactiveMode; }
    public void setAliyunVRInteractiveMode(AliyunVRMode mode) { this.interactiveMode = mode; }
}
