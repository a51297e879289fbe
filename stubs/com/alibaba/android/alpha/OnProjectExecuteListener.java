// Stand-in for the Alibaba "alpha" start-up task framework (not served by any registry): progress of a project run.
package com.alibaba.android.alpha;

public interface OnProjectExecuteListener {
    void onProjectStart();

    void onTaskFinish(String taskName);

    void onProjectFinish();
}
