// Stand-in for the beauty engine SDK (not served by any registry): the algorithm result listener type.
package com.aliyun.android.libqueen;

public class Algorithm {
    public interface OnAlgDetectListener {
        int onAlgDetectFinish(int algType, Object result);
    }
}
