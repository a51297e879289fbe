/*
 * Exposes a single static ComponentManager through static calls, so every caller of init,
 * getService and registerService shares the same components and service registry.
 */
package com.calnolor.wheat.ability.scheduler;

import com.calnolor.wheat.ability.scheduler.listener.InitListener;

/**
 * componentization
 *
 */
public class WComponent {

    /**
     * Calling init again registers into these same holders, replacing components under repeated
     * names.
     */
    private static ComponentManager manager = new ComponentManager();

    public static void init(InitListener listener) {
        manager.init(listener);
    }

    public static void asynInit(final InitListener listener) {
        manager.asynInit(listener);
    }

    public static <S extends IService> S getService(Class<S> clazz) {
        return manager.getService(clazz);
    }

    public static void registerService(
            Class<? extends IService> serviceClazz, Class<? extends IService> implClazz) {
        manager.registerService(serviceClazz, implClazz);
    }

}
