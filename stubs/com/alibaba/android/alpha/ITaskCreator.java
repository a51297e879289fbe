// Stand-in for the Alibaba "alpha" start-up task framework (not served by any registry): builds a task from its name.
package com.alibaba.android.alpha;

public interface ITaskCreator {
    Task createTask(String taskName);
}
