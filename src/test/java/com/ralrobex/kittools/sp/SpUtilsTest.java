package com.ralrobex.kittools.sp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calnolor.wheat.ability.storage.SpStoreUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    /** Saved values are read back: the IM app id/key from the file they were saved in, channel order per page. */
    @Test
    public void storedValuesAreReadBack() {
        SpUtils.saveIMAppId("im-app-1");
        SpUtils.saveIMAppkey("im-key-1");
        assertEquals("im-app-1", SpUtils.getIMAppId());
        assertEquals("im-key-1", SpUtils.getIMAppKey());

        // SpStoreUtils writes reach SharedPreferences; a named file and the default file keep separate values.
        SpStoreUtils.putString("page_1", "A,B,C");
        SpStoreUtils.putInt("page_1", "cur_selected_page_position_of_channel", 2);
        Context context = AppContext.getContext();
        assertEquals("A,B,C", context.getSharedPreferences("default_sp_name", Context.MODE_PRIVATE)
                .getString("page_1", null));
        assertEquals(2, SpStoreUtils.getInt("page_1", "cur_selected_page_position_of_channel"));
        SpStoreUtils.remove("page_1", "cur_selected_page_position_of_channel");
        assertEquals(0, SpStoreUtils.getInt("page_1", "cur_selected_page_position_of_channel"));
        assertEquals("A,B,C", SpStoreUtils.getString("page_1"));
    }
}
