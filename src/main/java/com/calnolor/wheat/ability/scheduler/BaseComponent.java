package com.calnolor.wheat.ability.scheduler;

/**
 * A component is created by reflection (it needs a public no-argument constructor) and binds its
 * service interfaces to their implementations in registerServices.
 */
public abstract class BaseComponent {

    public abstract void registerServices();

    /**
     * Registers into the shared manager behind WComponent, so getService finds the binding.
     */
    protected void registerService(
            Class<? extends IService> serviceClazz, Class<? extends IService> implClazz) {
        WComponent.registerService(serviceClazz, implClazz);
    }
}
