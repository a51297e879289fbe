/*
 * Forwards lifecycle events to a ComponentLifecycleObserver: once added to a lifecycle, its
 * annotated methods log each resume, pause, stop and destroy event and pass it on with the owner
 * supplied at construction.
 */
package com.ralrobex.component.comp.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.youth.banner.util.LogUtils;

public class ComponentLifecycleObserverAdapter implements LifecycleObserver {

    /**
     * Passed unchanged to every forwarded call, whichever lifecycle this adapter is attached to.
     */
    private final LifecycleOwner owner;
    private final ComponentLifecycleObserver observer;

    public ComponentLifecycleObserverAdapter(LifecycleOwner owner, ComponentLifecycleObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    /**
     * Create and start events have no handler here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        LogUtils.i("onResume");
        observer.onResume(this.owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        LogUtils.i("onPause");
        observer.onPause(this.owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils.i("onStop");
        observer.onStop(this.owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("onDestroy");
        observer.onDestroy(this.owner);
    }
}
