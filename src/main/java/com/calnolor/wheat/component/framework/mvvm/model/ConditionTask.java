/*
 * Runs onExecute once after every registered condition name has been matched, unless cancel was
 * called first. The name list and both flags are guarded by one lock, so registration, matching
 * and cancellation may come from different threads.
 */
package com.calnolor.wheat.component.framework.mvvm.model;

import com.calnolor.wheat.ability.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有注册的条件都满足后执行一次，取消后不再执行
 */
public abstract class ConditionTask<ContextType> {

    private static final String TAG = "ConditionTask";

    private final List<String> conditions = new ArrayList<>();
    /**
     * Initialized during base class field setup, before any subclass constructor runs, so
     * onInstantiateContext cannot rely on subclass fields.
     */
    private final ContextType context = onInstantiateContext();

    private final Object lock = new Object();
    private volatile boolean executed = false;
    private volatile boolean canceled = false;

    public void registerCondition(String... conditionNames) {
        synchronized(this.lock) {
            for(String conditionName : conditionNames) {
                Logger.i(TAG,"add task condition:" + conditionName);
                // Duplicates are kept, so a name registered twice needs two matches.
                this.conditions.add(conditionName);
            }
        }
    }

    public void cancel() {
        synchronized(this.lock) {
            this.canceled = true;
        }

    }

    public void matchCondition(String conditionName) {
        synchronized(this.lock) {
            // Removes one occurrence; an unregistered name changes nothing but still triggers the
            // check below.
            this.conditions.remove(conditionName);
            // If nothing was registered, the first match executes at once. Registering after
            // execution never runs it again.
            if (this.conditions.isEmpty() && !this.executed && !this.canceled) {
                Logger.i(TAG,"all condition matched");
                // Runs under the lock, so other callers block until it returns; if it throws,
                // executed stays false and a later match can retry.
                this.onExecute(this.context);
                this.executed = true;
            }

        }
    }

    public ContextType getHubContext() {
        return this.context;
    }

    protected abstract ContextType onInstantiateContext();

    protected abstract void onExecute(ContextType hubContext);
}
