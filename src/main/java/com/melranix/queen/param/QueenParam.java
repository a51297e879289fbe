/*
 * A plain mutable holder for beauty settings. One record holds the basic skin values, and the
 * other records each hold an enable flag and a mode. It also stores the current scene id, and
 * QueenParamHolder keeps the shared instance.
 */
package com.melranix.queen.param;

import com.aliyun.android.libqueen.Algorithm;

/**
 * 美颜参数：各功能的开关与强度
 */
public class QueenParam {

    public static class AlgorithmRecord {
        public boolean enable = false;
        public int mode = 0;
    }

    /**
     * Also stores whether a detect listener has been registered and which listener it is, so this
     * state is kept with the settings.
     */
    public static class AutoFaceShapeRecord extends AlgorithmRecord {
        private boolean hasRegistered;
        private Algorithm.OnAlgDetectListener algListener;

        public boolean isHasRegistered() { return hasRegistered; }
        public void setHasRegistered(boolean hasRegistered) { this.hasRegistered = hasRegistered; }
        public Algorithm.OnAlgDetectListener getAlgListener() { return algListener; }
        public void setAlgListener(Algorithm.OnAlgDetectListener algListener) { this.algListener = algListener; }
    }

    public static class BasicBeautyRecord {
        /**
         * Defaults: skin buffing is on at 0.6, whitening is on at 0.3, and sharpening is 0.2.
         */
        public boolean enableSkinBuffing = true;
        public float skinBuffingParam = 0.6f;
        public boolean enableSkinWhiting = true;
        public float skinWhitingParam = 0.3f;
        public float sharpenParam = 0.2f;
    }

    public final BasicBeautyRecord basicBeautyRecord = new BasicBeautyRecord();
    public final AlgorithmRecord gestureRecord = new AlgorithmRecord();
    public final AlgorithmRecord sArWritingRecord = new AlgorithmRecord();
    public final AutoFaceShapeRecord autoFaceShapeRecord = new AutoFaceShapeRecord();
    /** 当前场景（scenes 列表中的 itemId） */
    public int scenesId = 1;
}
