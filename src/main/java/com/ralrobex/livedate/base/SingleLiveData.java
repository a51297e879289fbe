/*
 * Delivers each value set on it to the wrapped observers at most once. setValue raises a shared
 * flag, and the first wrapper to see the change clears the flag and forwards the value.
 */
package com.ralrobex.livedate.base;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理方式：
 * 保证消息不发生倒灌的同时保持浅订阅的特性。
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveData";

    /**
     * A single flag is shared by every wrapper that observe registers, so when several observers
     * are registered only the first to run receives a given value.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // compareAndSet tests and clears the flag in one step. A value that LiveData
                // replays to a re-activated observer finds the flag false and is dropped.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(@Nullable T t) {
        // The flag must be raised before super.setValue, because the wrappers run inside that call
        // and would otherwise see it as false.
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    public void call() {
        setValue(null);
    }
}
