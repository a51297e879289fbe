/*
 * Registers CompServiceImpl as the implementation behind ICompService when the component's
 * services are registered.
 */
package com.ralrobex.component.comp;

import com.calnolor.wheat.ability.scheduler.BaseComponent;

/**
 * 组装服务组件
 */
public class CompComponent extends BaseComponent {

    @Override
    public void registerServices() {
        registerService(ICompService.class, CompServiceImpl.class);
    }
}
