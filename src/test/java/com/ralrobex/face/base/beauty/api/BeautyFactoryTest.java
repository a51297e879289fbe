/*
 * Builds beauty engines through BeautyFactory: the default type returns the incoming texture id
 * unchanged, and QUEEN yields null.
 */
package com.ralrobex.face.base.beauty.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrobex.face.base.beauty.api.constant.BeautySDKType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beauty plumbing: the default engine passes the recorder's texture through; an engine not packaged gives none. */
@RunWith(RobolectricTestRunner.class)
public class BeautyFactoryTest {

    @Test
    public void defaultPassesTextureThroughAndMissingEngineGivesNull() {
        BeautyInterface beauty = BeautyFactory.createBeauty(BeautySDKType.DEFAULT, RuntimeEnvironment.getApplication());
        // Texture id 42 comes back as 42 regardless of the 720 by 1280 size and the zeroed matrix.
        assertEquals(42, beauty.onTextureIdBack(42, 720, 1280, new float[16], 1));
        assertNull(BeautyFactory.createBeauty(BeautySDKType.QUEEN, RuntimeEnvironment.getApplication()));
    }
}
