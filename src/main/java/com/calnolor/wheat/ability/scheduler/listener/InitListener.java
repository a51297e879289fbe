package com.calnolor.wheat.ability.scheduler.listener;

/**
 * Called by WComponent.init in this order: beforeInit, registerComponent, initFinish.
 */
public interface InitListener {

    void beforeInit();

    void registerComponent(IComponentRegister register);

    void initFinish();
}
