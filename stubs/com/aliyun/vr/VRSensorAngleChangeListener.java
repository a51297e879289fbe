// Stand-in for the VR player SDK (not served by any registry).
package com.aliyun.vr;

public interface VRSensorAngleChangeListener { void onSensorAngleChanged(int angle); }
