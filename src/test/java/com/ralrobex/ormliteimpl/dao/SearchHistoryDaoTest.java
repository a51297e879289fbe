package com.ralrobex.ormliteimpl.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calnolor.wheat.ability.tools.AppContext;
import com.ralrobex.ormliteimpl.model.SearchHistoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Local storage: search history rows go through the app's ORMLite helper into the database and come back newest
 * first, limited, and are removed by clear.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Test
    public void storesQueriesNewestFirstAndClears() {
        SearchHistoryDao dao = new SearchHistoryDao(AppContext.getContext());
        for (int i = 1; i <= 7; i++) {
            assertEquals(1, dao.add(new SearchHistoryModel("keyword" + i, 0)));
        }

        List<SearchHistoryModel> latest = dao.queryLimit(5L);

        assertEquals(5, latest.size());
        assertEquals("keyword7", latest.get(0).getName());
        assertEquals("keyword3", latest.get(4).getName());
        assertEquals(7, dao.query().size());
        dao.clear();
        assertTrue(dao.query().isEmpty());
    }
}
