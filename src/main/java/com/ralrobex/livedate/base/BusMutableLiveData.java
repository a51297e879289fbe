package com.ralrobex.livedate.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * LiveDataBus 使用的 MutableLiveData：非粘性，新注册的观察者只收到注册之后发送的值
 */
public class BusMutableLiveData<T> extends MutableLiveData<T> {

    private int mVersion = 0;
    private final Map<Observer<? super T>, ObserverWrapper<T>> mWrappers = new HashMap<>();

    @Override
    public void setValue(T value) {
        mVersion++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = wrap(observer);
        super.observe(owner, wrapper);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = wrap(observer);
        super.observeForever(wrapper);
    }

    private ObserverWrapper<T> wrap(Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = mWrappers.get(observer);
        if (wrapper == null) {
            wrapper = new ObserverWrapper<>(this, observer, mVersion);
            mWrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = mWrappers.remove(observer);
        if (wrapper != null) {
            super.removeObserver(wrapper);
        } else {
            if (observer instanceof ObserverWrapper) {
                mWrappers.values().remove(observer);
            }
            super.removeObserver(observer);
        }
    }

    private static class ObserverWrapper<T> implements Observer<T> {
        private final BusMutableLiveData<T> liveData;
        private final Observer<? super T> observer;
        private int lastVersion;

        ObserverWrapper(BusMutableLiveData<T> liveData, Observer<? super T> observer, int version) {
            this.liveData = liveData;
            this.observer = observer;
            this.lastVersion = version;
        }

        @Override
        public void onChanged(T t) {
            if (liveData.mVersion <= lastVersion) {
                return;
            }
            lastVersion = liveData.mVersion;
            observer.onChanged(t);
        }
    }
}
