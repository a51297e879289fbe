/*
 * Registry of helpers keyed by class. register ignores a null class or helper and replaces any
 * helper already under that class. getVMHelper casts the stored entry to the requested type.
 */
package com.calnolor.wheat.component.framework.mvvm.vm.helper;

import com.calnolor.wheat.ability.tools.CastUtils;

import java.util.HashMap;
import java.util.Map;

public class VMHelperHolder implements IVMHelperHolder
{
    private Map<Class<? extends IVMHelperBase>, IVMHelperBase> helpers = new HashMap<>();

    @Override
    public <T extends IVMHelperBase> void register(Class<T> clazz, T helper)
    {
        if (clazz != null && helper != null)
        {
            helpers.put(clazz, helper);
        }
    }

    @Override
    public <T extends IVMHelperBase> T getVMHelper(Class<T> clazz)
    {
        return CastUtils.cast(helpers.get(clazz), clazz);
    }
}
