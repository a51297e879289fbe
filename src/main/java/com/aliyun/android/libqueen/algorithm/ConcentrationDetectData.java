/*
 * Holds one concentration detection result: a score set at construction, plus a face count and a
 * score array that stay at zero and null until their setters are called.
 */
package com.aliyun.android.libqueen.algorithm;

public class ConcentrationDetectData {
    private int mFaceNum;
    private float score;
    private float[] scoreList;

    public ConcentrationDetectData(float score) {
        setScore(score);
    }

    public int getFaceNum() {
        return mFaceNum;
    }

    public float getScore() {
        return score;
    }

    public float[] getScoreList() {
        return scoreList;
    }

    public void setFaceNum( int num ){
        mFaceNum = num;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScoreList(float[] scoreList) {
        this.scoreList = scoreList;
    }

}
