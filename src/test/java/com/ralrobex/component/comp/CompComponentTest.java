package com.ralrobex.component.comp;

import static org.junit.Assert.assertTrue;

import com.calnolor.wheat.ability.scheduler.WComponent;
import com.ralrobex.component.content.model.api.service.IContentService;
import com.ralrobex.component.content.model.impl.service.ContentServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: after the app's start the services of CompComponent / ContentComponent resolve through WComponent. */
@RunWith(RobolectricTestRunner.class)
public class CompComponentTest {

    @Test
    public void servicesResolveAfterStart() {
        assertTrue(WComponent.getService(ICompService.class) instanceof CompServiceImpl);
        assertTrue(WComponent.getService(IContentService.class) instanceof ContentServiceImpl);
    }
}
