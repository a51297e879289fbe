// Stand-in for the beauty engine SDK (not served by any registry): an auto face-shape detection result.
package com.aliyun.android.libqueen.algorithm;

public class AutoFaceShapeData {
    /** 0 activated, 1 measuring (angles valid), 2 matched. */
    public int status;
    public float yaw;
    public float pitch;
}
