// Stand-in for the VR player SDK (a renderer; not served by any registry): draws nothing. It keeps the
// interaction mode and turns horizontal touch drags into a touch angle for the listeners.
package com.aliyun.vr;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.aliyun.player.AliPlayer;
import com.aliyun.render.AliyunVRConfigBundle;
import com.aliyun.render.constant.AliyunVRMode;
import com.aliyun.render.utils.StatusHelper;

public class AliVRPlayer {
    private final Context context;
    private final StatusHelper statusHelper = new StatusHelper();
    private AliyunVRConfigBundle config;
    private GLSurfaceView glSurfaceView;
    private AliPlayer player;
    private boolean sensorEnable;
    private VRSensorAngleChangeListener sensorListener;
    private VRTouchAngleChangeListener touchListener;
    private float lastX;
    private int touchAngle;

    AliVRPlayer(Context context) {
        this.context = context;
    }

    public AliVRPlayer setConfig(AliyunVRConfigBundle config) {
        this.config = config;
        return this;
    }

    public AliVRPlayer setGlSurfaceView(GLSurfaceView view) {
        this.glSurfaceView = view;
        return this;
    }

    public void init(AliPlayer player) {
        this.player = player;
    }

    public AliPlayer getPlayer() {
        return player;
    }

    public StatusHelper getStatusHelper() {
        return statusHelper;
    }

    public void setInteractionOptions(AliyunVRMode mode) {
        statusHelper.setAliyunVRInteractiveMode(mode);
    }

    public void isSensorEnable(boolean enable) {
        // Only the flag is kept and angle 0 is reported; no sensor is read, unlike the SDK, which
        // follows device orientation when enabled.
        sensorEnable = enable;
        if (sensorListener != null) {
            sensorListener.onSensorAngleChanged(0);
        }
    }

    public boolean isSensorEnabled() {
        return sensorEnable;
    }

    /** Back to the initial view angle. */
    public void setInitialization() {
        touchAngle = 0;
        if (touchListener != null) {
            touchListener.onTouchAngleChanged(0);
        }
    }

    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                touchAngle = (touchAngle + (int) ((event.getX() - lastX) / 4)) % 360;
                lastX = event.getX();
                if (touchListener != null) {
                    touchListener.onTouchAngleChanged(touchAngle);
                }
                return true;
            default:
                return true;
        }
    }

    public void setSensorAngleChangeListener(VRSensorAngleChangeListener l) { sensorListener = l; }
    public void setTouchAngleChangeListener(VRTouchAngleChangeListener l) { touchListener = l; }
    /**
     * Resume and pause do nothing here, while the SDK resumes and pauses its rendering.
     */
    public void onResume() { }
    public void onPause() { }

    public void releaseResources() {
        player = null;
        glSurfaceView = null;
    }
}
