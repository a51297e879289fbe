package com.calnolor.wheat.ability.scheduler.listener;

/**
 * Handed to InitListener.registerComponent; each call names a component and its full class name.
 */
public interface IComponentRegister {

    void registerComponent(String componentName, String componentClazzFull);
}
