/*
 * Converts between fling velocity, travel distance and duration using a logarithmic deceleration
 * curve scaled by scroll friction and screen density. A constructor call must come before any
 * conversion, because it sets physicalCoeff. That field is static and therefore shared by all
 * instances.
 */
package com.ralrobex.component.ui.nested;

import android.content.Context;
import android.view.ViewConfiguration;

public class FlingHelper {
    /**
     * About 2.358, so decelMinusOne below is about 1.358.
     */
    private static float decelerationRate = (float) (Math.log(0.78) / Math.log(0.9));


    private static float INFLEXION = 0.35f;

    //滚动摩擦系数
    private static float scrollFriction = ViewConfiguration.getScrollFriction();

    /**
     * 需要根据被应用的手机屏幕密度相关
     */
    private static float physicalCoeff;

    public FlingHelper(final Context context) {
        // Scales with display density, so the same velocity gives a different pixel distance on
        // screens of different density.
        physicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
    }

    /**
     * A velocity of 0 yields negative infinity here, which makes both the distance and the
     * duration come out as 0.
     */
    private double getSplineDeceleration(int velocity) {
        return Math.log(INFLEXION * Math.abs(velocity) / (scrollFriction * physicalCoeff));
    }

    private double getLogDistanceToVelocity(double distance) {
        return (decelerationRate - 1.0) * Math.log(distance / (scrollFriction * physicalCoeff))
                / decelerationRate;
    }

    public double getSplineFlingDistance(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return scrollFriction * physicalCoeff * Math.exp(decelerationRate / decelMinusOne * l);
    }

    /**
     * Inverse of getSplineFlingDistance: the log distance is multiplied by about 1.358/2.358 to
     * recover l, which is then turned back into a velocity. The value is truncated to int before
     * abs.
     */
    public int getVelocityByDistance(double distance) {
        double velocity = Math.abs((int) (Math.exp(getLogDistanceToVelocity(distance)) * scrollFriction * physicalCoeff / INFLEXION));
        return (int) velocity;
    }

    public int getSplineFlingDuration(int velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = decelerationRate - 1.0;
        return (int) (1000.0 * Math.exp(l / decelMinusOne));
    }
}
