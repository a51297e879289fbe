/*
 * Saves a map twice under the bottom cache key and reads it back. The JSON, the md5 check, the
 * one-day age check and the content comparison all still reflect the first save. A key that was
 * never saved yields null.
 */
package com.ralrobex.network.cachedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * Local cache of API data: the JSON is kept with its md5 and save time, and decides whether a page reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDataTest {

    @Test
    public void savedDataComesBackWithMd5AndAge() {
        Map<String, String> data = Collections.singletonMap("name", "首页");
        CacheData.saveDataToPreference(CacheData.bottomCacheKey, data, "md5-a");
        // Saving null data with another md5 leaves the earlier entry in place, so the checks below
        // still see the first map and md5-a.
        CacheData.saveDataToPreference(CacheData.bottomCacheKey, null, "md5-b");

        CacheData cached = CacheData.getLocalCacheData(CacheData.bottomCacheKey);

        assertEquals("{\"name\":\"首页\"}", cached.getNetWorkData());
        assertFalse(cached.needRefreshByMd5("md5-a"));
        assertTrue(cached.needRefreshByMd5("md5-c"));
        // The entry was saved moments ago, so it is younger than oneDayTime and needs no refresh.
        assertFalse(cached.needRefresh(CacheData.oneDayTime));
        assertTrue(CacheData.isSameData(CacheData.bottomCacheKey, data));
        assertFalse(CacheData.isSameData(CacheData.bottomCacheKey, Collections.singletonMap("name", "视频")));
        assertNull(CacheData.getLocalCacheData("never_saved_key"));
    }
}
