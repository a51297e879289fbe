package com.calnolor.wheat.ability.component.httpold.cache;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cache lookup that an event reading from cache first (data-from 1002) goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheHelperTest {

    @Test
    public void aKeyWithNothingCachedHasNoCacheData() {
        assertFalse(CacheHelper.getInstance().getCacheData("news/list?page=1"));
    }
}
