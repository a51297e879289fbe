/*
 * Service interface that hands out an IContentModel; ContentComponent registers it against
 * ContentServiceImpl.
 */
package com.ralrobex.component.content.model.api.service;

import com.ralrobex.component.content.model.api.IContentModel;
import com.calnolor.wheat.ability.scheduler.IService;

public interface IContentService extends IService {
    IContentModel getContentModel();
}
