/*
 * Holds one proxied listener per wrapper and holds back queued tasks until that listener exists.
 * The first observe creates the proxy through the IVMObserverToCallback, and later calls attach
 * more callbacks to that same proxy. Each ListenerConditionTask is registered under a waiting
 * condition. Once the proxy is set, each task is handed it and has the condition matched. Its
 * string onExecute then forwards to onExecute with the listener. release cancels and drops all
 * tasks.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.lifecycle.LifecycleOwner;

import com.calnolor.wheat.component.framework.mvvm.model.ConditionTask;

import java.util.concurrent.ConcurrentHashMap;

public abstract class VMListenerWrapperBase<T extends IVMCallback>
{
    private static final String WAIT_KEY = "wait_for_register_callback";

    private ConcurrentHashMap<String, ListenerConditionTask> listenerTasks = new ConcurrentHashMap<>();

    private IVMObserverToCallback observer;

    protected T mVMListener;

    public VMListenerWrapperBase(IVMObserverToCallback observer)
    {
        this.observer = observer;
    }

    public void observe(LifecycleOwner owner, T compListener)
    {
        if (mVMListener == null)
        {
            mVMListener = observer.observe(owner, compListener, getListenerClazz());
        }
        else
        {
            observer.observeRepeat(owner, compListener, mVMListener);
        }

        // Every stored task, including ones matched on an earlier observe, is handed the listener
        // and matched again on each observe.
        for (ListenerConditionTask task : listenerTasks.values())
        {
            task.setListener(mVMListener);
            task.matchCondition(WAIT_KEY);
        }
    }

    public void release()
    {
        for (ListenerConditionTask task : listenerTasks.values())
        {
            task.cancel();
        }

        listenerTasks.clear();
    }

    protected abstract Class<T> getListenerClazz();

    /**
     * Tasks are keyed by getType, so a second task of the same type replaces the first in the map.
     * If the listener already exists, the task is matched at once.
     */
    protected void addConditionTask(ListenerConditionTask task)
    {
        task.registerCondition(WAIT_KEY);
        listenerTasks.put(task.getType(), task);
        if (mVMListener != null)
        {
            task.setListener(mVMListener);
            task.matchCondition(WAIT_KEY);
        }
    }

    public abstract class ListenerConditionTask extends ConditionTask<String>
    {
        T listener;

        protected abstract String getType();

        @Override
        protected String onInstantiateContext()
        {
            return "";
        }

        @Override
        protected void onExecute(String targetGroupName)
        {
            onExecute(listener);
        }

        protected abstract void onExecute(T listener);

        public void setListener(T listener)
        {
            this.listener = listener;
        }

    }
}
