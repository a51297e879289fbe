// Stand-in for the VR rendering SDK (not served by any registry): interaction modes.
package com.aliyun.render.constant;

public enum AliyunVRMode { TOUCH, MOTION, MOTION_WITH_TOUCH }
