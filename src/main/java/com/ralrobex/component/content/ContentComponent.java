/*
 * A component entry point whose registerServices pairs the IContentService interface with
 * ContentServiceImpl through BaseComponent's registerService.
 */
package com.ralrobex.component.content;

import com.ralrobex.component.content.model.api.service.IContentService;
import com.ralrobex.component.content.model.impl.service.ContentServiceImpl;
import com.calnolor.wheat.ability.scheduler.BaseComponent;

public class ContentComponent extends BaseComponent {

    @Override
    public void registerServices() {
        registerService(IContentService.class, ContentServiceImpl.class);
    }

}
