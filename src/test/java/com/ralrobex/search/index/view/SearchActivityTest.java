package com.ralrobex.search.index.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.search.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6 (and the results of job 8): search home with hot words, a search kept in the history, and its results. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Test
    public void hotWordsHistoryAndResults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView ranking = activity.findViewById(R.id.recycleView_ranking);
        InteractTestSupport.waitFor(() -> ranking.getAdapter() != null && ranking.getAdapter().getItemCount() == 5);
        assertEquals(5, ranking.getAdapter().getItemCount());

        // a search is kept in the local history and the "all" tab lists what the server found
        activity.onQueryTextSubmit("内容标题 1");
        ViewGroup tags = activity.findViewById(R.id.tg_history);
        InteractTestSupport.waitFor(() -> tags.getChildCount() == 1);
        assertEquals("内容标题 1", text(tags.getChildAt(0)));

        // the "all" tab of the result page lists what the server found for the last keyword
        RecyclerView results = activity.findViewById(R.id.mRecyclerView);
        InteractTestSupport.waitFor(() -> results != null && results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertTrue(results.getAdapter().getItemCount() > 0);
    }

    private static String text(View tag) {
        if (tag instanceof TextView) {
            return ((TextView) tag).getText().toString();
        }
        ViewGroup g = (ViewGroup) tag;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) {
                return ((TextView) g.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }
}
