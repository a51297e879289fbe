package com.calnolor.wheat.component.framework.mvvm.vm.helper;

/**
 * Marker for helpers a view model keeps in an IVMHelperHolder.
 */
public interface IVMHelperBase
{
}
