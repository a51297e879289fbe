/*
 * Runs component setup either on the calling thread or as a task handed to
 * ThreadPoolUtils.emergencySubmit, and forwards service lookups and registrations to a
 * ServiceHolder. Setup calls the listener's beforeInit, lets the listener register components into
 * the ComponentHolder, asks each created component to register its services, and finally calls
 * initFinish. Both holders are private instances owned by this manager.
 */
package com.calnolor.wheat.ability.scheduler;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.calnolor.wheat.ability.scheduler.listener.IComponentRegister;
import com.calnolor.wheat.ability.scheduler.listener.InitListener;
import com.calnolor.wheat.ability.thread.ThreadPoolUtils;
import com.calnolor.wheat.ability.tools.CastUtils;
import com.calnolor.wheat.ability.tools.Logger;

import java.util.Collection;

/**
 * component manager
 *
 */
public class ComponentManager {

    private static final String TAG = "ComponentManager";

    private ComponentHolder componentHolder = new ComponentHolder();
    private ServiceHolder serviceHolder = new ServiceHolder();

    protected void init(InitListener listener) {
        initComponents(listener);
    }
    /**
     * Returns as soon as the task is submitted, so the listener's initFinish, not this method's
     * return, signals that components are ready; listener callbacks then run on the pool's thread.
     */
    protected void asynInit(final InitListener listener) {
        ThreadPoolUtils.emergencySubmit(new Runnable() {
            public transient NBSRunnableInspect nbsRunnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                // The inspect hooks bracket the setup call, and a null field simply skips them.
                NBSRunnableInspect inspect = this.nbsRunnableInspect;
                if (inspect != null) {
                    inspect.preRunMethod();
                }
                initComponents(listener);
                NBSRunnableInspect afterInspect = this.nbsRunnableInspect;
                if (afterInspect != null) {
                    afterInspect.sufRunMethod();
                }
            }
        });
    }
    private void initComponents(InitListener listener) {
        listener.beforeInit();
        // Only components registered before listener.registerComponent returns are seen by
        // registerServices, because the holder is read immediately afterwards.
        listener.registerComponent(new IComponentRegister() {
            @Override
            public void registerComponent(String componentName, String componentClazzFull) {
                componentHolder.registerComponent(componentName, componentClazzFull);
            }
        });

        registerServices();
        listener.initFinish();
    }

    private void registerServices() {
        Collection<BaseComponent> components = componentHolder.getComponents();
        // With no components this logs and returns early, but initComponents still goes on to call
        // initFinish.
        if (components == null || components.size() == 0) {
            Logger.w(TAG, "component collection is empty");
            return;
        }

        for (Object component : components) {
            // Entries for which the cast yields null are skipped, so one bad entry does not stop
            // the remaining components from registering.
            BaseComponent bc = CastUtils.cast(component, BaseComponent.class);
            if (bc == null) {
                continue;
            }

            bc.registerServices();
        }
    }

    public <S extends IService> S getService(Class<S> clazz) {
        return serviceHolder.getService(clazz);
    }

    public void registerService(
            Class<? extends IService> serviceClazz, Class<? extends IService> implClazz) {
        serviceHolder.registerService(serviceClazz, implClazz);
    }

}
