/*
 * Supplies content models for IContentService. Each getContentModel call builds a fresh
 * ContentModelImpl, which holds no instance state, so the instances are interchangeable.
 */
package com.ralrobex.component.content.model.impl.service;

import com.ralrobex.component.content.model.api.IContentModel;
import com.ralrobex.component.content.model.api.service.IContentService;
import com.ralrobex.component.content.model.impl.ContentModelImpl;

public class ContentServiceImpl implements IContentService {

    @Override
    public IContentModel getContentModel() {
        return new ContentModelImpl();
    }
}
