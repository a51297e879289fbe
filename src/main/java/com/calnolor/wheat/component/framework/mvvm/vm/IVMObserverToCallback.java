/*
 * Contract for binding an IVMCallback to a lifecycle-aware proxy and attaching further callbacks
 * to it.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.lifecycle.LifecycleOwner;

public interface IVMObserverToCallback
{
    <T extends IVMCallback> T observe(LifecycleOwner owner, T callback, Class<T> clazz);

    <T extends IVMCallback> boolean observeRepeat(LifecycleOwner owner, T callback, T register);
}
