package com.calnolor.wheat.component.framework.mvvm.vm;

/**
 * Marker for the callback interfaces a view model hands to its view. BaseViewModel.observe wraps
 * them in a proxy that delivers each call through LiveData.
 */
public interface IVMCallback
{
}
