package com.calnolor.wheat.component.framework.mvvm.vm.helper;

/**
 * Holds helpers by class key.
 */
public interface IVMHelperHolder
{
    <T extends IVMHelperBase> void register(Class<T> clazz, T helper);

    <T extends IVMHelperBase> T getVMHelper(Class<T> clazz);
}
