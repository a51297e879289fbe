package com.ralrobex.component.comp;

import static org.junit.Assert.assertTrue;

import com.calnolor.wheat.ability.scheduler.WComponent;
import com.ralrobex.component.content.model.api.service.IContentService;
import com.ralrobex.component.content.model.impl.service.ContentServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the app's start the services of CompComponent / ContentComponent resolve through WComponent. */
@RunWith(RobolectricTestRunner.class)
public class CompComponentTest {

    @Test
    public void servicesResolveAfterStart() throws InterruptedException {
        // the start tasks register the components on the task pool
        for (int i = 0; i < 100 && WComponent.getService(ICompService.class) == null; i++) {
            Thread.sleep(50);
        }
        assertTrue(WComponent.getService(ICompService.class) instanceof CompServiceImpl);
        assertTrue(WComponent.getService(IContentService.class) instanceof ContentServiceImpl);
    }
}
