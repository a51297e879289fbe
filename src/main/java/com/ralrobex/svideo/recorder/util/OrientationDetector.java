/*
 * Listens to the orientation sensor and keeps the last known angle. It notifies one listener only
 * when the angle moves into a different 90-degree zone centred on 0, 90, 180 or 270. Events arrive
 * only after enable(), inherited from OrientationEventListener, has been called.
 */
package com.ralrobex.svideo.recorder.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 设备方向监听，方向跨过45度分区时通知
 */
public class OrientationDetector extends OrientationEventListener {
    private int orientation = 0;
    /**
     * -1 matches no zone, so the first valid reading always notifies.
     */
    private int lastZone = -1;
    private OrientationChangedListener listener;

    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // An unknown reading, such as when the device lies flat, keeps the previous angle and
        // zone.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        this.orientation = orientation;
        // Adding 45 centres each zone on a right angle: 44 gives 89/90 = 0, 45 gives 1, 135 gives
        // 2, and 315 gives 360/90 = 4, which % 4 wraps back to zone 0.
        int zone = ((orientation + 45) / 90) % 4;
        if (zone != lastZone) {
            lastZone = zone;
            if (listener != null) {
                listener.onOrientationChanged();
            }
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }

    public interface OrientationChangedListener {
        void onOrientationChanged();
    }
}
