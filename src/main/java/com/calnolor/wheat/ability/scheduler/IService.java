package com.calnolor.wheat.ability.scheduler;

/**
 * Marker for service interfaces that components register and WComponent.getService hands out.
 */
public interface IService {
}
