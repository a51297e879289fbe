/*
 * Lets a callback or observer detach itself. bind stores the LiveData and observer pair.
 * removeObserver removes that observer, does nothing before bind, and logs a ClassCastException
 * instead of throwing it.
 */
package com.calnolor.wheat.component.framework.mvvm.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.calnolor.wheat.ability.tools.Logger;

public class LiveDataWrapper
{
    private MutableLiveData liveData;

    private Observer observer;

    void bind(MutableLiveData liveData, Observer observer)
    {
        this.liveData = liveData;
        this.observer = observer;
    }

    public void removeObserver()
    {
        if (liveData != null && observer != null)
        {
            try
            {
                liveData.removeObserver(observer);
            }
            catch (ClassCastException e)
            {
                Logger.e("LiveDataWrapper", "removeObserver failed.", e);
            }
        }
    }
}
