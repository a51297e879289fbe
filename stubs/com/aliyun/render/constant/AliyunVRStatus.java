// Stand-in for the VR rendering SDK (not served by any registry): player states.
package com.aliyun.render.constant;

public enum AliyunVRStatus { IDLE, PREPARED, PLAYING, PAUSED, STOPPED, COMPLETE }
